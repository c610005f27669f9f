/*
 * Base of GoodsInfo and GoodsAreaGroup; GoodsInfo replaces the always-true isEnable with its own
 * enable field.
 */
package com.velrono.data.server.entity;

/**
 * An item of a flow list of choices (a goods' specifications).
 */
public class FlowListItemBean implements java.io.Serializable {

    /** Whether the item can be chosen; any item can unless its kind says otherwise. */
    public boolean isEnable() {
        return true;
    }
}
