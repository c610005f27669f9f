/*
 * Three calls a themable exposes: apply the theme, tell whether it is on for this object, and give
 * its ThemePlugin.
 */
package com.lorlanex.android.tiku.theme;

/**
 * A screen or view that follows the reading theme (day or night): ThemeUtils applies the theme to
 * it when the theme is enabled for it.
 */
public interface IThemable {

    void applyTheme();

    boolean isThemeEnable();

    ThemePlugin getThemePlugin();
}
