/*
 * Wraps a time-zone id with a display name in which underscores become spaces. Sorting compares
 * names ignoring case, while equals and indexOf compare ids. equals takes an XZoneId, so
 * collections that call Object.equals do not use it.
 */
package com.zalnetro.mobile.android.gen.util;

import java.util.ArrayList;

public class XZoneId implements Comparable<XZoneId>
{
	private String id;
	private String name;
	private boolean Exist;
	
	public XZoneId(String id)
	{
		this.id = id;
		init();
	}

	private void init()
	{
		name = id.indexOf('_') < 0 ? id : id.replace('_', ' ');
		Exist = true;
	}

	@Override
	public int compareTo(XZoneId Zid)
	{
		return name.compareToIgnoreCase(Zid.name);
	}
	public boolean equals(XZoneId Zid)
	{
		// A null argument lands in the catch and gives false.
		try { return _id().equals(Zid._id()); } catch (Exception e) { }
		return false;
	}
	
	public String _id() { return id; }
	public void name_(String _name) { name = _name; }
	public String _name() { return name; }
	
	public boolean exist() { return Exist; }
	
	public boolean contains(String obj)
	{
		try { return name.contains(obj); } catch (Exception e) { }
		return false;
	}
	public int indexOf(ArrayList<XZoneId> Zids)
	{
		for (int t=0; t<Zids.size(); t++)
		{
			if (equals(Zids.get(t)))
				return t;
		}
		return -1;
	}
}
