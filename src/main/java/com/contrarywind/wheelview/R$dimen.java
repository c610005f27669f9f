/*
 * Resource IDs for picker dimensions: text sizes, top bar height and top bar padding.
 */
package com.contrarywind.wheelview;

public final class R$dimen {
    public static final int pickerview_textsize = 2131165803;
    public static final int pickerview_topbar_btn_textsize = 2131165804;
    public static final int pickerview_topbar_height = 2131165805;
    public static final int pickerview_topbar_padding = 2131165806;
    public static final int pickerview_topbar_title_textsize = 2131165807;

    private R$dimen() {
    }
}
