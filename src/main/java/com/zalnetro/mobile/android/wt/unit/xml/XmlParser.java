/*
 * Reads a file of lines shaped like <string name="s0">tab</string> into a name-to-value map plus
 * parallel name and value arrays kept in file order. setXmlFile must run before length, getName or
 * the array getters, since names is null until then. Any exception during reading resets both
 * arrays to empty and returns 0. main prints each name of a second file with its value from the
 * first.
 */
package com.zalnetro.mobile.android.wt.unit.xml;

import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.lang.XString;

import java.util.HashMap;
import java.util.Vector;

/**
 * <p>Title: XmlParser</p>
 *
 */

public class XmlParser{
    /**
     * Repeated names keep the last value here, while the arrays keep every entry.
     */
    HashMap<String, String> text = new HashMap<String, String>();
    String[] names;   
    String[] values;
    
   public String getValue(String key){	   
       return text.get(key);
   }
    
   public String getName(int i){
	   // Only the upper bound is checked.
	   if(i >= names.length){
	       return null;
	   }	   
	   return names[i];
   }
   
   public String[] getNameArray(){
    return names;
   }
   
   public String[] getValueArray(){
    return values;
   }
   
   public int length(){
       return names.length;
   }
        
   public int setXmlFile(String xmlFile){	
	try{
	    Vector<String> vName = new Vector<String>();
	    Vector<String> vValue = new Vector<String>();
	    String[] ss = NFile.readLines(xmlFile);
	    for (int i = 0; i < ss.length; i++) {  	
		String line = ss[i].trim();
		// Blank lines and lines starting with # are skipped.
		if(line.length() <1 || line.charAt(0) =='#'){
		    continue;
		}    
		// <string name="s0">tab</string>
		// <string name="s1">one</string>
		String[] x = XString._Tokens(line, "=");
		int eq = line.indexOf('=');
		int gt = line.indexOf('>');
		int lt = line.lastIndexOf('<');
		// For <string name="s0">tab</string>, eq is 12, gt is 17 and lt is 21, giving name s0 and
		// value tab.
		if(x.length < 2 || eq < 0 || gt < eq || lt <= gt){
		    continue;
		}
		String name = getFieldString(line.substring(eq + 1, gt));
		String value = line.substring(gt + 1, lt);
		vName.add(name);
		vValue.add(value);	
		text.put(name, value);
	    }	
	    names = new String[vName.size()];
	    values = new String[vValue.size()];
	    vName.copyInto(names);
	    vValue.copyInto(values);		
	}catch(Exception e){
	    // Leaves empty arrays rather than null after a failure.
	    names = new String[0];
	    values = new String[0];
	    return 0;
	}
	return names.length;
   }
    
   private String getFieldString(String line){
	line = line.trim();
	int i1 = line.indexOf('"');
	int i2 = line.lastIndexOf('"');
	// Without a quoted pair the trimmed text itself is used as the name.
	if(i1 < 0 || i2 < 0 || i1 >= i2){
	    return line;
	}
	return line.substring(i1+1, i2);
   }	
 	
   // prints every name of the second file with its value from the first file
   private static void doWork(String fn, String fn2){
	XmlParser xp = new XmlParser();
	xp.setXmlFile(fn);	
	    		
	XmlParser xp2 = new XmlParser();
	xp2.setXmlFile(fn2);	    
	String[] ss = xp2.getNameArray();
	for(int i=0; i < ss.length; i++){
	    String key = ss[i];
	    // Names missing from the first file print as null.
	    String value = xp.getValue(key);
	    System.out.println(key + " --> " + value);
	}
   }
    
   public static void main(String[] x){
	if(x.length !=2){
	    System.err.println("<args> : eng.xml targetLang.xml");
	    return;
	}
	doWork(x[0], x[1]);

   }
   

}
