/*
 * Integer resource IDs for the colours used by the picker and wheel views: background, overlay,
 * top bar, button states, title, and the centre, divider and outer text colours.
 */
package com.contrarywind.wheelview;

public final class R$color {
    public static final int pickerview_bgColor_default = 2131100191;
    public static final int pickerview_bgColor_overlay = 2131100192;
    public static final int pickerview_bg_topbar = 2131100193;
    public static final int pickerview_timebtn_nor = 2131100194;
    public static final int pickerview_timebtn_pre = 2131100195;
    public static final int pickerview_topbar_title = 2131100196;
    public static final int pickerview_wheelview_textcolor_center = 2131100197;
    public static final int pickerview_wheelview_textcolor_divider = 2131100198;
    public static final int pickerview_wheelview_textcolor_out = 2131100199;

    /**
     * Private so that the constants holder is never instantiated.
     */
    private R$color() {
    }
}
