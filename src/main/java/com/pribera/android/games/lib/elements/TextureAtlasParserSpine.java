/*
 * Parses skeletal animation JSON laid out in the Spine format into lists of SpriteAnimatedSkeletal
 * records for bones, slots, IK constraints, skin attachments and animation keyframes. Each public
 * readSpriteParts entry point opens a raw Android resource, walks the top-level object with a
 * streaming JsonReader, hands the section it wants to a section reader and skips every other key,
 * so a file is read again for each kind of data needed. The section readers consume tokens
 * strictly in stream order: each must be called while the reader sits on its section's value, and
 * each leaves the reader just past it, or the caller's next nextName fails. Most lengths, sizes
 * and offsets are multiplied by the caller's scaleApp as they are read, and hex color strings go
 * through hex2Color.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Apart from readStringArray, all members are static, and no state is kept between parsing calls.
 */
public class TextureAtlasParserSpine {

	private static final String ns = null;

	// Reads Json data and skips unneeded content
    public static void readJsonStreamTest(InputStream in) throws IOException {
        // Walks a whole document at scale 1 and discards every parsed list; the finally block
        // closes the reader, and with it the stream, even when parsing throws.
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        try {
            readMessages(reader, 1f);
        } finally {
            reader.close();
        }
    }

    /**
     * Sends each top-level key to its section reader and drops the results; bones get a fixed fps
     * of 30 and zero width and height, because no skeleton section is read here.
     */
    private static void readMessages(JsonReader reader, float scaleApp) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("slots") && reader.peek() != JsonToken.NULL) {
    			readSlots(reader);
    		} else if (name.equals("bones") && reader.peek() != JsonToken.NULL) {
    			readBones(reader, 30f, 0f, 0f, scaleApp);
    		} else if (name.equals("animations") && reader.peek() != JsonToken.NULL) {
    			readAnimations(reader);
    		} else if (name.equals("skins")) {
    			// Skins come either as an array of objects that carry a name or as an object keyed
    			// by skin name, so the next token decides which reader consumes the value.
    			if (reader.peek() == JsonToken.BEGIN_ARRAY) {
        			readSkinsArray(reader, scaleApp);
    			} else {
        			readSkins(reader, scaleApp);
    			}
    		} else {
               // Every unmatched value, including a null section, must be skipped so that the
               // reader lands on the next key.
               reader.skipValue();
            }
        }
        reader.endObject();
    }
	
	
	/**
	 * Reads the skeleton header and the bone list from one raw resource. The header values reach
	 * readBones only if the skeleton key comes before bones in the file; otherwise fps, width and
	 * height are passed as 0. Returns null when there is no non-null bones array, and a later
	 * bones key replaces an earlier result.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData> readSpritePartsBonesData(Context context, int rawFile, float scaleApp) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData> aData = null;
		// openRawResource throws Resources.NotFoundException for an unknown id before the try
		// block is entered, so in that case there is no reader to close.
		InputStream inputStream = context.getResources().openRawResource(rawFile); 
		JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
		
		double fps = 0;
		double height = 0;
		double width = 0;
		
		try {		
	    	
	    	reader.beginObject();
		
			while (reader.hasNext()) {
				String name = reader.nextName();
	            
				// Loop through the main items to find data to parse
				if (name.equals("skeleton") && reader.peek() != JsonToken.NULL) {
					// Only fps, width and height are taken from the skeleton object; every other
					// field is skipped.
					reader.beginObject();
					
					while (reader.hasNext()) {
						String itemName = reader.nextName();
						if (itemName.equals("fps")) {
							fps = reader.nextDouble();
						} else if (itemName.equals("width")) {
							// Width and height are scaled here, but fps is not.
							width = reader.nextDouble() * scaleApp;
						} else if (itemName.equals("height")) {
							height = reader.nextDouble() * scaleApp;
						} else {
							reader.skipValue();
						}
					}
					
					reader.endObject();
					
					Log.d("CT Check", "Skeleton FPS, width, height: " + String.valueOf(fps) + ", " + String.valueOf(width) + ", " + String.valueOf(height));
					
				} else if (name.equals("bones") && reader.peek() != JsonToken.NULL) {
					aData = readBones(reader, fps, height, width, scaleApp);
				} else {
					reader.skipValue();
	            }
			}
			
	    	// endObject checks that the whole top-level object has been consumed before the reader
	    	// is closed.
	    	reader.endObject();
	    	
		} finally {		
			reader.close();
		}
		
		return aData;
	}


	/**
	 * Returns only the slots array, or null when the file has no non-null slots key.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData> readSpritePartsSlotsData(Context context, int rawFile) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData> aData = null;
		InputStream inputStream = context.getResources().openRawResource(rawFile); 
		JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
		
		try {
			
			reader.beginObject();
	    	
	    	while (reader.hasNext()) {
	    		String name = reader.nextName();
	                        
	            // Loop through the main items to find data to parse
	    		if (name.equals("slots") && reader.peek() != JsonToken.NULL) {
	    			aData = readSlots(reader);
	    		} else {
	               reader.skipValue();
	            }
	        }
	        
	        reader.endObject();
			
		} finally {		
			reader.close();
		}
		
		return aData;		
	}


	/**
	 * Returns the constraint list from the top-level ik array, or null when that key is absent or
	 * null.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk> readSpritePartsBonesIkData(Context context, int rawFile) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk> aData = null;
		InputStream inputStream = context.getResources().openRawResource(rawFile); 
		JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
		
		try {
			
			reader.beginObject();
	    	
	    	while (reader.hasNext()) {
	    		String name = reader.nextName();
	                        
	            // Loop through the main items to find data to parse
	    		if (name.equals("ik") && reader.peek() != JsonToken.NULL) {
	    			aData = readBonesIks(reader);
	    		} else {
	               reader.skipValue();
	            }
	        }
	        
	        reader.endObject();
			
		} finally {		
			reader.close();
		}
		
		return aData;		
	}


	/**
	 * Returns the flattened attachment list, with one record for each skin, slot and attachment
	 * triple, or null when skins is missing or null.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> readSpritePartsSkinsData(Context context, int rawFile, float scaleApp) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> aData = null;
		InputStream inputStream = context.getResources().openRawResource(rawFile); 
		JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
		
		try {
			
			reader.beginObject();
	    	
	    	while (reader.hasNext()) {
	    		String name = reader.nextName();
	                        
	            // Loop through the main items to find data to parse
	    		if (name.equals("skins") && reader.peek() != JsonToken.NULL) {
	    			if (reader.peek() == JsonToken.BEGIN_ARRAY) {
	    				aData = readSkinsArray(reader, scaleApp);
	    			} else {
	    				aData = readSkins(reader, scaleApp);
	    			}
	    		} else {
	               reader.skipValue();
	            }
	        }
	        
	        reader.endObject();
			
		} finally {		
			reader.close();
		}
		
		return aData;
	}


	/**
	 * Returns the bone, slot and deform keyframes of every animation in one list, or null when
	 * animations is missing or null.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> readSpritePartsAnimationData(Context context, int rawFile) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> aData = null;
		InputStream inputStream = context.getResources().openRawResource(rawFile); 
		JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
		
		try {
			
			reader.beginObject();
	    	
	    	while (reader.hasNext()) {
	    		String name = reader.nextName();
	                        
	            // Loop through the main items to find data to parse
	    		if (name.equals("animations") && reader.peek() != JsonToken.NULL) {
	    			aData = readAnimations(reader);
	    		} else {
	               reader.skipValue();
	            }
	        }
	        
	        reader.endObject();
			
		} finally {		
			reader.close();
		}
		
		return aData;
	}
	 
    /**
     * Collects an array of strings; any element that is not a string makes nextString throw.
     */
    public List<String> readStringArray(JsonReader reader) throws IOException {
        List<String> strings = new ArrayList<String>();
    	
        reader.beginArray();
        
        while (reader.hasNext()) {
               strings.add(reader.nextString());
        }
        
        reader.endArray();
         
        return strings;
    }  

	// Reads the skins section when it is stored as an array of skins
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> readSkinsArray(JsonReader reader, float scaleApp) throws IOException {
		
		// One list holds the records of all skins, and the skin each record belongs to is carried
		// in its skinName field.
		ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData>();
		// skinName is declared outside the loop, so a skin object whose attachments key comes
		// before its name key tags those records with the previous skin's name, or with null for
		// the first skin.
		String skinName = null;
		
	    reader.beginArray();
	    
	    while (reader.hasNext()) {
	    		
	        reader.beginObject();
	        
	        while (reader.hasNext()) {
	        	String name = reader.nextName();
	        	
	        	if (name.equals("name") && reader.peek() != JsonToken.NULL) {
	        		skinName = reader.nextString();
	        	} else if (name.equals("attachments") && reader.peek() != JsonToken.NULL) {
					
	            	reader.beginObject();
	            	
	            	while (reader.hasNext()) {
	            		// attachments maps each slot name to an object that maps attachment names
	            		// to attachment data, and each innermost entry becomes one record.
	            		String skinSlot = reader.nextName();
	    				
	    				reader.beginObject();
					 	
	    				while (reader.hasNext()) {
	    					String skinAttachment = reader.nextName();
	    					// The sType tag only labels log lines, showing which skins layout
	    					// produced the record.
	    					aData.add(readSkin(reader, skinName, skinSlot, skinAttachment, scaleApp, "readSkinsArray"));
	    				}
	    					
	    				reader.endObject();
	            	}
					
	            	reader.endObject();
				} else {
					reader.skipValue();
				}
	        }
	        
	        reader.endObject();
	    }
	    
	    reader.endArray();
		
		return aData;
	}

	// Reads the skins section when it is stored as an object keyed by skin name
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> readSkins(JsonReader reader, float scaleApp) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData>();
	    reader.beginObject();
	    
	    while (reader.hasNext()) {
	    	// Here all three levels (skin name, slot name and attachment name) come from object
	    	// keys, so the order of keys inside a skin does not matter.
	    	String skinName = reader.nextName();
			
			reader.beginObject();
			 	
			while (reader.hasNext()) {
				String skinSlot = reader.nextName();
				
				reader.beginObject();
	        	
			 	while (reader.hasNext()) {
			 		String skinAttachment = reader.nextName();
			 		
			 		aData.add(readSkin(reader, skinName, skinSlot, skinAttachment, scaleApp, "readSkins"));
			 	}
			 	
			 	reader.endObject();
			 			
			}
			
	    	reader.endObject();
	    }
	    reader.endObject();
		
		return aData;
	}
	
	/**
	 * Consumes one attachment object and builds its skin record. A missing width or height stays
	 * -1, missing scales stay 1, and the type code stays 0 unless the type string contains mesh
	 * (giving 1) or boundingbox (giving 11). Because contains is used, any type string with mesh
	 * in it maps to 1. A non-empty path replaces the attachment name used for lookup; otherwise
	 * that name is the name value, or the key itself when there is no name value.
	 */
	public static SpriteAnimatedSkeletal.SpritePartsSkinsData readSkin(JsonReader reader, String skinName, String skinSlot, String skinAttachment, float scaleApp, String sType) throws IOException {
		
		double x = 0;
		double y = 0;
		double rotation = 0;
		double width = -1;
		double height = -1;
		double scaleX = 1f;
		double scaleY = 1f;
		int attachmentType = 0;
		// These defaults are empty lists, so a record always gets non-null uvs, triangles and
		// vertices, even when the object has no mesh data.
		ArrayList<Float> arUvs = new ArrayList<Float>();
		ArrayList<Short> arTriangles = new ArrayList<Short>();
		ArrayList<Float> arVertices = new ArrayList<Float>();
		String actualAttachmentName = skinAttachment;
		String pathAttachmentName = "";
		String skinVertices = "";
		
		reader.beginObject();
	 	
	 	while (reader.hasNext()) {
	 		String name2 = reader.nextName();
	 		
	 		if (name2.equals("x")) {
	 			x = reader.nextDouble() * scaleApp;
	 		} else if (name2.equals("y")) {
	 			y = reader.nextDouble() * scaleApp;
	 		} else if (name2.equals("rotation")) {
	 			// Rotation is normalized by PhysicsActions but, unlike x, y, width and height, it
	 			// is not scaled.
	 			rotation = PhysicsActions.rotationNormalize(reader.nextDouble());
	 		} else if (name2.equals("width")) {
	 			width = reader.nextDouble() * scaleApp;
	 		} else if (name2.equals("height")) {
	 			height = reader.nextDouble() * scaleApp;
	 		} else if (name2.equalsIgnoreCase("scalex")) {
	 			scaleX = reader.nextDouble();
	 		} else if (name2.equalsIgnoreCase("scaley")) {
	 			scaleY = reader.nextDouble();
	 		} else if (name2.equals("name") && reader.peek() != JsonToken.NULL) {
	 			actualAttachmentName = reader.nextString();
	 		} else if (name2.equals("path") && reader.peek() != JsonToken.NULL) {
	 			pathAttachmentName = reader.nextString();
	 		} else if (name2.equals("type") && reader.peek() != JsonToken.NULL) {
	 			String type = reader.nextString();
				if (type.contains("mesh")) {
					attachmentType = 1;
				} else if (type.contains("boundingbox")) {
					attachmentType = 11;
				}
				Log.d("TextureAtlasParserSpine", sType + " readSkin - Type: " + type);
	 		} else if (name2.equals("skin") && reader.peek() != JsonToken.NULL) {
	 			skinVertices = reader.nextString();
			} else if (name2.equals("uvs") && reader.peek() != JsonToken.NULL) {
				arUvs = readSkinMeshValues(reader, sType);
			} else if (name2.equals("triangles") && reader.peek() != JsonToken.NULL) {
				arTriangles = readSkinMeshValuesIndices(reader);
			} else if (name2.equals("vertices") && reader.peek() != JsonToken.NULL) {
				arVertices = readSkinMeshValues(reader, sType);
	 		} else {
	 			reader.skipValue();
	 		}
	 	}
	 	
	 	reader.endObject();
	 	
	 	// An isEmpty test is enough here because path defaults to an empty string and null path
	 	// values are skipped while reading.
	 	if (!pathAttachmentName.isEmpty()) {
	 		actualAttachmentName = pathAttachmentName;
	 	}
	 	
		Log.d("TextureAtlasParserSpine", sType + " Skins: Skin, Slot, SkinAttachment, ActualAttachment, x, y, rotation, width, height: " + skinName + ", " + skinSlot + ", " + skinAttachment + ": attachHash:" + String.valueOf(skinAttachment.hashCode()) + ", " + actualAttachmentName + ", " + String.valueOf(x) + ", " + String.valueOf(y) + ", " + String.valueOf(rotation) + ", " + String.valueOf(width) + ", " + String.valueOf(height) + ", " + String.valueOf(scaleX) + ", " + String.valueOf(scaleY));
	 	
    	SpriteAnimatedSkeletal.SpritePartsSkinsData sd = new SpriteAnimatedSkeletal.SpritePartsSkinsData(skinName, skinSlot, skinAttachment, actualAttachmentName, rotation, x, y, width, height, scaleX, scaleY);
    	sd.attachmentType = attachmentType;
    	sd.uvs = arUvs;
    	sd.triangles = arTriangles;
    	sd.vertices = arVertices;
    	// skinVerticesHolderHash is 0 when no skin string was read and otherwise that string's
    	// hashCode, so attachments that name the same skin string get the same hash.
    	sd.skinVerticesHolderHash = 0;
    	if (!skinVertices.isEmpty())
    		sd.skinVerticesHolderHash = skinVertices.hashCode();
    	    	
    	// Only a bounding box named bb_pose (case-insensitive) that has vertices gets its size and
    	// origin recomputed from the polygon. The code reads indices up to 7, so the polygon needs
    	// at least four points.
    	if (attachmentType == 11 && arVertices.size() > 0) {
    		if (actualAttachmentName.compareToIgnoreCase("bb_pose") == 0) {
	    		// Width is the length of the edge from point 0 to point 1, and height is the
	    		// length of the edge from point 0 to point 3, both scaled. Vertices 0,0 4,0 4,2
	    		// 0,2 with scaleApp 1 give width sqrt(16+0) = 4 and height sqrt(0+4) = 2.
	    		sd.width = (float) (Math.sqrt(Math.pow(arVertices.get(2)-arVertices.get(0), 2) + Math.pow(arVertices.get(3)-arVertices.get(1), 2)) * scaleApp);
	    		sd.height = (float) (Math.sqrt(Math.pow(arVertices.get(0)-arVertices.get(6), 2) + Math.pow(arVertices.get(1)-arVertices.get(7), 2)) * scaleApp);
	    		
	    		// Compares the absolute y extent with the absolute x extent, using the averaged
	    		// extremes below. For the rectangle above, |0|+|2| is not greater than |0|+|4|, so
	    		// the else branch sets x to minX 0 and y to maxY 2, each times scaleApp. When the
	    		// y extent is larger and the box is wider than tall, the axes swap: x takes maxY
	    		// and y takes minX.
	    		if ((Math.abs(getMinValueY(arVertices)) + Math.abs(getMaxValueY(arVertices))) > (Math.abs(getMinValueX(arVertices)) + Math.abs(getMaxValueX(arVertices)))) {
	    			if (sd.width > sd.height) {
	    	    		sd.x = (getMaxValueY(arVertices)) * scaleApp;
	    	    		sd.y = (getMinValueX(arVertices)) * scaleApp;
	    			} else {
	    				sd.x = (getMinValueX(arVertices)) * scaleApp;
		    			sd.y = getMaxValueY(arVertices) * scaleApp;
	    			}
	    		} else {
		    		sd.x = (getMinValueX(arVertices)) * scaleApp;
	    			sd.y = getMaxValueY(arVertices) * scaleApp;
	    		}
	    		
	    		Log.d("CT Check", "Skins: BB Name, Slot, SkinAttachment, ActualAttachment, ArSize, width, height: " + skinName + ", " + skinSlot + ", " + skinAttachment + ", " + actualAttachmentName + ", " + String.valueOf(arVertices.size()) + ", " + String.valueOf(sd.width) + ", " + String.valueOf(sd.height));
    		}
    	}
    	
    	return sd;
	}
	
	/**
	 * Averages the two smallest x coordinates of the flat x,y list, reading even indices only. The
	 * first pass finds the minimum and its index, keeping the first one on ties; the second pass
	 * finds the smallest x at any other index. For xs 1, 5, 3, 7 it returns (1+3)/2 = 2, and for
	 * xs 0, 4, 4, 0 it returns 0 because the second 0 sits at a different index. An empty list
	 * makes get(0) throw.
	 */
	public static float getMinValueX(ArrayList<Float> arVertices) {
		float value1 = arVertices.get(0);
		int valueId1 = 0;
		for (int j = 2; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) < value1) {
				value1 = arVertices.get(j);
				valueId1 = j;
			}
		}
		float value2 = Float.MAX_VALUE;
		for (int j = 0; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) < value2 && j != valueId1) {
				value2 = arVertices.get(j);
			}
		}
		return (value1+value2)/2f;
	}

	/**
	 * Mirrors getMinValueX and returns the mean of the two largest x values, so xs 1, 5, 3, 7 give
	 * (7+5)/2 = 6.
	 */
	public static float getMaxValueX(ArrayList<Float> arVertices) {
		float value1 = arVertices.get(0);
		int valueId1 = 0;
		for (int j = 2; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) > value1) {
				value1 = arVertices.get(j);
				valueId1 = j;
			}
		}
		float value2 = -Float.MAX_VALUE;
		for (int j = 0; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) > value2 && j != valueId1) {
				value2 = arVertices.get(j);
			}
		}
		return (value1+value2)/2f;
	}
	
	/**
	 * Uses the same two passes as getMinValueX over the odd indices, which hold y values; y
	 * coordinates 0, 0, 2, 2 give 0.
	 */
	public static float getMinValueY(ArrayList<Float> arVertices) {
		float value1 = arVertices.get(1);
		int valueId1 = 1;
		for (int j = 3; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) < value1) {
				value1 = arVertices.get(j);
				valueId1 = j;
			}
		}
		float value2 = Float.MAX_VALUE;
		for (int j = 1; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) < value2 && j != valueId1) {
				value2 = arVertices.get(j);
			}
		}
		return (value1+value2)/2f;
	}

	/**
	 * Returns the mean of the two largest y values at odd indices; y coordinates 0, 0, 2, 2 give
	 * 2.
	 */
	public static float getMaxValueY(ArrayList<Float> arVertices) {
		float value1 = arVertices.get(1);
		int valueId1 = 1;
		for (int j = 3; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) > value1) {
				value1 = arVertices.get(j);
				valueId1 = j;
			}
		}
		float value2 = -Float.MAX_VALUE;
		for (int j = 1; j < arVertices.size(); j=j+2) {
			if (arVertices.get(j) > value2 && j != valueId1) {
				value2 = arVertices.get(j);
			}
		}
		return (value1+value2)/2f;
	}
    
    /**
     * Reads a JSON number array and narrows each double to a float; it is used for uvs, for
     * attachment vertices and for deform vertices.
     */
    public static ArrayList<Float> readSkinMeshValues(JsonReader reader, String sType) throws IOException {
    	ArrayList<Float> values = new ArrayList<Float>();
    	
        reader.beginArray();
        
        double valueHolderF = 0;
        
        while (reader.hasNext()) {
        	valueHolderF = reader.nextDouble();
        	values.add((float) valueHolderF);
        }
        
        reader.endArray();
         
        return values;
    }

	/**
	 * Reads triangle indices with nextInt and narrows them to short, so an index above 32767 wraps
	 * to a negative value; a number that is not an integer makes nextInt throw.
	 */
	public static ArrayList<Short> readSkinMeshValuesIndices(JsonReader reader) throws IOException {
		ArrayList<Short> values = new ArrayList<Short>();
	
		reader.beginArray();
        
        double valueHolderF = 0;
        
        while (reader.hasNext()) {
    	valueHolderF = reader.nextInt();
    	values.add((short)valueHolderF);
		}
    
		reader.endArray();
		     
		return values;
	}

	/**
	 * Builds bone records in file order and resolves each bone against the records already built,
	 * so a parent must appear before its children. A bone whose parent is not found keeps x and y
	 * as read and the rotation as normalized on read. fps is copied onto every record.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData> readBones(JsonReader reader, double fps, double height, double width, float scaleApp) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData>();
		
	    reader.beginArray();
	    
	    while (reader.hasNext()) {
	    	String name = "";
	    	String parent = "";
	    	double x = 0;
	    	double y = 0;
	    	double interpX = 0;
	    	double interpY = 0;
	    	// Bone scales default to 0 when absent, unlike skin scales, which default to 1.
	    	double scaleX = 0;
	    	double scaleY = 0;
	    	double length = 0;
	    	double rotation = 0;
	    	boolean inheritRotation = true;
	    	String color = "";
	    	
		     reader.beginObject();
		 	
		 	while (reader.hasNext()) {
		 		String name2 = reader.nextName();
		 		
		 		if (name2.equals("name") && reader.peek() != JsonToken.NULL) {
		 			name = reader.nextString();
		 		} else if (name2.equals("parent") && reader.peek() != JsonToken.NULL) {
		 			parent = reader.nextString();
		 		} else if (name2.equals("x")) {
		 			x = reader.nextDouble();
		 			// interpX and interpY start as the local offset and become the accumulated
		 			// position once a parent is found.
		 			interpX = x;
		 		} else if (name2.equals("y")) {
		 			y = reader.nextDouble();
		 			interpY = y;
		 		} else if (name2.equals("scaleX")) {
		 			scaleX = reader.nextDouble();
		 		} else if (name2.equals("scaleY")) {
		 			scaleY = reader.nextDouble();
		 		} else if (name2.equals("length")) {
		 			// length is scaled when read, while x and y are scaled only inside the parent
		 			// branch, through distance.
		 			length = reader.nextDouble() * scaleApp;
		 		} else if (name2.equals("rotation")) {
		 			rotation = PhysicsActions.rotationNormalize(reader.nextDouble());
		 		} else if (name2.equals("inheritRotation")) {
		 			inheritRotation = reader.nextBoolean();
		 		} else if (name2.equals("transform") && reader.peek() != JsonToken.NULL) {
		 			// The value is lowercased, so any transform mode that contains norotation, in
		 			// any case, turns off rotation inheritance.
		 			String transformType = reader.nextString().toLowerCase();
		 			if (transformType.contains("norotation")) {
		 				inheritRotation = false;
		 			}
		 		} else if (name2.equals("color") && reader.peek() != JsonToken.NULL) {
		 			color = reader.nextString();
		 		} else {
		 			reader.skipValue();
		 		}

		 	}
		 			       
		 	reader.endObject();
		 	
		 	
		 	// These stay 0 for a bone whose parent is not found, so its record shows a zero parent
		 	// position, angle and distance.
		 	double parentX = 0f;
	    	double parentY = 0f;
	    	double angle = 0f; // in degrees
	    	double distance = 0f;
		 	
		 	// Inherit the rotation of the parent bone
		 	for (int j = 0; j < aData.size(); j++) {
		 		// Parent names match case-insensitively and the first match wins; an empty parent
		 		// matches only a bone whose name is also empty.
		 		if (aData.get(j).boneName.compareToIgnoreCase(parent) == 0) {
		 			
		 			if (inheritRotation) {
		 				// Adds the parent record's rotation field before rotationNormalize180 is
		 				// applied; when inheritRotation is false, the bone's own rotation still
		 				// passes through rotationNormalize180.
		 				rotation += aData.get(j).rotation;
		 			}
		 			rotation = PhysicsActions.rotationNormalize180(rotation);
		 			
		 			parentX = aData.get(j).interpX;
		 			parentY = aData.get(j).interpY;
		 			
		 				// Find the distance from the origin (parent) 
		 				distance = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
		 				// Example: x 3 and y 4 give a distance of 5, and with scaleApp 2 the
		 				// offset length becomes 10.
		 				distance = distance * scaleApp;
		 				
		 				// Find the angle of where the bone sits around the base bone
		 				angle = Math.toDegrees(Math.atan2(x, y));
		 				
		 				// atan2 is called as (x, y), so the angle is measured from the y axis: x
		 				// 0, y 10 gives 0 degrees, and x 10, y 0 gives 90. anglePoints keeps this
		 				// raw value for the log line.
		 				double anglePoints = angle;
		 				// Negating flips the direction of that angle before the parent's rotation
		 				// and a quarter turn are added.
		 				angle = PhysicsActions.rotationNormalize180(angle) * -1f;
		 				
		 				// Adjust the angle by the parent's rotation plus 90 degrees
		 				angle = PhysicsActions.rotationNormalize180(PhysicsActions.rotationNormalize180(angle + aData.get(j).rotation) + 90);
		 				
		 				// The child is then placed on a circle of radius distance around the
		 				// parent's accumulated position, offset by the cosine and sine of angle;
		 				// parentAngle and parentDistance keep these two values on the record.
		 				Log.d("CT Check", "Bones name: " + name + ", AngleX/Y: " + String.valueOf(anglePoints) + ", Angle.P: " + String.valueOf(angle) + ", distance: " + String.valueOf(distance) + ", wX@0d: " + String.valueOf(aData.get(j).interpX + x) + ", wY@0d: " + String.valueOf(aData.get(j).interpY + y));
		 						 				
		 				// Adjust the translation of x/y
		 				interpX = aData.get(j).interpX + (Math.cos(Math.toRadians(angle)) * distance);
		 				interpY = aData.get(j).interpY + (Math.sin(Math.toRadians(angle)) * distance);
		 			
		 			// Stops at the first matching parent, so a duplicate bone name never applies a
		 			// second offset.
		 			break;
		 		}
		 	}

		 	
	    	// color defaults to an empty string, which hex2Color turns into white; origX and origY
	    	// keep the unscaled local offset alongside the accumulated interpX and interpY.
	    	SpriteAnimatedSkeletal.SpritePartsBonesData sd = new SpriteAnimatedSkeletal.SpritePartsBonesData(name, parent, interpX, interpY, length, rotation, inheritRotation, hex2Color(color));
	    	sd.fps = (float)fps;
	    	sd.origX = (float)x;
	    	sd.origY = (float)y;
	    	sd.parentX = (float)parentX;
	    	sd.parentY = (float)parentY;
	    	sd.parentAngle = (float)angle;
	    	sd.scaleApp = scaleApp;
	    	sd.scaleX = (float)scaleX;
	    	sd.scaleY = (float)scaleY;
	    	sd.parentDistance = (float) distance;
	    	// Pose size is not read from the file and starts at zero.
	    	sd.poseHeight = 0f;
	    	sd.poseWidth = 0f;
		 	
	    	aData.add(sd);
	    		    		    	
	    	Log.d("CT Check", "Bone Id: " + String.valueOf(aData.size() - 1) + ", Bones name: " + name + ", parent: " + parent + ", x: " + String.valueOf(interpX) + ", y: " + String.valueOf(interpY) + ", rotation: " + String.valueOf(rotation));	    	
	    	
	    }
	    reader.endArray();
		
		return aData;
	}
	
	/**
	 * Reads IK constraints. From each bones array, the first name becomes the base bone, the
	 * second becomes the mid bone, and later names are skipped. For [a, b, c], base is a, mid is b
	 * and c is skipped; with a single name, mid stays empty.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk> readBonesIks(JsonReader reader) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk>();
		
	    reader.beginArray();
	    
	    while (reader.hasNext()) {
	    	String boneTarget = "";
	    	String boneBase = "";
	    	String boneMid = "";
	    	boolean bendPositive = false;
	    	
		     reader.beginObject();
		 	
		 	while (reader.hasNext()) {
		 		String name2 = reader.nextName();
		 		
		 		if (name2.equals("target") && reader.peek() != JsonToken.NULL) {
		 			boneTarget = reader.nextString();
		 		} else if (name2.equals("bones")) {
		 			reader.beginArray();
		 			    
		 			while (reader.hasNext()) {
		 				// boneMid is checked first, so once two names are taken, every further
		 				// element is skipped without being read.
		 				if (!boneMid.isEmpty()) {
		 					reader.skipValue();
		 				} else if (boneBase.isEmpty()) {
		 					boneBase = reader.nextString();
		 				} else {
		 					boneMid = reader.nextString();
		 				}
		 			}
		 			
		 			reader.endArray();
		 		} else if (name2.equals("bendPositive") && reader.peek() != JsonToken.NULL) {
		 			// bendPositive defaults to false when absent or null.
		 			bendPositive = reader.nextBoolean();
		 		} else {
		 			reader.skipValue();
		 		}

		 	}
		 			       
		 	reader.endObject();
		 	
	    	SpriteAnimatedSkeletal.SpritePartsBonesIk sd = new SpriteAnimatedSkeletal.SpritePartsBonesIk(boneTarget, boneBase, boneMid, bendPositive);
	    		    	
	    	aData.add(sd);
	    		    		    	
	    	Log.d("CT Check", "Iks Target, Base, Mid: " + boneTarget + ", " + boneBase + ", " + boneMid);
	    	
	    }
	    reader.endArray();
		
		return aData;
	}
	
	/**
	 * Reads slot definitions in file order; missing fields stay empty strings, and a missing or
	 * null color becomes white through hex2Color.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData> readSlots(JsonReader reader) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData>();
		
	    reader.beginArray();
	    
	    while (reader.hasNext()) {
	    	String name = "";
	    	String bone = "";
	    	String color = "";
	    	String attachment = "";
	    	
		     reader.beginObject();
		 	
		 	while (reader.hasNext()) {
		 		String name2 = reader.nextName();
		 		
		 		if (name2.equals("name") && reader.peek() != JsonToken.NULL) {
		 			name = reader.nextString();
		 		} else if (name2.equals("bone") && reader.peek() != JsonToken.NULL) {
		 			bone = reader.nextString();
		 		} else if (name2.equals("color") && reader.peek() != JsonToken.NULL) {
		 			color = reader.nextString();
		 		} else if (name2.equals("attachment") && reader.peek() != JsonToken.NULL) {
		 			attachment = reader.nextString();
		 		} else {
		 			reader.skipValue();
		 		}

		 	}
		 			       
		 	reader.endObject();
		 	
	    	SpriteAnimatedSkeletal.SpritePartsSlotsData sd = new SpriteAnimatedSkeletal.SpritePartsSlotsData(name, bone, attachment, hex2Color(color));
	    		    	
	    	aData.add(sd);
	    		    		    	
	    	Log.d("CT Check", "Slots name, bone, attachment: " + name + ", " + bone + ", " + attachment);
	    	
	    }
	    reader.endArray();
		
		return aData;
	}

	/**
	 * Flattens every animation into one list. Each record carries the animation name from the key
	 * and the section name it came from (bones, slots or deform), so callers pick records by those
	 * fields rather than by position.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> readAnimations(JsonReader reader) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData>();
		
	    reader.beginObject();
	    
	    while (reader.hasNext()) {
	    	String aniName = reader.nextName();
	    	String section = "";
	    	
			reader.beginObject();
		 	
		 	while (reader.hasNext()) {
		 		section = reader.nextName();
		 		
		 		if (section.equals("bones")) {
		 			aData.addAll(readAnimationBones(reader, aniName, section));
		 		} else if (section.equals("slots")) {
		 			aData.addAll(readAnimationSlots(reader, aniName, section));
		 		} else if (section.equals("deform")) {
		 			aData.addAll(readAnimationDeforms(reader, aniName, section));
		 		} else {
		 			// Other sections, including events, are not used
		 			reader.skipValue();
		 		}

		 	}
		 			       
		 	reader.endObject();
		 	
	    } 
	    reader.endObject();
		        	
		return aData;
	}
	
	/**
	 * Reads an events section: each key's array of timed events becomes records with an empty bone
	 * name, offset 0 and the event name in the argument slot where deforms pass the attachment
	 * name. The key names themselves are discarded.
	 */
	private static ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> readAnimationEvents(JsonReader reader, String animation, String section) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData>();
		double lastTime = 0f;
		
		reader.beginObject();
		 	
		while (reader.hasNext()) {
			reader.nextName();
			
			reader.beginArray();
			
			while (reader.hasNext()) {
				double time = 0f;
				String eventName = "";
				
				reader.beginObject();

				
				while (reader.hasNext()) {
					String name2 = reader.nextName();
				
					
					if (name2.equals("time")) {
						time = reader.nextDouble();
			 		} else if (name2.equals("name"))  {
			 			eventName = reader.nextString();
			 		} else {
				 		reader.skipValue();
				 	}
				}
				
				reader.endObject();
			 		
			 		// lastTime resets when a key sits at time 0; otherwise each record gets the
			 		// time of the record built just before it, even across keys.
			 		if (time == 0f) {
			 			lastTime = 0f;
			 		}
			 		
			    	SpriteAnimatedSkeletal.SpritePartsAnimationData sd = new SpriteAnimatedSkeletal.SpritePartsAnimationData(animation, "", time, lastTime, 0, eventName, section);
			    	
			    	aData.add(sd);
			    	
			    	lastTime = time;
			    	
			    	Log.d("CT Check", "readAnimationEvents: animation, skin, bone, attachmentName, time, offset, vertices size: " + animation + ", " + eventName + ", " + String.valueOf(time) + ", " + String.valueOf(sd.vertices.size()));
			 }
			
		     reader.endArray();
		 	
		   }
		 			       
		   reader.endObject();
		 	
		
		return aData;
	}
	
	/**
	 * Deform data is nested as skin, then a second-level key held in aniBone, then attachment,
	 * then an array of keyframes. The second-level key fills the bone position of each record, and
	 * the skin name is kept only as its hashCode in skinNameHash.
	 */
	private static ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> readAnimationDeforms(JsonReader reader, String animation, String section) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData>();
		double lastTime = 0f;
		
		 reader.beginObject();
		 	
		 	while (reader.hasNext()) {
		 		String aniSkin = reader.nextName();
				
				reader.beginObject();
			 	
			 	while (reader.hasNext()) {
			 		String aniBone = reader.nextName();
			 		if (aniBone == null) {
			 			aniBone = "";
			 		}
			 		
			 		reader.beginObject();
		        	
				 	while (reader.hasNext()) {
				 		String attachmentName = reader.nextName();
				 		if (attachmentName == null) {
				 			attachmentName = "";
				 		}
				 		
				 		reader.beginArray();
				 		
				 		while (reader.hasNext()) {
				 			double time = 0;
				 			int offset = 0;
				 			// vertices stays null when a keyframe has none, and the record's
				 			// vertex list is then left as the constructor made it.
				 			ArrayList<Float> vertices = null;
				 			
				 			reader.beginObject();

				 			while (reader.hasNext()) {
				 				String name3 = reader.nextName();
								
				 				if (name3.equals("time")) {
				 					time = reader.nextDouble();
				 				} else if (name3.equals("offset")) {
				 					offset = reader.nextInt();
				 				} else if (name3.equals("vertices")) {
				 					vertices = readSkinMeshValues(reader, "");
				 				} else {
			 						reader.skipValue();
			 					}
				 			}

				 			reader.endObject();
				 			
					 		// Example of the lastTime chain: keys at 0, 0.2 and 0.5 get lastTime
					 		// 0, 0 and 0.2. A following timeline whose first key is at 0 starts
					 		// again from 0, while one starting at 0.1 would get 0.5.
					 		if (time == 0f) {
					 			lastTime = 0f;
					 		}
					 		
					    	SpriteAnimatedSkeletal.SpritePartsAnimationData sd = new SpriteAnimatedSkeletal.SpritePartsAnimationData(animation, aniBone, time, lastTime, offset, attachmentName, section);
					    	
					    	if (vertices != null) {
					    		sd.vertices.addAll(vertices);
					    	}
					    	
					    	sd.skinNameHash = aniSkin.hashCode();
					    	
					    	aData.add(sd);
					    	
					    	lastTime = time;
					    	
				    		Log.d("CT Check", "readAnimationDeforms: animation, skin, bone, attachmentName, time, offset, vertices size: " + animation + ", " + aniSkin + ", " + aniBone + ", " + attachmentName + ", " + String.valueOf(time) + ", " + String.valueOf(offset) + ", " + String.valueOf(sd.vertices.size()));
					    	
				 		}
				 		
				 		reader.endArray();
				 		
				 	}
				 				 	
				 	reader.endObject();
			 				 	
			 	}
			 	
			 	reader.endObject();
		 	
		 }
		 			       
		 reader.endObject();
		 	
		
		return aData;
	}
		
	/**
	 * Reads per-bone timelines keyed by bone name and then by timeline type name; each type holds
	 * an array of keyframes with time, angle, x and y.
	 */
	private static ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> readAnimationBones(JsonReader reader, String animation, String section) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData>();
		double lastTime = 0f;
		
		reader.beginObject();
	 	
	 	while (reader.hasNext()) {
	 		String aniBone = reader.nextName();
	 		if (aniBone == null) {
	 			aniBone = "";
	 		}
	 		
	 		reader.beginObject();
        	
		 	while (reader.hasNext()) {
		 		String aniType = reader.nextName();
		 		if (aniType == null) {
		 			aniType = "";
		 		}
		 			
		 		reader.beginArray();
		 		
		 		while (reader.hasNext()) {
		 			double time = 0;
		 			double angle = 0;
		 			double x = 0;
		 			double y = 0;
		 			
		 			// Set the scale to default as 100%
		 			if (aniType.compareToIgnoreCase("scale") == 0) {
		 				x = 1f;
		 				y = 1f;
		 			}
		 			
		 			reader.beginObject();

		 			while (reader.hasNext()) {
		 				String name2 = reader.nextName();
						
		 				// time, angle, x and y are stored as read: no scaleApp applies to these
		 				// values, and angle is not normalized.
		 				if (name2.equals("time")) {
		 					time = reader.nextDouble();
		 				} else if (name2.equals("angle"))  {
		 					angle = reader.nextDouble();
		 				} else if (name2.equals("x")) {
		 					double thisX = reader.nextDouble();
		 					
		 					if (aniType.compareToIgnoreCase("scale") == 0) {
		 						x = thisX;
		 					} else {
		 						x = thisX;
		 					}
		 				} else if (name2.equals("y")) {
		 					double thisY = reader.nextDouble();
		 					if (aniType.compareToIgnoreCase("scale") == 0) {
		 						y = thisY;
		 					} else {
		 						y = thisY;
		 					}
		 				} else {
		 					reader.skipValue();
		 				}
		 			}

		 			reader.endObject();
		 		 		
		 			// Resetting at time 0 makes a timeline that starts at 0 record lastTime 0 for
		 			// its first key, instead of the end time of the previous timeline.
		 			if (time == 0f) {
		 				lastTime = 0f;
		 			}
		 			
			    	SpriteAnimatedSkeletal.SpritePartsAnimationData sd = new SpriteAnimatedSkeletal.SpritePartsAnimationData(animation, aniBone, aniType, time, lastTime, angle, x, y, section);
			    	
					aData.add(sd);
					lastTime = time;
			    	
		    		Log.d("CT Check", "readAnimationBones: animation, bone, aniType, time, angle, x, y: " + animation + ", " + aniBone + ", " + aniType + ", " + String.valueOf(time) + ", " +String.valueOf(angle) + ", " +String.valueOf(x) + ", " +String.valueOf(y));
			    	
		 		}
		 		
		 		reader.endArray();
		 		
		 	}
		 	
		 	reader.endObject();
		 	
		 }
		 			       
		 reader.endObject();
		 	
				        	
		return aData;
	}
	
	/**
	 * Reads per-slot timelines keyed by slot name and then by timeline type; each keyframe keeps
	 * its time, attachment name and color. The slot name is held in aniBone and passed in the bone
	 * position.
	 */
	private static ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> readAnimationSlots(JsonReader reader, String animation, String section) throws IOException {
		
		ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> aData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData>();
		double lastTime = 0f;
		
		reader.beginObject();
	 	
	 	while (reader.hasNext()) {
	 		String aniBone = reader.nextName();
	 		if (aniBone == null) {
	 			aniBone = "";
	 		}
	 		
	 		reader.beginObject();
        	
		 	while (reader.hasNext()) {
		 		String aniType = reader.nextName();
		 		if (aniType == null) {
		 			aniType = "";
		 		}
		 			
		 		reader.beginArray();
		 		
		 		while (reader.hasNext()) {
		 			double time = 0;
		 			String color = "";
		 			String attachmentName = "";

		 			reader.beginObject();
		 			
		 			while (reader.hasNext()) {
		 				String name2 = reader.nextName();
						
		 				
		 				if (name2.equals("time")) {
		 					time = reader.nextDouble();
		 				} else if (name2.equals("name"))  {
		 					// A null name is consumed with skipValue and recorded as an empty
		 					// string, so a record still exists for that time.
		 					if (reader.peek() == JsonToken.NULL) {
		 						attachmentName = "";
		 						reader.skipValue();
		 					} else {
		 						attachmentName = reader.nextString();
		 					}
		 				} else if (name2.equals("color") && reader.peek() != JsonToken.NULL) {
		 					// A missing or null color stays empty, and hex2Color turns it into
		 					// white.
		 					color = reader.nextString();
		 				} else {
		 					reader.skipValue();
		 				}
		 			}

		 			reader.endObject();
		 				 		
			 		if (time == 0f) {
			 			lastTime = 0f;
			 		}
		 				 		
			    	SpriteAnimatedSkeletal.SpritePartsAnimationData sd = new SpriteAnimatedSkeletal.SpritePartsAnimationData(animation, aniBone, aniType, time, lastTime, attachmentName, section, hex2Color(color));

			    	aData.add(sd);
			    	
			    	lastTime = time;
			    	
		    		Log.d("CT Check", "readAnimationSlots: animation, bone, aniType, time, attachmentName: " + animation + ", " + aniBone + ", " + aniType + ", " + String.valueOf(time) + ", " + attachmentName);
			    	
		 		}
		 		
		 		reader.endArray();
		 		
		 	}
		 	
		 	reader.endObject();
		 	
		 }
		 			       
		 reader.endObject();
		
				        	
		return aData;
	}
	
	/**
	 * Parses an RRGGBBAA hex string: the last two digits are alpha, and the first six are red,
	 * green and blue. ff000080 gives alpha 128, red 255, green 0 and blue 0. An empty string gives
	 * opaque white; a string shorter than eight characters makes substring throw, and non-hex
	 * digits make valueOf throw NumberFormatException.
	 */
	public static int hex2Color(String hexValue) {
		int alpha, r, g, b;
		
		if (hexValue.isEmpty()) {
			return Color.WHITE;
		} else {
			alpha = Integer.valueOf(hexValue.substring(6,8), 16);
			r = Integer.valueOf(hexValue.substring(0,2), 16);
			g = Integer.valueOf(hexValue.substring(2,4), 16);
			b = Integer.valueOf(hexValue.substring(4,6), 16);
					
			return Color.argb(alpha, r, g, b);
		}
	}
}
