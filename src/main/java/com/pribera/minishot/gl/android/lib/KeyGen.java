/*
 * Turns a positive integer into a short code string built from characters of a fixed key table,
 * using one shared static Random. A random shift is written in clear after one random lead
 * character, each digit then picks a key character offset by its position and that shift, and two
 * random key characters close the string.
 */
package com.pribera.minishot.gl.android.lib;

import java.util.Random;

public class KeyGen
{
	private static final String ENCRYPTION_KEY = "CV7R2ZEMJWPBGK5H6YLN4SADXFO18T9Q3BUZWJERGPN7H2CMYOV6SX1TAKF8L345D9BZNEUR7HWJGCQY1VOML6XTP8S2K9N34FDUZ5AERWJ1H7QGB";
	public static Random random = null;
	
	public KeyGen()
	{
		random = null;
	}
	
	public static void initRandom()
	{
		if(random == null) random = new Random();
	}
	
	private static int getRandomNumber(int min, int max)
	{
		int rnd = Math.abs(random.nextInt());
		int num = min + (rnd % max);
		
		return num;
	}
	
	private static String EncryptNumber(int number)
	{
		String num;
		String rtn = "";
		String newStr;
		initRandom();
		
		if(number < 1)
		return rtn;
		
		num = String.valueOf(number);
		
		int x = 0;
		
		x = getRandomNumber(0, (ENCRYPTION_KEY.length() - 1));
		newStr = ENCRYPTION_KEY.substring(x, (x+1));
        
		// getRandomNumber returns min + (value % max), so (1, 8) gives a shift from 1 to 8, kept
		// as one digit.
		x = getRandomNumber(1, 8);
		newStr = newStr + String.valueOf(x);
		
		// Offset applied to every digit, stored in clear right after the first character
		int y = x;
		
		for(int i = 0; i < num.length(); i++)
		{
			x = 10 * i;
			int digit = Integer.parseInt(num.substring(i, (i + 1)));
			// Digit i reads index 10*i + digit + y; for 42 with y = 3 that is indices 7 and 15.
			newStr = newStr + ENCRYPTION_KEY.substring((x + digit + y), ((x + digit) + y + 1)); 
		}
		
		x = getRandomNumber(0, (ENCRYPTION_KEY.length() - 1));
		newStr = newStr + ENCRYPTION_KEY.substring(x, (x+1));
		
		x = getRandomNumber(0, (ENCRYPTION_KEY.length() - 1));
		newStr = newStr + ENCRYPTION_KEY.substring(x, (x+1));
		
		return newStr;
	}
	
	public static String generateEncryption(int number)
	{
		return EncryptNumber(number);
	}
}
