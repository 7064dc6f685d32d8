/*
 * Maps string keys to bitmaps held through SoftReferences, so the garbage collector may clear
 * entries when memory runs short. get returns null for an unknown key or a cleared entry.
 */
package com.weldazo.cssdk.ui.adapter;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache
{

    public BitmapCache()
    {
        cache = new HashMap();
    }

    public Bitmap get(String s)
    {
        Bitmap bitmap = null;
        SoftReference softreference = (SoftReference)cache.get(s);
        if(softreference != null && softreference.get() != null)
            bitmap = (Bitmap)softreference.get();
        return bitmap;
    }

    public synchronized void put(String s, Bitmap bitmap)
    {
        cache.put(s, new SoftReference(bitmap));
    }

    HashMap cache;
}
