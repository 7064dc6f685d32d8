package com.unionpay.mpay.data;

import android.content.Context;
import android.util.DisplayMetrics;

import com.unionpay.mpay.config.Dimens;

/**
 * The plug-in's screen settings. Every call refills Dimens from the screen's current metrics, so it
 * is safe to call repeatedly, for example once per page.
 */
public final class Config {

    private static Config instance = null;

    private Config() {
    }

    public static synchronized Config getInstance(Context context) {
        if (instance == null) {
            instance = new Config();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Dimens.screenWidth = metrics.widthPixels;
        Dimens.contentWidth = metrics.widthPixels;
        Dimens.padding = dp(metrics, 10);
        Dimens.margin = dp(metrics, 10);
        Dimens.itemSpacing = dp(metrics, 10);
        Dimens.smallMargin = dp(metrics, 5);
        Dimens.linkMargin = dp(metrics, 10);
        Dimens.lineHeight = dp(metrics, 1);
        Dimens.lineMargin = dp(metrics, 5);
        Dimens.checkBoxSize = dp(metrics, 24);
        Dimens.buttonHeight = dp(metrics, 46);
        return instance;
    }

    /** At least one pixel, so a line never disappears on a low-density screen. */
    private static int dp(DisplayMetrics metrics, int dp) {
        return Math.max(1, Math.round(dp * metrics.density));
    }
}
