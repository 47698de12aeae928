package com.pribera.android.games.lib.elements;

import java.util.ArrayList;

/**
 * Object DynamicValueStorage
 * 
 * Purpose: Class to manage a collection of dynamically configured arrays
 * in order to store diverse values
 */

public class DynamicValueStorage {

	public final static int VALUE_TYPE_STR = 0;
	public final static int VALUE_TYPE_INT = 1;
	public final static int VALUE_TYPE_LONG = 2;
	public final static int VALUE_TYPE_FLOAT = 3;
	public final static int VALUE_TYPE_DOUBLE = 4;
	public final static int VALUE_TYPE_LOGICAL = 5;
	
	//This is a selection of constants.  Since they are constants they CANNOT be reconfigured without recompiling the code
	//However when setting/retrieving Dynamic values, you should always reference these constants
	
	//Miscellaneous
	public final static int HASH_CODE_MISC = "misc".hashCode();
	public final static int HASH_CODE_OTHER = "other".hashCode();
	
	public final static int HASH_CODE_POWER = "power".hashCode();
	public final static int HASH_CODE_SPEED = "speed".hashCode();
	
	// Score Highlights
	public final static int HASH_CODE_SCORE = "score".hashCode();
	public final static int HASH_CODE_POINTS = "points".hashCode();
	
	//Range
	public final static int HASH_CODE_DISTANCE = "distance".hashCode();
	
	//Dragging
    public final static int HASH_CODE_ISDRAGGING = "dragging".hashCode();
    public final static int HASH_CODE_DRAGGED_DISTANCE = "drag_distance".hashCode();
    
    ArrayList<ValuesStruct> valueArray;
    private int itemsMax;
    
    
    /**
     * One named value: itemsMax string slots indexed by item, a type tag and one default shared by
     * all items.
     */
    public class ValuesStruct  {
		public ValuesStruct() {  }
		public ValuesStruct(int items) { value = new String[items];  }
		private int valueType;
    	private int valueName;
    	private String[] value;
    	private String valueDefault;
    }

    /**
     * Must run before any other call, since valueArray is created here. Calling it again drops
     * every entry. Each entry gets its slot array when it is created, so itemsMax sizes every
     * entry made after this call.
     */
    public void Initialize(int items) {
    	itemsMax = items;
		valueArray = new ArrayList<ValuesStruct>();
    }
    
    /**
     * Linear scan returning the first match, or -1. The add paths check here first, so each name
     * appears at most once.
     */
    private int searchValueArray(int valueName) {
    	int valueIndex = -1;
    	for(int i = 0; i < valueArray.size(); i++) {
    		if(valueArray.get(i).valueName == valueName) {
    			valueIndex = i;
    			break;
    		}
    	}
    	return valueIndex;
    }

    /**
     * Returns the existing index unchanged when the name is already present, so the first type
     * given for a name stays. New entries get itemsMax null slots.
     */
    public int addDynamicValue(int valueName, int type) {
    	int arrayLength = valueArray.size();
    	int valueIndex = searchValueArray(valueName);
    	if(valueIndex > -1) {
    		return valueIndex;
    	} else {
    		ValuesStruct v = new ValuesStruct(itemsMax);
    		v.valueName = valueName;
    		v.valueType = type;
    		valueArray.add(v);
    		if(valueArray.size() != arrayLength) {
    			arrayLength = valueArray.size();
    			return arrayLength - 1;
    		} else {
    			return -1;
    		}
    	}
    }
      
    /**
     *  int valueName - Unique Integer representing the name of the value to be stored
     *  String defaultValue - String representation of the default value
     *  for each item
     *  Notes: Values are always stored internally as Strings 
     */
    public void setDynamicDefaultValue(int valueName, String defaultValue) {
    	int valueIndex = searchValueArray(valueName);
    	// An entry created here keeps valueType 0, which is VALUE_TYPE_STR, and its slots stay
    	// null until they are set or reset.
    	if(valueIndex == -1) {
    		//Create the value entry carrying the given default
    		ValuesStruct v = new ValuesStruct(itemsMax);
    		v.valueName = valueName;
    		v.valueDefault = defaultValue;
    		valueArray.add(v);
    	} else {
    		//Set the default value for the item in context
    		valueArray.get(valueIndex).valueDefault = defaultValue;
    	}
    }

    public void setDynamicDefaultValue(int valueName, int defaultValue) {
    	setDynamicDefaultValue(valueName, String.valueOf(defaultValue));
    }
    
    public void setDynamicDefaultValue(int valueName, float defaultValue) {
    	setDynamicDefaultValue(valueName, String.valueOf(defaultValue));
    }

    public void setDynamicDefaultValue(int valueName, double defaultValue) {
    	setDynamicDefaultValue(valueName, String.valueOf(defaultValue));
    }    
    
    public void setDynamicDefaultValue(int valueName, boolean defaultValue) {
    	setDynamicDefaultValue(valueName, String.valueOf(defaultValue));
    }
   
  /**
   *   Note: getDynamicDefaultValue by design does not have an item paramater
   */
    public String getDynamicDefaultValue(int valueName) {
    	int valueIndex = searchValueArray(valueName);
    	if(valueIndex == -1) {
    		return "";
    	} else {
    		//get the default value for the item in context
    		return valueArray.get(valueIndex).valueDefault;
    	}
    }
    
    public int getDynamicDefaultValueInt(int valueName) {
    	String defaultValue = getDynamicDefaultValue(valueName);
    	if(defaultValue == null || defaultValue.isEmpty()) {
    		return 0;
    	} else {
    		// Throws NumberFormatException when the default was stored in another form, e.g. "2.5"
    		// from the float overload.
    		return Integer.valueOf(defaultValue);
    	}
    }
    
    public float getDynamicDefaultValueFloat(int valueName) {
    	String defaultValue = getDynamicDefaultValue(valueName);
    	if(defaultValue == null || defaultValue.isEmpty()) {
    		return 0;
    	} else {
    		return Float.valueOf(defaultValue);
    	}
    }
    
    public double getDynamicDefaultValueDouble(int valueName) {
    	String defaultValue = getDynamicDefaultValue(valueName);
    	if(defaultValue == null || defaultValue.isEmpty()) {
    		return 0;
    	} else {
    		return Double.valueOf(defaultValue);
    	}
    }
    
    public boolean getDynamicDefaultValueBool(int valueName) {
    	String defaultValue = getDynamicDefaultValue(valueName);
    	// Boolean.valueOf gives true only for "true", ignoring case, so "" and "1" read as false.
    	if(defaultValue == null) {
    		return false;
    	} else {
    		return Boolean.valueOf(defaultValue);
    	}
    }    

    /**
     * Copies each entry's default into slot item. This is the only place defaults reach the slots,
     * so reset an item before reading it if defaults matter. item must be 0 or more; values at or
     * above itemsMax are ignored.
     */
    public void resetDynamicValue(int item) {
    	if(item < itemsMax) {
    		for(int i = 0; i < valueArray.size(); i++) {
    			valueArray.get(i).value[item] = valueArray.get(i).valueDefault;
    		}
    	}
    }
    
    public void resetDynamicValueAll(int item) {
    	if(item < itemsMax) {
    		for(int i = 0; i < valueArray.size(); i++) {
    			valueArray.get(i).value[item] = valueArray.get(i).valueDefault;
    		}
    	}
    }
    
    
    //Note: some of these functions may be redundant but they provide type protection
    /**
     *  Notes: setDynamicValue() will create a new value array using String data type
     *  If you need to explicitly declare integer, boolean, or other data types, create
     *  your array and set the default value before assigning the first item on the array
     *  Note: Default values are not set automatically  
     */
    public void setDynamicValue(int valueName, int item, String value) {
    	// A name not yet present is created on first write with this overload's type. A later
    	// write through another overload still stores into the same string slots.
    	if(item < itemsMax) {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			//Implicit value creation
    			valueIndex = addDynamicValue(valueName, VALUE_TYPE_STR);
    			if(valueIndex == -1) {
    				return;
    			}
    		}
			valueArray.get(valueIndex).value[item] = value;        	
    	} else {
    		return;
    	}
    }
    
    public void setDynamicValue(int valueName, int item, int value) {
    	if(item < itemsMax) {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			//Implicit value creation
    			valueIndex = addDynamicValue(valueName, VALUE_TYPE_INT);
    			if(valueIndex == -1) {
    				return;
    			}
    		}
			valueArray.get(valueIndex).value[item] = String.valueOf(value);        	
    	} else {
    		return;
    	}
    }
      
    public void setDynamicValue(int valueName, int item, double value) {
    	if(item < itemsMax) {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			//Implicit value creation
    			valueIndex = addDynamicValue(valueName, VALUE_TYPE_DOUBLE);
    			if(valueIndex == -1) {
    				return;
    			}
    		}
			valueArray.get(valueIndex).value[item] = String.valueOf(value);        	
    	} else {
    		return;
    	}
    }
    
    public void setDynamicValue(int valueName, int item, float value) {
    	if(item < itemsMax) {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			//Implicit value creation
    			valueIndex = addDynamicValue(valueName, VALUE_TYPE_FLOAT);
    			if(valueIndex == -1) {
    				return;
    			}
    		}
			valueArray.get(valueIndex).value[item] = String.valueOf(value);        	
    	} else {
    		return;
    	}
    } 
    
    public void setDynamicValue(int valueName, int item, boolean value) {
    	if(item < itemsMax) {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			//Implicit value creation
    			valueIndex = addDynamicValue(valueName, VALUE_TYPE_LOGICAL);
    			if(valueIndex == -1) {
    				return;
    			}
    		}
			valueArray.get(valueIndex).value[item] = String.valueOf(value);        	
    	} else {
    		return;
    	}
    } 
    
    //Note: By design strings will always return a non-null string value that's valid for usage in the calling function
    public String getDynamicValueStr(int valueName, int item) {
    	if(item >= itemsMax) {
    		return "";
    	} else {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			return "";
    		} else {
    			// Never returns null: a missing name, an out-of-range item or an unset slot all
    			// give "".
    			return (valueArray.get(valueIndex).value[item] == null) ? "" : valueArray.get(valueIndex).value[item];
    		}
    	}
    }

    //Note: Attempting to return from a null value, object or data type, will cause an exception error
    //leading to an app crash.  All Get Values must return a value of the corresponding type even if it's default
    public int getDynamicValueInt(int valueName, int item) {
    	if(item >= itemsMax) {
    		return 0;
    	} else {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			return 0;
    		} else {
    			// A null slot reads as 0, not as the default. Integer.valueOf throws
    			// NumberFormatException if the text is not an integer, e.g. "1.5" stored through
    			// the float overload under the same name.
    			return (valueArray.get(valueIndex).value[item] == null) ? 0 : Integer.valueOf(valueArray.get(valueIndex).value[item]);
    		}
    	}
    } 
    
    public double getDynamicValueDouble(int valueName, int item) {
    	if(item >= itemsMax) {
    		return 0;
    	} else {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			return 0;
    		} else {
    			return (valueArray.get(valueIndex).value[item] == null) ? 0 : Double.valueOf(valueArray.get(valueIndex).value[item]);
    		}
    	}
    }    
    
    public float getDynamicValueFloat(int valueName, int item) {
    	if(item >= itemsMax) {
    		return 0;
    	} else {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			return 0;
    		} else {
    			return (valueArray.get(valueIndex).value[item] == null) ? 0 : Float.valueOf(valueArray.get(valueIndex).value[item]);
    		}
    	}
    } 
    
    public boolean getDynamicValueBool(int valueName, int item) {
    	if(item >= itemsMax) {
    		return false;
    	} else {
    		int valueIndex = searchValueArray(valueName);
    		if(valueIndex == -1) {
    			return false;
    		} else {
    			return (valueArray.get(valueIndex).value[item] == null) ? false : Boolean.valueOf(valueArray.get(valueIndex).value[item]);
    		}
    	}
    }      
    
}
