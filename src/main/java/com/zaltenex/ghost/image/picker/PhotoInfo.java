/*
 * Pairs a photo's path with a mutable selected flag, which the grid adapter toggles on tap and
 * reads when binding the select marker; new instances start unselected.
 */
package com.zaltenex.ghost.image.picker;

public class PhotoInfo {
    private String path;
    private boolean selected = false;

    public PhotoInfo(String path) {
        this(path, false);
    }

    public PhotoInfo(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
