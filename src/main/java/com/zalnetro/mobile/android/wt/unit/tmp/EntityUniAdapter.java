/*
 * Feeds an array of EntityUniI items to a list, showing each one in an EntityUnit row.
 */
package com.zalnetro.mobile.android.wt.unit.tmp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalnetro.mobile.android.wt.unit.EntityUniI;

public class EntityUniAdapter extends ArrayAdapter<EntityUniI> { // {{{
	private Context context;

	EntityUniI[] arr_;

	public EntityUniAdapter(Context c, EntityUniI[] a) {
			super(c, 0, a);
			context = c;
			arr_ = a;
	}

	public View getView(int position, View cv, ViewGroup p) {

			// Recycled rows are reused as EntityUnit views and rebound; a null one gets a new row.
			EntityUnit u = (EntityUnit) cv;

			if (u == null) u = new EntityUnit(context);

			u.setEntityUniI(arr_[position]);

			return u;
	}
}// }}}
