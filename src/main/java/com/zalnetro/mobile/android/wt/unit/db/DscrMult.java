/*
 * Holds unit descriptions paired either with expressions in x (arithmetic mode) or with plain
 * numeric multipliers plus a reference id (multiplier mode). The String[] constructor parses text
 * lines and the other two take arrays; all three end in verifyUnits, which drops invalid entries
 * and leaves dscr, multS and arithExpr the same length. getLines writes entries back in the format
 * the parser reads, with a "#ref=" line only in multiplier mode.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.math.calc.CalcEngine;
import com.zalnetro.mobile.android.math.calc.CalcException;
import com.zalnetro.mobile.android.wt.unit.Inf;

import java.util.Vector;

//==============================================================================
public class DscrMult
  {
	/**
	 * Separator between description and value: the first character of Inf.deli[2]. getLines writes
	 * the same character, so its output parses again.
	 */
	static private char deli = Inf.deli[2].charAt(0);
	/**
	 * A line with this prefix switches an instance from arithmetic to multiplier mode.
	 */
	static private String markRef = "#ref=";
	          /**
	           * Null in arithmetic mode; otherwise text that parsed as an int, e.g. "7" for
	           * "#ref=7".
	           */
	          String      refId;
	          boolean     isArith = false;
	          String[]    dscr    = null;
	          String[]    multS   = null;
	          String[]    symb    = null;
	          String[]    arithExpr = null;

	/**
	 * Shared by all instances and used only to check that an expression evaluates.
	 */
	static CalcEngine engine = new CalcEngine();
	//--------------------------------------------------------------------------
	DscrMult (String [] lines)	// a "#ref=N" line selects multipliers, otherwise arithmetic expressions
	  {
	   refId = null;
	   // First pass: only the first "#ref=" line counts, and the loop stops there whether or not
	   // the id parses, so "#ref=abc" leaves refId null and arithmetic mode. n <= 0 skips lines
	   // with no '=' or a leading '='.
	   for (int i=0; i<lines.length; i++)
	     {
		  String line = lines[i].trim();
		  int n = line.indexOf('=');
	      if (n <= 0) continue;
	      if (line.startsWith(markRef))
	        {
		     try
		       {
		        String xref = line.substring(n+1);
		        // The int only checks the text; refId keeps the substring itself.
		        int intref = Integer.parseInt(xref);
		        refId = xref;
		       }
		     catch (Exception ex)
		       {
			    refId = null;
		       }
		     break;
		    }
		 }//endfor-i
	   isArith = (refId == null);
	   Vector vdscr = new Vector();
	   Vector vmult = new Vector();
	   Vector vexpr = new Vector();
	   // Second pass: each line is split at its first separator and skipped if either trimmed side
	   // is empty. The value goes to arithExpr or multS according to the mode, leaving the other
	   // array empty until verifyUnits fills it.
	   for(int i=0; i<lines.length; i++)
	     {
		  String line = lines[i].trim();
		  int n;
		  n = line.indexOf(deli);
		  if (n < 0) continue;
		  try
		    {
		     String xdsc = line.substring(0,n).trim();
		     String xexp = line.substring(n+1).trim();
		     if (xdsc.length()<1 || xexp.length()<1) continue;
		     if (isArith)
		       {
		        vdscr.add(xdsc);
		        vexpr.add(xexp);
		       }
		     else
		       {
		        vdscr.add(xdsc);
		        vmult.add(xexp);
		       }
		    }
		  catch(Exception ex) {}
		 }//endfor-i
	   dscr     = new String[vdscr.size()];
	   vdscr.copyInto(dscr);
	   arithExpr= new String[vexpr.size()];
	   vexpr.copyInto(arithExpr);
	   multS    = new String[vmult.size()];
	   vmult.copyInto(multS);
	   verifyUnits();
	  }
	//--------------------------------------------------------------------------
	DscrMult (String [] inDscr, String [] inMult, String [] inExpr, boolean arith)
	  {
	   isArith = arith;
	   refId = (isArith)?null:"1";
	   dscr  = inDscr;
	   multS = inMult;
	   arithExpr = inExpr;
	   verifyUnits();
	  }
	//--------------------------------------------------------------------------
	DscrMult (String [] inDscr,
			  String [] inMult,
			  String [] inExpr,
			  boolean   isMissingId,
			  String    refIdN)
	  {
	   // In multiplier mode refIdN is trimmed and must parse as an int: " 7 " gives "7", while
	   // "abc" or null falls back to "1" because any exception is caught.
	   isArith = isMissingId;
	   if (isArith)
		 {
		  refId = null;
	     }
	   else
		 {
		  try {int n=Integer.parseInt(refIdN.trim());refId=refIdN.trim();}
		  catch (Exception ex) {refId="1";}
	     }
	   dscr  = inDscr;
	   multS = inMult;
	   arithExpr = inExpr;
	   verifyUnits();
	  }
	//--------------------------------------------------------------------------
	public String getText()
	  {
	   return XString.toString(getLines());
	  }
	//--------------------------------------------------------------------------
	public String[] getLines()
	  {
	   Vector vl = new Vector();
	   int n = 0;
	   // Reads arithExpr or multS at the same index as dscr, relying on verifyUnits having made
	   // them equal length.
	   if (isArith)
	     {
	      for(n=0; n<dscr.length;n++)
	        {
		     String xDscr = dscr[n];
		     // setUserPrefixMark prepends a bullet and a space; when Inf.hasUserPrefix reports a
		     // prefix, substring(1).trim() drops one character and the following spaces before
		     // writing.
		     if (Inf.hasUserPrefix(xDscr))
		       {
			    xDscr = xDscr.substring(1).trim();
		       }
		     String line = xDscr + deli + arithExpr[n];
		     vl.addElement(line);
		    }//endfor-n
	     }
	   else
	     {
	      // The reference line goes first so the String[] constructor reads these lines back in
	      // multiplier mode.
	      String line = markRef + refId;
	      vl.addElement(line);
	      for(n=0; n<dscr.length;n++)
	        {
		     String xDscr = dscr[n];
		     if (Inf.hasUserPrefix(xDscr))
		       {
			    xDscr = xDscr.substring(1).trim();
		       }
		     line = xDscr + deli + multS[n];
		     vl.addElement(line);
		    }//endfor-n
	     }
	   String [] xl = new String[vl.size()];
	   vl.copyInto(xl);
	   return xl;
	  }
	//--------------------------------------------------------------------------
	public void setUserPrefixMark()
	  {
	   // Changes descriptions in place; calling it twice adds two marks.
	   for (int n=0; n<dscr.length; n++)
	     {
		  dscr[n] = "\u2022 "+dscr[n];
	     }
	  }
	//--------------------------------------------------------------------------
	private void verifyUnits()
	  {
	   Vector vd = new Vector();
	   Vector vm = new Vector();
	   Vector ve = new Vector();

	   // Rebuilds all three arrays from the entries that pass; any exception, such as a null or an
	   // index past the end of a shorter array, drops just that entry.
	   for(int i=0; i<dscr.length; i++)
	     {
		  try
		    {
		     if (isArith)
		       {
		        // Expressions must contain x; a copy with 'x' replaced by '1' goes to the engine,
		        // so "x*2" is tested as "1*2", and a CalcException drops the entry. Kept entries
		        // get multiplier "1".
		        if (arithExpr[i].indexOf("x") < 0) continue;
		        try
		          {
			       engine.move(XString.replace(arithExpr[i], 'x', '1'));
			      }
		        catch (CalcException ex)
		          {
			       continue;
			      }
		        vd.add(dscr[i]);
		        ve.add(arithExpr[i]);
		        vm.add("1");
		       }
		     else
		       {
		        // Multipliers must be x-free non-zero numbers: "2.54" is kept with expression "x",
		        // "0" is dropped, and "abc" fails parseDouble and is dropped by the catch.
		        if (multS[i].indexOf("x") < 0 && Double.parseDouble(multS[i]) != 0.0)
			      {
			       vd.add(dscr[i]);
			       ve.add("x");
			       vm.add(multS[i]);
			      }
		       }
		    } catch(Exception ex) {}
		 }
	   dscr     = new String[vd.size()];
	   vd.copyInto(dscr);
	   arithExpr= new String[ve.size()];
	   ve.copyInto(arithExpr);
	   multS    = new String[vm.size()];
	   vm.copyInto(multS);
	  }
 //-----------------------------------------------------------------------------
  }//end-class
//==============================================================================
