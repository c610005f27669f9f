/*
 * Immutable value object: the three fields are set once in the constructor and only read back
 * through getters, so a tile never changes after it is built.
 */
package com.lorlanex.android.tiku.ui.personal;

/**
 * A tile of the "mine" tab's tools grid: its id (PersonalFragment's *_ID constants), icon and title.
 */
public class ToolsItem {
    private final int id;
    private final int iconRes;
    private final String title;

    public ToolsItem(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
