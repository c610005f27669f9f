/*
 * Declares one callback, adjustFontSize, for objects that redo their text sizing on request.
 */
package com.lorlanex.android.tiku.theme;

public interface ITextResizable {
    void adjustFontSize();
}
