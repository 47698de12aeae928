/*
 * Returns random ints, retrying up to ten times to avoid repeating recently returned values. The
 * generator is reseeded before each draw, and both overloads share a list of the last three
 * results. The Random is static, so each new instance replaces it for all instances.
 */
package com.pribera.android.games.lib.misc;

import java.util.ArrayList;
import java.util.Random;

public class RandomNumber {
    static Random random;

    ArrayList<Integer> lastNumbers = new ArrayList<>();

    public RandomNumber() {
          random = new Random();
    }

    public int getRandomNumber(){
        random.setSeed(System.nanoTime());
        int newNumber = random.nextInt();

        for (int l = 0; l < 10; l += 1){
            random.setSeed(System.nanoTime());
            newNumber = random.nextInt();
            // Checks from the newest entry down to index 1; a match marks the draw as rejected
            // with -1.
            for (int i = lastNumbers.size()-1; i > 0; i -= 1){
                if (newNumber == lastNumbers.get(i)){
                    newNumber = -1;
                    break;
                }
            }

           if (newNumber != -1){
               break;
           }
        }

        // After ten rejected draws, one more value is drawn and kept without checking.
        if (newNumber == -1){
            random.setSeed(System.nanoTime());
            newNumber = random.nextInt();
        }

        lastNumbers.add(newNumber);

        // Keeps only the three most recent results.
        if (lastNumbers.size() > 3) {
            lastNumbers.remove(0);
        }

        return newNumber;
    }

    public int getRandomNumber(int range){
        random.setSeed(System.nanoTime());
        int newNumber = random.nextInt(range);

        for (int l = 0; l < 10; l += 1){
            if (l % 2 == 0){
                random.setSeed(System.nanoTime());
            } else {
                // Odd attempts use the fixed seeds 1500, 4500, 7500 and so on, so for a given
                // range they give the same value on every call.
                random.setSeed(l * 1500);
            }

            newNumber = random.nextInt(range);
            for (int i = lastNumbers.size()-1; i > 0; i -= 1){
                if (newNumber == lastNumbers.get(i)){
                    newNumber = -1;
                    break;
                }
            }

           if (newNumber != -1){
               break;
           }
        }

        if (newNumber == -1){
            random.setSeed(System.currentTimeMillis());
            newNumber = random.nextInt(range);
        }

        lastNumbers.add(newNumber);

        if (lastNumbers.size() > 3) {
            lastNumbers.remove(0);
        }

        return newNumber;
    }
}
