package com.unionpay.mpay.res;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.unionpay.mpay.config.Dimens;

/**
 * The plug-in's drawables, made in code and asked for by number: 2004 is a check box (filled when
 * checked, outlined when not), 2009 a button background (darker when pressed, grey when disabled).
 * Other numbers give null.
 */
public final class DrawableLoader {

    private static final int CHECK_BOX = 2004;
    private static final int BUTTON = 2009;

    private static final int COLOR_MAIN = 0xFF158A98;
    private static final int COLOR_PRESSED = 0xFF0E5F69;
    private static final int COLOR_DISABLED = 0xFF9E9E9E;
    private static final int COLOR_BORDER = 0xFF888888;

    public Drawable getDrawable(int id) {
        return getStateDrawable(id, -1, Dimens.checkBoxSize);
    }

    /**
     * width -1 takes the height, so -1 with a size gives a square; a size of 0 or less leaves the
     * drawable unsized, as a background is.
     */
    public Drawable getStateDrawable(int id, int width, int height) {
        int w = width < 0 ? height : width;
        StateListDrawable states = new StateListDrawable();
        switch (id) {
            case CHECK_BOX:
                states.addState(new int[] {android.R.attr.state_checked},
                        shape(COLOR_MAIN, COLOR_PRESSED, w, height));
                states.addState(new int[0], shape(0xFFFFFFFF, COLOR_BORDER, w, height));
                return states;
            case BUTTON:
                states.addState(new int[] {-android.R.attr.state_enabled},
                        shape(COLOR_DISABLED, COLOR_DISABLED, -1, -1));
                states.addState(new int[] {android.R.attr.state_pressed},
                        shape(COLOR_PRESSED, COLOR_PRESSED, -1, -1));
                states.addState(new int[0], shape(COLOR_MAIN, COLOR_MAIN, -1, -1));
                return states;
            default:
                return null;
        }
    }

    private static GradientDrawable shape(int fill, int border, int width, int height) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setStroke(Math.max(1, Dimens.lineHeight * 2), border);
        shape.setCornerRadius(Math.max(2, Dimens.smallMargin));
        if (width > 0 && height > 0) {
            shape.setSize(width, height);
        }
        return shape;
    }
}
