/*
 * Describes one tile of the home feature grid: a numeric type, a title, a description, an icon
 * resource and a visibility flag, all set and read through plain accessors with no checks.
 */
package com.lorlanex.android.tiku.ui.home.model;

public class HomeFeatureModel {

    private int featureType;

    private String title;

    /**
     * Defaults to false, so a model only reads as visible after setVisible(true) has been called.
     */
    private boolean visible;

    /** The tile's icon, also the id the index's feature click callback receives. */
    private int iconRes;

    private String description;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getFeatureType() {
        return featureType;
    }

    public void setFeatureType(int featureType) {
        this.featureType = featureType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
