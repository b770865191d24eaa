/*
 * Parses the stored text lines into hash maps, skipping any line whose key or value is missing or
 * empty instead of failing. The constructor keeps the lines that XFile.readLines returns for the
 * start and end values NFile derives from the title. The delimiters array is shared by both
 * converters and read at conversion time, so setDelimiter only affects calls made after it.
 * toHashMap reads either one pair per line or parallel key and value lists from the first line.
 * toMultiHashMap maps each key to a sub map whose entries all hold the same given value.
 */
package com.zalnetro.mobile.android.wt.unit.xml;

import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.lang.XString;

import java.util.HashMap;

/**
 * <p>Purpose: convert xml string array to a HashMap</p>
 *
 */
public class Xml2Map {

    String[] lines;
    /**
     * Index 0 separates the key part from the value part, 1 splits the key list and 2 splits the
     * value list; in toHashMap a space at 1 or 2 splits that part into single characters.
     */
    char[] delimiters ={':', ',', ','};
    String title;
    
    public Xml2Map(String title, String[] lines){
	this.title = title;
	this.lines = XFile.readLines(lines, NFile.getTagStart(title), NFile.getTagEnd(title));
    }
    
    public void setDelimiter(int index, char delimiter){
	// Indexes outside 0 to 2 are ignored without notice.
	if(index < 0 || index > 2){
	    return;
	}else{
	    delimiters[index] = delimiter;
	}
    }
    
    /**
     * Text lines array to parse and put key and value as one-to-one map.
     * @param havetoken : true if every line holds one key:value pair,
     *                    false if the first line holds key1,key2:value1,value2.
     * @return hashMap of key and value.
     */
    public HashMap<String, String> toHashMap(boolean havetoken){
	HashMap<String, String> results = new HashMap<String, String>();
	// Null or empty input yields an empty map, never null.
	if(lines == null || lines.length <1){
	    return results;
	}
	if(havetoken){ // line format: key:value
	    for(String line : lines){
		int index = -1;
		String key = null;
		String value = null;
		try{
		    index = line.indexOf(delimiters[0]);
		    // A result below 1 means the delimiter is absent (-1) or first (empty key), e.g. ":x"
		    // gives 0 and is skipped.
		    if(index <1){
			    continue;
			}
			key = line.substring(0, index).trim();
			if(key.length() <1){
			    continue;
			}
			value = line.substring(index+1).trim();
			if(value.length() <1){
			    continue;
			}
		}catch(Exception e){
		    continue;
		}	
		// A repeated key overwrites the value from the earlier line.
		results.put(key, value);	
	    }
	}else{ // first line format: key1,key2:value1,value2
	    try{
		String line = lines[0];
		int index = line.indexOf(delimiters[0]);
		if(index <1){
		    return results;
			}
		String part = line.substring(0, index).trim();
		String[] keys = null;
		// With space delimiters, "abc:xyz" pairs characters by position: a to x, b to y, c to z.
		if(delimiters[1] !=' '){
		    keys = XString._Tokens(part, String.valueOf(delimiters[1]));
		}else{
		    keys = new String[part.length()];
		    for(int i=0; i < part.length(); i++){
			keys[i] = String.valueOf(part.charAt(i));
		    }    
		}		
		part = line.substring(index+1).trim();		 
		String[] values = null;
		if(delimiters[2] !=' '){
		    values = XString._Tokens(part, String.valueOf(delimiters[2]));
		}else{
		    values = new String[part.length()];
		    for(int i=0; i < part.length(); i++){
			values[i] = String.valueOf(part.charAt(i));
		    }
		}
		// Unequal counts give an empty map rather than a partial pairing.
		if(keys.length != values.length){
		    return results;
		}
		String key = null;
		String value = null;
		for(int i=0; i < keys.length; i++){	    
		    try{
			key = keys[i].trim();
			if(key.length()<1){
				continue;
			    }
			value = values[i].trim();
			if(value.length()<1){
				continue;
			    }    
		    }catch(Exception e){
			
		    }
		    results.put(key, value);
		}	
	    }catch(Exception e){
		
	    }
	}
	return results;
    }
    
    /**
     * Multi-to-multi, key1:key2, key10, ...
     * @param dummy : value stored for every sub key
     * @return results of multi-to-multi map
     */
    public HashMap<String, HashMap<String, String>> toMultiHashMap(String dummy){
	HashMap<String, HashMap<String, String>> results = new HashMap<String, HashMap<String, String>>();
	if(lines == null || lines.length <1){
	    return results;
	}
	for(String line : lines){
	    try{
		int index = line.indexOf(delimiters[0]);
		if(index <1){
			    continue;
			}
			String key = line.substring(0, index).trim();
			if(key.length() <1){
			    continue;
			}
			String value = line.substring(index+1).trim();
			if(value.length() <1){
			    continue;
			}
	    
		// Values are split with delimiters[2], not delimiters[1], so the value-list separator
		// governs this method.
		String[] vals = XString._Tokens(value, String.valueOf(delimiters[2]));
		if(vals == null || vals.length<1){
		    continue;
		}
		HashMap<String, String> sub = new HashMap<String, String>();
		for(int i=0; i < vals.length; i++){
		    sub.put(vals[i], dummy);
		}
		// A repeated key replaces the whole earlier sub map.
		results.put(key, sub);
	    }catch(Exception e){
	    }
	}
	return results;
    }
        
}
