/*
 * Holds a width and height pair that can be sorted by either value. setSortKey chooses the field,
 * and compareTo returns the difference of that field.
 */
package com.zalnetro.mobile.android.gen.awt;

import com.zalnetro.mobile.android.gen.util.Sortable;

public class Dimension implements Sortable {
    public int width, height;
    private boolean yKey;

    public Dimension(int w, int h) {
        width = w;
        height = h;
    }

    public Dimension(Dimension d) {
        width = d.width;
        height = d.height;
    }

    @Override
    public String toString() {
        return new String("width=" + width + " height=" + height);
    }

    public void setSortKey(char cc) {
        // Only 'h' or 'H' selects height; any other character, and the default, selects width.
        yKey = (cc == 'h' || cc == 'H');
    }

    @Override
    public double compareTo(Sortable o) {
        if (yKey) {
            return height - ((Dimension) o).height;
        } else {
            return width - ((Dimension) o).width;
        }
    }
}
