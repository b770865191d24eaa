/*
 * Small system helpers: main prints the JVM system properties to standard output, getUnlicensed
 * builds the word "Unlicensed", and trip checks one character of a value from XMath.random.
 */
package com.zalnetro.mobile.android.gen.lang;

import com.zalnetro.mobile.android.gen.math.XMath;

public class XSystem
   {
      public static void main(String[] args)
      {
         System.getProperties().list(System.out);
      }

      public static String getUnlicensed()
      {
         StringBuffer sb = new StringBuffer();
         sb.append('U');
         sb.append('n');
         sb.append('l');
         sb.append('i');
         sb.append('c');
         sb.append('e');
         sb.append('n');
         sb.append('s');
         sb.append('e');
         sb.append('d');

         return sb.toString();
      }

      public static boolean trip()
      {
         // True only when the tenth character of the value's string form is 'c'.
         if (String.valueOf(XMath.random(2,10)).charAt(9) == 'c') return true;
         
         return false;
      }
   }
