/*
 * Decodes Android drawable resources into Bitmaps and frees them again. Every builder calls
 * getBitMap(Resources, int), which returns null for any id that fails to decode, so builders skip
 * those ids and their results can be shorter than the id list. The byte builders compress each
 * bitmap to PNG and recycle it at once, so only the bytes remain. The recycle overloads release
 * bitmaps that callers got from these builders.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Vector;

public class BitMap {

    /**
     * Keys are the resource ids; a repeated id replaces the earlier bitmap under that key.
     */
    public static HashMap<Integer, Bitmap> makeImgBitmapHash(Resources res, int[] ids) {
        HashMap<Integer, Bitmap> map = new HashMap<Integer, Bitmap>();
        for (int i = 0; i < ids.length; i++) {
            Bitmap bitMap = getBitMap(res, ids[i]);
            if (bitMap != null)
                map.put(new Integer(ids[i]), bitMap);
        }
        return map;
    }

    public static HashMap<Integer, byte[]> makeImgByteHash(Resources res, int[] ids) {
        HashMap<Integer, byte[]> map = new HashMap<Integer, byte[]>();
        for (int i = 0; i < ids.length; i++) {
            Bitmap bitMap = getBitMap(res, ids[i]);
            if (bitMap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compression must come before recycle() below, because a recycled bitmap can no
                // longer be read.
                bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bitMap.recycle();
                byte[] bb = baos.toByteArray();
                map.put(new Integer(ids[i]), bb);
            }
        }
        return map;
    }

    /**
     * Failed ids leave no entry, so a vector index need not match its position in ids.
     */
    public static Vector<byte[]> makeImgByteVector(Resources res, int[] ids) {
        Vector<byte[]> vector = new Vector<byte[]>();
        for (int i = 0; i < ids.length; i++) {
            Bitmap bitMap = getBitMap(res, ids[i]);
            if (bitMap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bitMap.recycle();
                byte[] bb = baos.toByteArray();
                vector.add(bb);
            }
        }
        return vector;
    }

    public static void recycle(HashMap<Integer, Bitmap> imgs) {
        if (imgs == null || !(imgs instanceof HashMap<?, ?>))
            return;
        // The map is not cleared, so its entries still point to recycled bitmaps that must not be
        // drawn.
        for (Integer handler : imgs.keySet()) {
            Bitmap bitmap = imgs.get(handler);
            if (bitmap != null)
                bitmap.recycle();
        }
    }

    public static void recycle(Vector<Bitmap> imgs) {
        if (imgs == null || !(imgs instanceof Vector<?>))
            return;
        for (int i = 0; i < imgs.size(); i++) {
            Bitmap bitmap = imgs.elementAt(i);
            if (bitmap != null)
                bitmap.recycle();
        }
        // Emptying the vector keeps recycled bitmaps from being reached through it.
        imgs.removeAllElements();
    }

    public static void recycle(Bitmap[] bitmaps) {
        if (bitmaps == null)
            return;
        // An exception stops the loop, leaving later bitmaps unrecycled, and is swallowed.
        try {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null)
                    bitmaps[i].recycle();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The result is as long as ids, with null wherever decoding failed.
     */
    public static Bitmap[] getBitMap(Resources res, int[] ids) {
        Bitmap[] bitmaps = new Bitmap[ids.length];
        for (int i = 0; i < ids.length; i++) {
            bitmaps[i] = getBitMap(res, ids[i]);
        }
        return bitmaps;
    }

    /**
     * Failures come back as null; decodeResource also returns null when the data cannot be
     * decoded.
     */
    public static Bitmap getBitMap(Resources res, int id) {
        Bitmap bitMap = null;
        try {
            bitMap = BitmapFactory.decodeResource(res, id);
        } catch (Exception e) {
        }
        return bitMap;
    }
}
