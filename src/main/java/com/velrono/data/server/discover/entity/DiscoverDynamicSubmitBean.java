/*
 * Holds only the source type of a submitted dynamic, kept private behind a getter and setter.
 */
package com.velrono.data.server.discover.entity;

/**
 * What a dynamic is submitted with; the source type tells where it was written from.
 */
public class DiscoverDynamicSubmitBean implements java.io.Serializable {

    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
