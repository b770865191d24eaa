/*
 * Returns a reversed copy of a Vector or String[] and leaves the input as it is; any other type,
 * and null, gives null.
 */
package com.zalnetro.mobile.android.gen.util;

import java.util.Vector;

public class Reverse
{
	public static Object reverse(Object obj)
	{
		if (obj instanceof Vector)
		{
			Vector v = (Vector) obj;
			int sz = v.size();
			Vector res = new Vector(sz);
			for (int t=0; t<sz; t++)
				res.addElement(v.elementAt(sz-1-t));
			return res;
		}
		else if (obj instanceof String[])
		{
			String[] s = (String[]) obj;
			int sz = s.length;
			String[] res = new String[sz];
			for (int t=0; t<sz; t++)
				res[t] = s[sz-1-t];
			return res;
		}
		return null;
	}
}
