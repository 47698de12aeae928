package com.pribera.android.games.lib.elements;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/***
 * 
 * TextureAtlasParserXml.java
 *
 * This class is used to load in TexturePacker XML file descriptions. Each
 * sprite entry of the XML file is read into a TextureAtlas holder, with its
 * positions and sizes both scaled and as found in the atlas.
 * 
 * For example: spritesheetA-uhd.png is the image file and
 * spritesheetA-uhd.xml is the file you need to load in code. You would pass in 
 * the spritesheetA-uhd.xml file as R.raw.spritesheetA_uhd. Note that the name
 * is the same (not including the extension). Make sure the name is in 
 * lowercase. 
 */

public class TextureAtlasParserXml {

	/* Holder for one sprite entry of the atlas XML file.
	 * 
	 * Example: ArrayList<TextureAtlas> spriteXml = new ArrayList<TextureAtlas>();
	 * spriteXml = TextureAtlasParserXml.parseXML(...);
	 * 
	 * Now you can reference the array elements via a list index.
	 */
	public static class TextureAtlas {
		public String atlasName; // which equals textureAtlas/ imagePath=""
		public int atlasResId; // the texture image resource id passed in to parseXML
		public String imageName; // which equals sprite/ n=""
		
		/* scaled values */
		public float spriteXpos; // which equals sprite/ x=""
		public float spriteYpos; // which equals sprite/ y=""
		public int spriteWidth; // which equals sprite/ w=""
		public int spriteHeight; // which equals sprite/ h=""
		
		/* the positions and sizes from the texture image, not scaled
		 */
		public float spriteAtlasXpos; // which equals sprite/ x=""
		public float spriteAtlasYpos; // which equals sprite/ y=""
		public int spriteAtlasWidth; // which equals sprite/ w=""
		public int spriteAtlasHeight; // which equals sprite/ h=""
		
		/* scaled original (uncropped) image values
		 */
		public float origXpos; // which equals sprite/ oX=""
		public float origYpos; // which equals sprite/ oY=""
		public int origWidth; // which equals sprite/ oW=""
		public int origHeight; // which equals sprite/ oH=""
		
		/* (true if r = "y") 
		 */
		public boolean isRotated90 = false;
		
		/*----------------------------------------------------------------------------------------------------------*/
		public String setName; // the imageName with a "_<digit>..." suffix stripped, otherwise with
		// its extension stripped, so that frames of one animation share a set name
		public int setNumber; // set counter + 1; the counter starts at the setsOffset passed to parseXML
		// and is incremented each time the set name changes
		
		public int frame; // the frame index within the current set, starting at 0
	} // end of TextureAtlas Holder class
	
	/* Holder for information about a set of frames in an animation.
	 */
	public static class FramesInSet {
		public String setName;
		public int setNumber;
		
		public int framesInSet; // number of frames in the set
		
		public int setsArrayStartPosition; // the array position where the set starts
		
		public int textureId;
		public int atlasResId;
		public String atlasAssetName = "";
		
		public int atlasWidth; // texture width in pixels
		public int atlasHeight; // texture height in pixels
		
		public float spriteXpos; // which equals sprite/ x=""
		public float spriteYpos; // which equals sprite/ y=""
		public int spriteWidth; // which equals sprite/ w=""
		public int spriteHeight; // which equals sprite/ h=""
		
		public float spriteAtlasXpos; // which equals sprite/ x=""
		public float spriteAtlasYpos; // which equals sprite/ y=""
		public int spriteAtlasWidth; // which equals sprite/ w=""
		public int spriteAtlasHeight; // which equals sprite/ h=""
		
		public float origXpos; // which equals sprite/ oX=""
		public float origYpos; // which equals sprite/ oY=""
		public int origWidth; // which equals sprite/ oW=""
		public int origHeight; // which equals sprite/ oH=""
	}
	
	/** returns a portion of the imageName used as a set name
	 * @param imageName
	 * @return
	 */
	private static String parseSetName(String imageName) {
		/* strip a "_<digit>..." suffix first */
		int indexInt = imageName.lastIndexOf("_");
		if (indexInt != -1) {
			try {
				// Only the single character after the last underscore is checked. "run_1" and
				// "run_12x" both give "run", while "run_a" throws NumberFormatException here and
				// falls through to the extension rule.
				Integer.valueOf(imageName.substring(indexInt+1, indexInt+2));
				return imageName.substring(0, indexInt);
			}catch (NumberFormatException nfe) {}
		}
         
		/* try name like boltt.png */
        String lookfor = ".";
        indexInt = imageName.lastIndexOf(lookfor);
        if (indexInt != -1) {
            imageName = imageName.substring(0, indexInt);
        } else {
        	// A name with neither an underscore-digit suffix nor a dot maps to the same value as
        	// every other such name, so all of them count as one set.
        	imageName = "";
        }
		
		return imageName;
	}
	
	/** Utility to convert attribute str to an integer
	 * @param xmlBBInfo
	 * @param AttribName
	 * @return
	 */
	public static int GetAttribValue(XmlPullParser xmlBBInfo, String AttribName)
	{
		String valueStr = xmlBBInfo.getAttributeValue(null, AttribName);
		if ((valueStr == null) || (valueStr.length() == 0))
		{
			// A missing or empty attribute reads as 0, so absent oX/oY/oW/oH leave the original
			// values at 0.
			return 0;
		} else
		{
			// A value that is not a plain integer, such as "12.5", throws NumberFormatException.
			// That exception is not caught here or in parseXML.
			return Integer.valueOf(valueStr);  
		}
	}
	
    /* We don't use namespaces in the xml file so we null this out */
    private static final String ns = null;

    /** Fill all the sprite values of the atlas XML file into a list.
     * 
     * Example: ArrayList<TextureAtlas> spriteXml = new ArrayList<TextureAtlas>();
     * spriteXml = TextureAtlasParserXml.parseXML(...);
     * 
     *  @param passInAtlasResId your texture image resource id, stored in each entry
     *  @param passInResId the raw resource of the XML file, passed in via 
     *  R.raw.spritesheet_uhd
     *  @param passInScale scale factor applied to the sprite and original positions and
     *  sizes. 1.0f means no change
     *  @param setsOffset the starting value of the set counter
     *  @return the list of sprites, or null if the parser could not be set up
     */
    public static ArrayList<TextureAtlas> parseXML(Context currentContext, int passInAtlasResId, int passInResId, 
    		float passInScale, int setsOffset) throws XmlPullParserException, IOException {
        ArrayList<TextureAtlas> spriteXml = null;
    	TextureAtlas spriteXmlMember = null;
		XmlPullParser parser;

		try {

			parser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream in_s =  currentContext.getResources().openRawResource(passInResId);
            // With namespace processing off, getName returns the tag as written and attributes are
            // looked up with a null namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);
            
		} catch (XmlPullParserException e) {

			e.printStackTrace();
			// Null is returned only when the parser cannot be created or given its input. Errors
			// found while reading the document are thrown to the caller instead.
			return null;
		}
    	
        String textureAtlasXmlFile = "";
        int spriteSetCounter = setsOffset;
    	int spriteSubCounter = 0;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT){
            String name = null;
            
            switch (eventType){
                case XmlPullParser.START_DOCUMENT:
                	// The list exists only once START_DOCUMENT has been seen, and it is the first
                	// event a fresh parser reports.
                	spriteXml = new ArrayList<TextureAtlas>();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    // Cleared on every start tag, so a sprite is added at its end tag only if no
                    // other element started inside it.
                    spriteXmlMember = null;
                    // Tag names are matched ignoring case.
                    if (name.equalsIgnoreCase("textureatlas")){
                    	textureAtlasXmlFile = parser.getAttributeValue(null, "imagePath");
                    } else if (name.equalsIgnoreCase("sprite")){
                    	spriteXmlMember = new TextureAtlas();
                    	spriteXmlMember.atlasName = textureAtlasXmlFile;
                    	spriteXmlMember.atlasResId = passInAtlasResId;
                    	spriteXmlMember.isRotated90 = false;
                    	
                    	spriteXmlMember.imageName = parser.getAttributeValue(null, "n");
                    	spriteXmlMember.spriteXpos = GetAttribValue(parser, "x") * passInScale; // need to multiple by passInScale
                    	spriteXmlMember.spriteYpos = GetAttribValue(parser, "y") * passInScale; // need to multiple by passInScale
                    	
                    	// The cast truncates toward zero, so w=101 at scale 0.5 gives 50.
                    	spriteXmlMember.spriteWidth = (int) (GetAttribValue(parser, "w") * passInScale); // need to multiple by passInScale
                    	spriteXmlMember.spriteHeight = (int) (GetAttribValue(parser, "h") * passInScale); // need to multiple by passInScale

                    	// these remain unscaled
                    	spriteXmlMember.spriteAtlasXpos = GetAttribValue(parser, "x");
                    	spriteXmlMember.spriteAtlasYpos = GetAttribValue(parser, "y");
                    	spriteXmlMember.spriteAtlasWidth = GetAttribValue(parser, "w");
                    	spriteXmlMember.spriteAtlasHeight = GetAttribValue(parser, "h");
                    	
                    	// The scaled original values are truncated to whole numbers, unlike
                    	// spriteXpos and spriteYpos. At scale 0.5, x=101 gives spriteXpos 50.5,
                    	// but oX=101 gives origXpos 50.0.
                    	spriteXmlMember.origXpos = (int) (GetAttribValue(parser, "oX") * passInScale); // need to multiple by passInScale
                    	spriteXmlMember.origYpos = (int) (GetAttribValue(parser, "oY") * passInScale); // need to multiple by passInScale
                    	spriteXmlMember.origWidth = (int) (GetAttribValue(parser, "oW") * passInScale); // need to multiple by passInScale
                    	spriteXmlMember.origHeight = (int) (GetAttribValue(parser, "oH") * passInScale); // need to multiple by passInScale
                    	
                    	// rotated only when r="y"
                    	if ((parser.getAttributeValue(null, "r") == null) || (parser.getAttributeValue(null, "r").compareToIgnoreCase("y") != 0) ) {
                    		spriteXmlMember.isRotated90 = false;

                    	} else {
                    		spriteXmlMember.isRotated90 = true;
                    	}
                    	
                		// Set number and frame are assigned here on the assumption that this
                		// sprite continues the current set. The END_TAG branch corrects them once
                		// the set name is compared with the previous entry.
                		spriteXmlMember.setNumber = spriteSetCounter+1;
                		spriteXmlMember.setName = parseSetName(spriteXmlMember.imageName);

                		spriteXmlMember.frame = spriteSubCounter;
                		spriteSubCounter += 1;
                    }
                    
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("sprite") && spriteXmlMember != null){
                    	// a new set name starts a new set with frame 0
                    	if (spriteXml.size()>0 && 
                    			!spriteXml.get(spriteXml.size()-1).setName.equalsIgnoreCase(spriteXmlMember.setName)) {
                    		spriteSetCounter += 1;
                    		spriteSubCounter = 0;
                    		spriteXmlMember.frame = spriteSubCounter;
                    		spriteSubCounter += 1;
                    		
                    		spriteXmlMember.setNumber = spriteSetCounter+1;
                    	}
                    	spriteXml.add(spriteXmlMember);
                    	spriteXmlMember = null;
                    } 
                    break;
            }
            eventType = parser.next();
        }
        
        return spriteXml;

    }

}
