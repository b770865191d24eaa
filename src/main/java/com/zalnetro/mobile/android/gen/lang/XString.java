/*
 * Static string helpers with no shared state. Text is split either on a set of delimiter
 * characters through StringTokenizer, or on a whole separator string: the recursive
 * getTokens(Vector,...) does that split and feeds getTokenizedStrings and getTokenizedString.
 * Other methods cover trimmed membership and index lookups, case-insensitive substring matching,
 * fixed-width padding or truncation, a grep with ^ and $ anchors, and replace variants that take
 * anchors or single characters. The rest parse numbers with fallback defaults and join or split
 * arrays on SEPARATOR.
 */
package com.zalnetro.mobile.android.gen.lang;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

public class XString
   {
      public static final int ALIGNMENT_BEGINNING = 0;
      public static final int ALIGNMENT_CENTER = 1;
      public static final int ALIGNMENT_END = 2;
      /**
       * Newline used as the default joiner by toString(String[]) and the default splitter by
       * toStrings.
       */
      public static final String SEPARATOR = "\n";
      

      /**
       * sep is a set of delimiter characters, not a string to match; runs of delimiters yield no
       * empty tokens and each token is trimmed, so "a, b,,c" with "," gives a, b, c.
       */
      public static String[] _Tokens(String line, String sep)
      {
         ArrayList<String>  a = new ArrayList<String> ();
         StringTokenizer st = new StringTokenizer(line, sep);

         while(st.hasMoreTokens())
            a.add(st.nextToken().trim());

         String tokens[] = new String[a.size()];
         a.toArray(tokens);

         return tokens;
      }

      /**
       * Appends to the caller's list without clearing it, so repeated calls accumulate tokens; the
       * LinkedList overload behaves the same.
       */
      public static void putTokens(String line, String sep, ArrayList<String>  a)
      {
         StringTokenizer st = new StringTokenizer(line, sep);

         while(st.hasMoreTokens())
            a.add(st.nextToken().trim());
      }

      public static void putTokens(String line, String sep, LinkedList<String> a)
      {
         StringTokenizer st = new StringTokenizer(line, sep);

         while(st.hasMoreTokens())
            a.add(st.nextToken().trim());
      }

      /**
       * A null line fails the instanceof test and yields an empty array. The leading space is
       * removed again by trim, but it makes an empty line produce one empty token when sep has no
       * space. Each call prints a notice to standard output.
       */
      public static String[] getTokens(String line, String sep)
      {
         Vector<String> tokens = new Vector<String>();

         if (line instanceof String)
         {
            line = " " + line;
            StringTokenizer st = new StringTokenizer(line, sep);
   
            while (st.hasMoreTokens())
               tokens.addElement(st.nextToken().trim());
         }
         String[] ret = new String[tokens.size()];
         tokens.copyInto(ret);
         
         System.out.println("getTokens() is Deprecated...");
         System.out.println("As latest version, replaced by getTokenizedStrings()");
         
         return ret;
      }      
      
      /**
       * Splits on the exact separator string and keeps empty fields, recursing on the remainder.
       * For "a,,b" with ",": left "a", then "" from ",b", then "b". A trailing separator adds a
       * final "", so "a," gives a and "".
       */
      public static void getTokens(Vector<String> seed, String line, String sep)
      {
         int i0 = line.indexOf(sep);
         
         if (i0 < 0)
         {
            seed.addElement(line);
            return;
         }
         int i1 = i0 + sep.length();
         String left = i0 > 0 ? line.substring(0,i0) : "";
         seed.addElement(left);
         
         if (i1 < line.length())
         {
            String right = line.substring(i1);
            getTokens(seed,right,sep);
         }
         else seed.addElement("");
      }
      
      public static boolean isContained(String teacher, ArrayList<String> students)
      {
         // A null teacher or list returns false; both sides are trimmed before comparing.
         if (teacher instanceof String && students instanceof ArrayList)
         {
            teacher = teacher.trim();
            for (int i=0; i<students.size(); i++)
               if (teacher.equals(students.get(i).trim()))
                  return true;
         }
         return false;
      }      

      public static boolean isContained(String teacher, String students[])
      {
         if (teacher instanceof String && students instanceof String[])
         {
            teacher = teacher.trim();
            for (int i=0; i<students.length; i++)
               if (teacher.equals(students[i].trim()))
                  return true;
         } 
         return false;
      }

      /**
       * Plain linear scan for an exact char match; the int overload below works the same way.
       */
      public static boolean isContained(char teacher, char students[])
      {
         for (int i=0; i<students.length; i++)
            if (teacher == students[i])
               return true;

         return false;
      }

      public static boolean isContained(int teacher, int students[])
      {
         for (int i=0; i<students.length; i++)
            if (teacher == students[i])
               return true;

         return false;
      }

      /**
       * Compares without trimming and consumes the iterator up to the first match. Any exception
       * thrown while iterating is swallowed and reported as false.
       */
      public static boolean isContained(String teacher, Iterator<String> i)
      {
         try
         {
            while (i.hasNext())
               if (teacher.equals(i.next()))
                  return true;
         }
         catch (Exception whatever)
         {
         }
         return false;
      }
      
      /**
       * Case-insensitive substring test that returns the matching indices in array order;
       * ["Apple","pear",null] with "P" gives 0 and 1.
       */
      public static int []getMatchStringIndex(String vlines[], String chosenLine)
      {
         Vector<Object> v = new Vector<Object>();
         int i=0;

         try
         {
            // A null chosenLine or null array throws here or at the loop test; the outer catch
            // turns that into an empty result.
            String wantedLine = chosenLine.toLowerCase();

            for (i=0; i<vlines.length; i++)
            {
               try 
               {
                  if (vlines[i].toLowerCase().indexOf(wantedLine)>=0)
                     v.addElement(i);
               }
               catch (NullPointerException npe){}            
            }            
         }
         catch (Exception e)
         {
         }
         int sub[] = new int[v.size()];
         for (i=0; i<sub.length; i++)
            sub[i] = ((Integer) v.elementAt(i)).intValue();

         return sub;
      }

      /**
       * Returns the original strings, not the lower-cased copies used for matching.
       */
      public static String[] getMatchStrings(String items[], String item)
      {
         int x[] = getMatchStringIndex(items, item);
         String[] ret = new String[x.length];

         for (int i=0; i<ret.length; i++)
            ret[i] = items[x[i]];

         return ret;
      }

      /**
       * Trimmed exact match that returns the first index; a null item or array gives -1.
       */
      public static int getContainedIndex(String item, String items[])
      {
         if (item instanceof String && items instanceof String[])
         {
            item = item.trim();
            for (int i=0; i<items.length; i++)
               if (item.equals(items[i].trim()))
                  return i; 
         }
         return -1;
      }

      /**
       * With lenet set, the trimmed item only has to be a prefix of a trimmed entry; "ab" matches
       * the entry " abc ". An empty item therefore matches index 0. Without lenet it is the exact
       * lookup above.
       */
      public static int getContainedIndex(String item, String items[], boolean lenet)
      {
         int indx = -1;
         if (lenet)
         {
            if (item instanceof String && items instanceof String[])
            {
               item = item.trim();
               for (int i=0; i<items.length; i++)
               {
                  String lit = items[i].trim();
                  if (item.length() <= lit.length() && item.equals(lit.substring(0,item.length())))
                     return i;
               } 
            }
         }
         else return getContainedIndex(item, items);
         
         return indx;
      }

      /**
       * Null from the two-argument form is passed straight through.
       */
      public static String[] getTokenizedStrings(String line, String item, boolean trimIt)
      {
         String list[] = getTokenizedStrings(line, item);
         
         if (list == null) return list;
         
         if (trimIt)
            for (int i=0; i<list.length; i++)
               list[i] = list[i].trim();

         return list;
      }      

      /**
       * Splits on the whole separator string and keeps empty fields; a line without the separator
       * comes back as a one-element array, and a null line or separator gives null.
       */
      public static String[] getTokenizedStrings(String line, String item)
      {
         Vector<String> tokens = new Vector<String>();

         if (line instanceof String && item instanceof String)
         {
            // At either end the separator is padded with a backtick, which getTokens keeps as its
            // own field and the code below blanks again. ",a,,b," becomes "`,a,,b,`", then `, a,
            // "", b, `, and finally "", a, "", b, "".
            if (line.indexOf(item)<0) return new String[]{line};
            else if (line.substring(0,item.length()).equals(item))
               line = new String("`"+line);
            if (line.substring(line.length()-item.length(),line.length()).equals(item))
               line = new String(line+"`");
               
            getTokens(tokens, line, item);
               
            String[] ret = new String[tokens.size()];
            tokens.copyInto(ret);
            
            if (ret[0].equals("`")) ret[0] = "";

            if (ret[ret.length - 1].equals("`"))
               ret[ret.length - 1] = "";

            return ret;            
         }
         else return null;
      }

      /**
       * order is 1-based, so order 2 of "a;b;c" with ";" gives "b". Out-of-range orders or null
       * input give null.
       */
      public static String getTokenizedString(String line, String item, int order)
      {
         String [] tokens = getTokenizedStrings(line, item);
         
         if (!(tokens instanceof String[])) return null;
         
         if (order < 1 || order > tokens.length)
            return null;
         else return tokens[order - 1];         
      }      

      /**
       * Always returns exactly length characters, truncating long text or padding on the right:
       * "abc" with 5 gives "abc" plus two spaces.
       */
      public static String alignStringBeginning(String line, int length)
      {
         if (line.length() >= length)
            return line.substring(0, length);
         else
         {
            StringBuffer sb = new StringBuffer();
            sb.append(line);

            for (int i = sb.length(); i < length; i++)
               sb.append(' ');

            sb.setLength(length);
            return sb.toString();
         }
      }

      /**
       * Same width rule, but the padding goes on the left.
       */
      public static String alignStringEnd(String line, int length)
      {
         if (line.length() >= length)
            return line.substring(0, length);
         else
         {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < length - line.length(); i++)
               sb.append(' ');

            sb.append(line);
            sb.setLength(length);
            return sb.toString();
         }
      }

      /**
       * arrange needs at least one character. When the spare width is odd, the extra space goes on
       * the right unless arrange starts with r or R. "ab" at width 5 has 3 spare: left 1 and right
       * 2, or left 2 and right 1 with "R".
       */
      public static String alignStringCenter(String line, int length, String arrange)
      {
         String operator = arrange.toUpperCase();
         char align = operator.charAt(0);
         
         if (line.length() >= length)
            return line.substring(0, length);
         else
         {
            StringBuffer sb = new StringBuffer();
            int off = 0;

            if ((length - line.length()) % 2 == 1)
            {
               off = (length - line.length()) / 2;

               if (align == 'R')
                  off = off + 1;
            }
            else off = (length - line.length()) / 2;

            for (int i = 0; i < off; i++)
               sb.append(' ');

            sb.append(line);

            for (int i = sb.length(); i < length; i++)
               sb.append(' ');

            sb.setLength(length);
            return sb.toString();
         }
      }

      /**
       * Only one anchor is honoured: "^x" keeps lines starting with x, "x$" keeps lines ending
       * with x, and anything else is a plain substring test. A line that fails the anchored test
       * is still kept if it contains opt literally, ^ or $ included. An empty opt keeps every
       * line.
       */
      public static String[] getGrepLines(String lines[], String opt)
      {
         boolean searchBeginning = false;
         boolean searchEnding = false;
         String line = "";

         if (opt.startsWith("^"))
         {
            searchBeginning = true;
            line = opt.substring(1);
         }
         else if (opt.endsWith("$"))
         {
            searchEnding = true;
            line = opt.substring(0, opt.length() - 1);
         }

         Vector<String> v = new Vector<String>();

         for (int i = 0; i < lines.length; i++)
         {
            String li = lines[i];

            if (searchBeginning && li.startsWith(line) ||
                searchEnding && li.endsWith(line))
               v.addElement(li);
            else if (li.indexOf(opt) >= 0) v.addElement(li);
         }
         String[] found = new String[v.size()];
         v.copyInto(found);

         return found;
      }

      /**
       * Applies the single-string replace to each element and returns a new array.
       */
      public static String[] replace(String sources[], String target, String replace)
      {
         String ret[] = new String[sources.length];

         for(int i=0; i<ret.length; i++)
            ret[i] = replace(sources[i], target, replace);

         return ret;
      }

      /**
       * Strips one pair of surrounding double quotes only when the text is longer than two
       * characters; a quoted " a " becomes the space-padded a.
       */
      private static String ejectQuatation(String s)
      {
         int len = s.length();

         if (len > 2)
         {
            if (s.charAt(0) 	   == '"' && 
                s.charAt(len - 1)   == '"') return s.substring(1, len - 1);
         }

         return s;
      }

      /**
       * Both arguments lose surrounding quotes first. A target starting with ^ replaces the prefix
       * once, and a bare ^ prepends. A target ending with $ does the same at the end. Otherwise
       * every occurrence is replaced: "aXbX" with X to YY gives "aYYbYY". An empty target leaves
       * the line unchanged.
       */
      public static String replace(String line, String target, String replace)
      {
         target = ejectQuatation(target);
         replace = ejectQuatation(replace);
         
         int tokenLen = target.length();
         
         if (target.equals(replace)) return new String(line);
         String out = new String(line);
         
         if (target.startsWith("^"))
         {
            if (target.length()>1)
            {
               String tmp = target.substring(1);
               if (line.startsWith(tmp))
               {
                  out = new String(replace +
                        line.substring(tmp.length()));
               }
            }
            else out = new String(replace + line);
            
            return out;
         }
         
         if (target.endsWith("$"))
         {
            if (target.length()>1)
            {
               String tmp = target.substring(0,target.length()-1);
               if (line.endsWith(tmp))
               {
                  // Because endsWith held, lastIndexOf finds the suffix itself and keeps
                  // everything before it.
                  out = new String(line.substring(0,line.lastIndexOf(tmp)) +
                        replace);
               }
            }
            else out = new String(line + replace);
            
            return out;
         }

         int from = 0;
         while (true)
         {
            int off = line.indexOf(target, from);

            if (tokenLen > 0 && off >= 0)
            {
               StringBuffer sb = new StringBuffer();

               if (off > 0)
                  sb.append(line.substring(0, off));

               sb.append(replace);

               if (off + tokenLen < line.length())
                  sb.append(line.substring(off + tokenLen));

               line = sb.toString();
               // The search resumes after the inserted text, so a replacement that contains the
               // target, such as "a" to "aa", is not replaced again and the loop ends.
               from = off + replace.length();
            }
            else
            {
               return line;
            }
         }
      }

      public static String removeChar(String src, char c)
      {
         // A null source is returned as is; otherwise every occurrence of c is dropped.
         if (!(src instanceof String)) return src;
         
         StringBuffer tark = new StringBuffer();
         
         int i0 = -1;
         while (true)
         {
            i0++;
            if (i0 >= src.length()) break;
            char cc = src.charAt(i0);
            if (cc != c) tark.append(cc);
         }
         return tark.toString();
      }

      /**
       * Collects arguments up to and including the first one that ends with open, minus that
       * suffix. An argument equal to open is dropped. ["a","b)","c"] with ")" gives a, b. A null
       * or empty array gives null.
       */
      public static String[] getExactArgs(String argus[], String open)
      {
         if (!(argus instanceof String[]) || argus.length < 1) return null;

         int i = 0;
         Vector<String> v = new Vector<String>();

         while (true)
         {
            String arg = argus[i];

            if (arg.endsWith(open))
            {
               int buff = arg.lastIndexOf(open);
               if (buff != 0)
               {
                  arg = arg.substring(0, buff);
                  v.addElement(arg);
               }

               break;
            }
            else v.addElement(arg);

            if (++i >= argus.length)
               break;		
         }
         String args[] = new String[v.size()];
         v.copyInto(args);

         return args;
      }

      public static String getReverse(String str)
      {
         // Null and strings shorter than two characters come back unchanged.
         if (str == null || str.length() < 2) return str;
         
         StringBuffer sb = new StringBuffer();

         for (int i=str.length()-1; i >= 0; i--)
            sb.append(str.charAt(i));

         return sb.toString();
      }
      
//Change every oldChar to newChar
      public static String replace(String line, char oldof, char newof)
      {
         // Each pass replaces one occurrence and scans again from the start, until a pass changes
         // nothing. When oldof equals newof the first pass already returns.
         if (line == null) return line;
         
         while (true)
         {
            String res = replaceOne(line, oldof, newof);
            if (line.equals(res))
               return line;
            line = res;   
         }           
      }

//Change the first oldChar to newChar
      public static String replaceOne(String line, char oldof, char newof)
      {
         try 
         {
            // A null line throws here, is caught, and null is returned.
            int off = line.indexOf(oldof);
            if (off < 0) return line;
         
            StringBuffer sb = new StringBuffer(line);
            sb.setCharAt(off, newof);
            return sb.toString();
         }
         catch (Exception e)
         {
         }
         return line;
      }

      public static String comma2period(String line)
      {
         return replace(line, ',', '.');
      }

      public static String comma2periodOne(String line)
      {
         return replaceOne(line, ',', '.');
      }

      public static String period2comma(String line)
      {
         return replace(line, '.', ',');
      }

      public static String period2commaOne(String line)
      {
         return replaceOne(line, '.', ',');
      }

      /**
       * comma true turns the first period into a comma; false turns the first comma into a period.
       * changeNotations does the same for every occurrence.
       */
      public static String changeNotationOne(String line, boolean comma)
      {
         return comma ? replaceOne(line, '.', ',') : replaceOne(line, ',', '.');
      }

      public static String changeNotations(String line, boolean comma)
      {
         return comma ? replace(line, '.', ',') : replace(line, ',', '.');
      }

      /**
       * Returns defVal when the text does not parse: "12" gives 12, while "12 " and null give the
       * default because Integer.parseInt does not trim.
       */
      public static int parseInt(String line, int defVal)
      {
         try { defVal = Integer.parseInt(line); }
         catch (NumberFormatException probablyNilOrSpace){;}

         return defVal;
      }

      /**
       * Float.parseFloat ignores surrounding whitespace, so " 1.5 " parses to 1.5; unparsable text
       * returns defVal.
       */
      public static float parseFloat(String line, float defVal)
      {
         try { defVal = Float.parseFloat(line); }
         catch (NumberFormatException probablyNilOrSpace){;}

         return defVal;
      }

      /**
       * The primitive result is boxed into the returned Double.
       */
      public static Double parseDouble(String line, double defVal)
      {
         try { defVal = Double.parseDouble(line); }
         catch (NumberFormatException probablyNilOrSpace){;}

         return defVal;
      }

      /**
       * sep follows every element, the last one included: ["a","b"] with "," gives "a,b,". A null
       * array gives "".
       */
      public static String toString(String[] line, String sep)
      {
         if (line == null) return "";
         
         StringBuffer sb = new StringBuffer();

         for (int i=0; i < line.length; i++)
         {
            sb.append(line[i]);
            sb.append(sep);
         }

         return sb.toString();
      }
      
      public static String toString(String[] line)
      {
         return(toString(line,SEPARATOR));
      }      

      /**
       * Splits on newlines through _Tokens, so blank lines disappear and every line is trimmed.
       */
      public static String[] toStrings(String line)
      {
         if (line == null) return null;
         return _Tokens(line,SEPARATOR);
      }

      /**
       * Every single quote becomes a backtick; punctuation2quotation below does the reverse.
       */
      public static String quotation2punctuation(String line)
      {
         if (line.indexOf('\'') >= 0)return replace(line, '\'', '`');
         
         return line;
      }
      
      private static String punctuation2quotation(String line)
      {
         if (line.indexOf('`') >= 0)return replace(line, '`', '\'');
         
         return line;
      }
   }
