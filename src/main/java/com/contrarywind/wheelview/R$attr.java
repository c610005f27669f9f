/*
 * Holds integer resource IDs for the wheel view's custom XML attributes. R$styleable.pickerview
 * lists them in a fixed order, and its index constants point into that list. The class only groups
 * constants, and the private constructor keeps it from being instantiated.
 */
package com.contrarywind.wheelview;

public final class R$attr {
    public static final int wheelview_bg_color_center = 2130969671;
    public static final int wheelview_dividerColor = 2130969672;
    public static final int wheelview_dividerLength = 2130969673;
    public static final int wheelview_dividerWidth = 2130969674;
    public static final int wheelview_draw_rect_background = 2130969675;
    public static final int wheelview_fix_rect_too_short = 2130969676;
    public static final int wheelview_fix_rect_too_short_add_length = 2130969677;
    public static final int wheelview_gravity = 2130969678;
    public static final int wheelview_lineSpacingMultiplier = 2130969679;
    public static final int wheelview_textColorCenter = 2130969680;
    public static final int wheelview_textColorOut = 2130969681;
    public static final int wheelview_textSize = 2130969682;
    public static final int wheelview_textSizeOut = 2130969683;
    public static final int wheelview_textSkewXOut = 2130969684;
    public static final int wheelview_topAndBootomPadding = 2130969685;

    /**
     * Private so that the constants holder is never instantiated.
     */
    private R$attr() {
    }
}
