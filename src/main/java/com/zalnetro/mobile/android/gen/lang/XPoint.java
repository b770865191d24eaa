/*
 * Holds a 2-D point with double coordinates that can be ordered by either coordinate, plus static
 * helpers that work on integer Points. The helpers test whether two points are near each other,
 * find the first near point in an array or Vector, and test whether a point lies inside a
 * rectangle given by an origin and a Dimension. setSortKey chooses which coordinate compareTo
 * uses, and x is used until it is called.
 */
package com.zalnetro.mobile.android.gen.lang;

import com.zalnetro.mobile.android.gen.awt.Dimension;
import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.util.Sortable;

import java.io.Serializable;
import java.util.Vector;

public class XPoint implements Serializable, Sortable
   {
      /**
       * Per-instance sort key: true makes compareTo compare y values, false (the default) compares
       * x values.
       */
      private boolean yKey = false;

      //Fields available to assess
      public double x;
      public double y;
      
      private static final long serialVersionUID = 42L;

      public XPoint(){x=0; y=0;}
      public XPoint(double x1, double y1){x=x1; y=y1;}
      public XPoint(XPoint src){x=src.x; y=src.y;}
      public XPoint(Point src){x=src.x; y=src.y;}
      
      public String toString(){return new String("x="+x+" y="+y);}

      public void setSortKey(char ch)
      {
         // Only 'y' or 'Y' selects y; any other character, including 'x', switches back to x.
         yKey = ch == 'y' || ch == 'Y';
      }

      /**
       * Returns the raw difference of the chosen coordinate, so only its sign gives the order;
       * e.g. x 3.5 against x 1.0 gives 2.5. Only this instance's key is read, and the argument
       * must be an XPoint or the cast throws ClassCastException.
       */
      public double compareTo(Sortable to)
      {
         double a = 0;
         double b = 0;

         if (yKey)
         {
            a = y;
            b = ((XPoint) to).y;
         }
         else
         {
            a = x;
            b = ((XPoint) to).x;
         }
         return (a - b);
      }

      /**
       * Both axes must differ by strictly less than 2*prec; with prec 3, a gap of 5 counts as near
       * and a gap of 6 does not.
       */
      public static boolean around(Point a, Point b, int prec)
      {
         if (Math.abs(b.x - a.x) < 2 * prec)
            if (Math.abs(b.y - a.y) < 2 * prec)
               return true;

         return false;
      }

      /**
       * Linear scan that returns the index of the first element near b, or -1 if none is.
       */
      public static int around(Point a[], Point b, int prec)
      {
         int i = 0;

         for (i = 0; i < a.length; i++)
            if (around(a[i], b, prec)) return i;

         return -1;
      }

      public static int around(Vector<Point> a, Point b, int prec)
      {
         int i = 0;

         for (i = 0; i < a.size(); i++)
            if (around(a.elementAt(i), b, prec)) return i;

         return -1;
      }      

      /**
       * Uses a freshly constructed Point as the rectangle origin.
       */
      public static boolean include(Point item, Dimension whole)
      {
         return include(item,new Point(),whole);
      }

      public static boolean include(Point item, Point org, Dimension whole)
      {
         // Both edges are inclusive, so origin x 0 with width 10 accepts x from 0 to 10.
         if (item.x >= org.x && item.x <= org.x + whole.width)
            if (item.y >= org.y && item.y <= org.y + whole.height)
               return true;

         return false;
      }

      /**
       * Writes one "x, y" line per point, each ending in a newline; a null array gives an empty
       * string.
       */
      public static String print(XPoint p[])
      {
         if (p == null)
            return "";

         StringBuffer sb = new StringBuffer("");

         for (int i = 0; i < p.length; i++)
            sb.append(p[i].x + ", " + p[i].y + "\n");

         return sb.toString();
      }
   }
