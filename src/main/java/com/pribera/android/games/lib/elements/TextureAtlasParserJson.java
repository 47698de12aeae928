/*
 * Holds atlas helpers: parseJson hands the read to TextureAtlasParser.readAtlasFile, and two
 * static utilities strip sprite names and read integer XML attributes.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextureAtlasParserJson {

	private static final String ns = null;

	/**
	 * "walk_01" gives "walk" because the character after the last underscore is a digit; without
	 * that, "arm.png" gives "arm", and a name with neither gives "".
	 */
	private static String parseSetName(final String name) {
		final int spriteNumberStart = name.lastIndexOf("_");
		int endIdx = spriteNumberStart + 2;
		int beginIdx = spriteNumberStart + 1;
		String result = name;
		if(spriteNumberStart != -1) {
			try {
				@SuppressWarnings("unused") final
				Integer test = Integer.valueOf(name.substring(beginIdx,  endIdx));
				result = name.substring(0, spriteNumberStart);
				return result;
			} catch(final NumberFormatException nfe) {

			}
		}
		//Extension
		final int ext = name.lastIndexOf(".");
		if(ext != -1) {
			result = name.substring(0, ext);
		} else {
			//Nothing Found
			result = "";
		}

		return result;
	}

	/**
	 * Reads the attribute without a namespace; a missing or empty value gives 0, while non-numeric
	 * text throws NumberFormatException.
	 */
	public static int GetAttribValue(final XmlPullParser parser, final String attribName) {
		int retVal = 0;
		final String foundItemAttrib = parser.getAttributeValue(null, attribName);
		if(foundItemAttrib != null && foundItemAttrib.length() != 0) {
			retVal = Integer.valueOf(foundItemAttrib);
		}
		return retVal;
	}
	
	
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData>  parseJson
	(
		final Context context, final int stage, final int jsonResourceId,
		final int drawableResId, final float scaleValue, final int spriteStartCount
	)
		throws XmlPullParserException, IOException {

		// stage becomes each sprite's atlasResId, jsonResourceId is the resource parsed, and
		// scaleValue is the mapScale.
		return TextureAtlasParser.readAtlasFile(context, stage, jsonResourceId, scaleValue);

	}

}
