/*
 * An ImageSpan whose drawable comes from the given Resources on each getDrawable call, with bounds
 * set to its intrinsic width and height.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.weldazo.cssdk.util.ChatLog;

public class ResourceImageSpan extends ImageSpan {
    private Resources resources;
    private int resourceId;

    public ResourceImageSpan(Context context, Resources resources, int resourceId) {

        super(context, resourceId);

        this.resources = resources;
        this.resourceId = resourceId;
    }

    public Drawable getDrawable() {
        Drawable drawable = null;
        // No drawable is cached, so each call loads a fresh one; if the lookup throws, the error
        // is logged and null is returned.
        try {
            drawable = this.resources.getDrawable(this.resourceId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
        } catch (Exception e) {
            ChatLog.log("sms", "Unable to find resource: " + this.resourceId);
        }

        return drawable;
    }
}
