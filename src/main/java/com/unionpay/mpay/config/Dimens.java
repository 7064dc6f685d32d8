package com.unionpay.mpay.config;

/**
 * Sizes in pixels shared by the pages and widgets. They are 0 until
 * com.unionpay.mpay.data.Config.getInstance(Context) fills them from the screen.
 */
public final class Dimens {

    /** Gap between form fields and rows. */
    public static int itemSpacing;
    /** Side padding of a page's content. */
    public static int padding;
    /** Side padding and bottom margin of the scrolling part. */
    public static int margin;
    public static int smallMargin;
    /** Right margin of a help link. */
    public static int linkMargin;
    /** Width of the content box; inputs take this less four paddings. */
    public static int contentWidth;
    public static int screenWidth;
    public static int lineHeight;
    public static int lineMargin;
    public static int checkBoxSize;
    public static int buttonHeight;

    private Dimens() {
    }
}
