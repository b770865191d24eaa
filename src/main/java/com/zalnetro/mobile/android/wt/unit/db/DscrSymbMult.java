/*
 * Holds unit descriptions with optional symbols and either non-zero numeric multipliers or values
 * containing 'x', in the line form "description,symbol : value". The String[] constructor parses
 * such lines and takes the mode from the first usable one. The array constructor takes the mode as
 * given and filters through verifyUnits by the same rules. getLines and getText write entries back
 * in the parsed format.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import java.util.Vector;

//==============================================================================
public class DscrSymbMult
  {
	private static char deli  = ':';
	private static char deli2 = ',';
	String[] dscr    = null;
	String[] multS   = null;
	/**
	 * Holds "" for entries without a symbol, after either parsing or verifyUnits.
	 */
	String[] symb    = null;
	// detect the type of units (by x or numbers)
	Boolean isArith = null;
	//--------------------------------------------------------------------------
	DscrSymbMult (boolean arith, String [] inDscr, String [] inSymb, String [] inMult)
	  {
		  isArith = arith;
	      dscr = inDscr;
	      symb = inSymb;
	      multS = inMult;
	      verifyUnits();
	  }
	//--------------------------------------------------------------------------
	DscrSymbMult (String [] lines)
	  {
	   Vector vd = new Vector();
	   Vector vs = new Vector();
	   Vector vm = new Vector();
	   for(int i=0; i<lines.length; i++)
	     {
		  String line = lines[i].trim();
		  int n,x;
		  // Blank lines and lines starting with '#' are skipped.
		  if (line.length()<1) continue;
		  if (line.charAt(0) == '#') continue;
		  n = line.indexOf(deli);
		  if (n < 0) continue;
		  try
		    {
		     // The part before the first ':' splits at its first ',': "Meter,m : 1" gives "Meter",
		     // "m", "1", and with no comma the symbol is "".
		     String xdscSymb = line.substring(0,n).trim();
			 x = xdscSymb.indexOf(deli2);
			 String xdsc = "";
			 String xsym = "";
			 if (x >= 0)
			 	{
				 xdsc = xdscSymb.substring(0,x).trim();
				 xsym = xdscSymb.substring(x+1).trim();
				 }
			 else
			 	{
				 xdsc = xdscSymb.trim();
			 	}
		     String xexp = line.substring(n+1).trim();
		     if (xexp.length()<1) continue;
		     x = xexp.indexOf('x');
		     // The mode is fixed by the first line reaching here, even if that line is then
		     // rejected: "Foo : 0" sets numeric mode and is then skipped as zero.
		     if (isArith == null) isArith = (x >= 0);
	         if (isArith.booleanValue())
	           {
		        if (x < 0) continue;
		       }
	         else
	           {
		        // Values that fail parseDouble, including ones with x, throw and are dropped by
		        // the catch.
		        if (Double.parseDouble(xexp) == 0.0) continue;
		       }
		     vd.add(xdsc);
		     vs.add(xsym);
		     vm.add(xexp);
		    }
		  catch(Exception ex) {}
		 }//endfor-i
	   // This constructor does not call verifyUnits, and isArith stays null if no line reaches the
	   // mode check.
	   dscr     = new String[vd.size()];
	   vd.copyInto(dscr);
	   symb     = new String[vs.size()];
	   vs.copyInto(symb);
	   multS    = new String[vm.size()];
	   vm.copyInto(multS);
	  }
	//--------------------------------------------------------------------------
	public String getText()
	  {
	   String[] lines = getLines();
	   StringBuffer sb = new StringBuffer();
	   for(int i=0; i<lines.length; i++)
	     {
	      // Every line, including the last, ends with "\n".
	      sb.append(lines[i]+"\n");
		 }
	   return sb.toString();
	  }
	//--------------------------------------------------------------------------
	public String[] getLines()
	  {
	   Vector vl = new Vector();
	   for(int i=0; i<dscr.length; i++)
	     {
		  String line = "";
		  
		  int length = symb[i].length();
		  String symbStr="";
		  // The comma is written only for a non-empty symbol, so "Meter : 1" has no stray comma.
		  if (length > 0) symbStr = deli2+symb[i];
	      line = dscr[i] +""+ symbStr;
	      line = line +" "+ deli +" "+ multS[i];
	      vl.addElement(line);
		 }
	   String [] xl = new String[vl.size()];
	   vl.copyInto(xl);
	   return xl;
	  }
	//--------------------------------------------------------------------------
	private void verifyUnits()
	  {
	   Vector vd = new Vector();
	   Vector vs = new Vector();
	   Vector vm = new Vector();

	   for(int i=0; i<dscr.length; i++)
	     {
		  try
		    {
		     String xmult = multS[i].trim();
	         // A null isArith or multS entry throws inside the try and only drops that entry.
	         if (isArith.booleanValue())
	           {
		        if (xmult.indexOf('x') < 0) continue;
		       }
	         else
	           {
		        if (Double.parseDouble(xmult) == 0.0) continue;
		       }
		     vd.add(dscr[i]);
		     // Null symbols become "" so getLines can call length() on every entry.
		     vs.add(symb[i]==null?"":symb[i]);
		     vm.add(xmult);
		    } catch(Exception ex) {}
		 }
	   dscr   = new String[vd.size()];
	   vd.copyInto(dscr);
	   symb   = new String[vs.size()];
	   vs.copyInto(symb);
	   multS  = new String[vm.size()];
	   vm.copyInto(multS);
	  }
 //-----------------------------------------------------------------------------
  }//end-class
//==============================================================================
