/*
 * Parses a text texture atlas stored as a raw Android resource into a list of
 * SpritePartsTextureData, one per region. readAtlasFile opens the stream and passes a
 * BufferedReader to TextureAtlasData, which expects a page header and then region blocks in a
 * fixed line order. readValue and readTuple each consume one line, and readTuple reports its
 * fields through the static tuple array that callers read immediately afterwards, so concurrent
 * parses would clobber each other. Errors stop parsing and yield the partial list.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EmptyStackException;

public class TextureAtlasParserAsset {

    private static final String ns = null;


    /**
     * jsonResId ends up in each sprite's atlasResId, while textAtlasResId selects the raw resource
     * to parse. The result is null when no header was completed.
     */
    public static ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData>  readAtlasFile(Context context, int jsonResId, int textAtlasResId, float mapScale) throws IOException {
        ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData> sptd = null;
        InputStream is = context.getResources().openRawResource(textAtlasResId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        if(is != null) {
            Log.d("CT Check", "readAtlasFile: Reader calling TextureAtlasData");
            sptd = TextureAtlasData(reader, jsonResId, false, mapScale);
            is.close();
        } else {
            Log.d("CT Check", "readAtlasFile: Reader = Null");
        }
        return sptd;
    }

    /**
     * Reads the next line and returns the trimmed part after the first colon, e.g. "index: -1"
     * gives "-1". It throws EmptyStackException when there is no colon and NullPointerException at
     * end of input; both are caught in TextureAtlasData.
     */
    static String readValue (BufferedReader reader) throws IOException {
        String line = reader.readLine();
        int colon = line.indexOf(':');
        if (colon == -1)
            throw new EmptyStackException();
        return line.substring(colon + 1).trim();
    }

    /**
     * Written by readTuple; only the first count slots belong to the latest line, and the others
     * hold leftovers.
     */
    static final String[] tuple = new String[4];

    /**
     * Returns how many fields follow the colon, capped at 4: "xy: 1935, 532" leaves "1935" and
     * "532" in tuple and returns 2, while a fifth value stays joined to the fourth in tuple[3].
     */
    static int readTuple (BufferedReader reader) throws IOException {
        String line = reader.readLine();
        int colon = line.indexOf(':');
        if (colon == -1)
        {
            Log.d("CT Check","readTuple: Exception (:) = -1");
            throw new EmptyStackException();
        }

        int i = 0, lastMatch = colon + 1;
        for (; i < 3; i++) {
            int comma = line.indexOf(',', lastMatch);
            if (comma == -1) break;
            tuple[i] = line.substring(lastMatch, comma).trim();
            lastMatch = comma + 1;
        }
        // The last field is whatever remains after the final comma found, or the whole value when
        // there is no comma.
        tuple[i] = line.substring(lastMatch).trim();
        return i + 1;
    }

    /**
     * A null spritesData marks that the header is still unread; the first non-blank line becomes
     * the atlas image name and the header lines follow it. Every later non-blank line starts a
     * region block whose name is that line.
     */
    private static ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData> TextureAtlasData (BufferedReader reader, int stage, boolean flip, float mapScale) {
        Log.d("CT Check", "TextureAtlasData: 1");
        String atlasImgFileName = "";
        ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData> spritesData = null;

        Log.d("CT Check", "TextureAtlasData: 2");
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                if (spritesData == null) {
                    //Page header values are read but not used yet.
                    //Atlas Image File Name
                    if(readTuple(reader) == 2) {
                        float sizeW = Integer.parseInt(tuple[0]);
                        float sizeH = Integer.parseInt(tuple[1]);
                        //format: RGBA8888
                        readTuple(reader);
                    }
                    // Takes tuple[0] from the size or format line, whichever was read last, before
                    // the filter read replaces it.
                    String strFilter1 = tuple[0];
                    //filter: Linear,Linear
                    readTuple(reader);
                    //repeat: none
                    String strRepeat = readValue(reader);
                    if(strRepeat.equals("none")){
                        //Do nothing for now
                    }
                    if(strRepeat.equals("x")) {

                    }
                    if(strRepeat.equals("y")) {
                        if (flip) {
                        }
                    }
                    if(strRepeat.equals("xy")) {
                        if (flip) {
                        }
                    }
                    // line is still the image-name line from the loop head; the header reads used
                    // lines of their own.
                    atlasImgFileName = line;
                    spritesData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData>();
                    continue;
                } else {
                    //Looking for isRotated90
                    String strRotated90 = readValue(reader);
                    // The block must list rotate, xy, size, optional split and pad, orig, offset
                    // and index in that order. Only "true", ignoring case, counts as rotated.
                    boolean isRotated90 = Boolean.valueOf(strRotated90);
                    //Look for xy
                    readTuple(reader);
                    float xPos = Integer.parseInt(tuple[0]);
                    float yPos = Integer.parseInt(tuple[1]);
                    //Look for size
                    readTuple(reader);
                    int spriteWidth = Integer.parseInt(tuple[0]);
                    int spriteHeight = Integer.parseInt(tuple[1]);

                    SpriteAnimatedSkeletal.SpritePartsTextureData currentSprite = new SpriteAnimatedSkeletal.SpritePartsTextureData();
                    currentSprite.atlasName = atlasImgFileName;
                    currentSprite.atlasResId = stage;
                    // mapScale applies only to the sprite fields; with xy 1935, 532, size 12, 14
                    // and mapScale 0.5 they become 967.5, 266, 6 and 7, while the spriteAtlas
                    // fields keep 1935, 532, 12 and 14.
                    currentSprite.spriteXpos = xPos * mapScale;
                    currentSprite.spriteYpos = yPos * mapScale;
                    currentSprite.spriteWidth = (int) (spriteWidth * mapScale);
                    currentSprite.spriteHeight = (int) (spriteHeight * mapScale);
                    currentSprite.spriteAtlasXpos = xPos;
                    currentSprite.spriteAtlasYpos = yPos;
                    currentSprite.spriteAtlasWidth = spriteWidth;
                    currentSprite.spriteAtlasHeight = spriteHeight;
                    currentSprite.partName = line;
                    currentSprite.imageName = line;
                    currentSprite.isRotated90 = isRotated90;

                    //Optional 4 value lines (split, pad) come before orig
                    if(readTuple(reader) == 4 && readTuple(reader) == 4) {
                        readTuple(reader);
                    }
                    //orig: 12, 14
                    currentSprite.origPreAtlasWidth = Integer.parseInt(tuple[0]);
                    currentSprite.origPreAtlasHeight = Integer.parseInt(tuple[1]);
                    //offset: 0, 0
                    readTuple(reader);
                    currentSprite.origPreAtlasXpos = Integer.parseInt(tuple[0]);
                    currentSprite.origPreAtlasYpos = Integer.parseInt(tuple[1]);

                    //index: -1
                    currentSprite.setNumber = Integer.parseInt(readValue(reader));

                    Log.d("CT Check", "Atlas File: Name, Rotate, X, Y, W, H: "+ currentSprite.imageName + ", " + String.valueOf(currentSprite.isRotated90) + ", " + String.valueOf(currentSprite.spriteXpos) + ", " + String.valueOf(currentSprite.spriteYpos) + ", " + String.valueOf(currentSprite.spriteWidth) + ", " + String.valueOf(currentSprite.spriteHeight));
                    // Reached only when every line of the block parsed, so the list never holds
                    // half-filled sprites.
                    spritesData.add(currentSprite);
                }

            }
            Log.d("CT Check", "TextureAtlasData: line = Null");
        }
        catch(Exception ex)
        {
            Log.d("CT Check", "TextureAtlasData: Exception: " + ex);
            Log.d("CT Check", "TextureAtlasData: Exception: " + ex.getMessage());
        }
        return spritesData;
    }
}
