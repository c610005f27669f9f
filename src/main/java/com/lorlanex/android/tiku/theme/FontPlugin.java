/*
 * Keeps one app-wide font size, read from EduPrefStore when the singleton is first built and
 * written back on every change. Both paths go through normalizeFontSize, so getFontSize only ever
 * returns 13, 16 or 19.
 */
package com.lorlanex.android.tiku.theme;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

public class FontPlugin {

    private int fontSize;

    private static FontPlugin instance;

    public static FontPlugin getInstance() {
        if (instance == null) {
            instance = new FontPlugin();
        }
        return instance;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = normalizeFontSize(fontSize);
        EduPrefStore.getInstance().setFontSize(TikuApp.getInstance(), this.fontSize);
    }

    public int getFontSize() {
        return fontSize;
    }

    public FontPlugin() {
        fontSize = EduPrefStore.getInstance().getFontSize(TikuApp.getInstance());
        fontSize = normalizeFontSize(fontSize);
    }

    /**
     * Any stored or requested value other than the three known sizes falls back to the default 13;
     * for example 15 or 0 becomes 13.
     */
    private int normalizeFontSize(int size) {
        switch (size) {
            case 13: // 默认字体大小
            case 16: // 大号字体
            case 19: // 超大号字体
                return size;
            default:
                return 13;
        }
    }
}
