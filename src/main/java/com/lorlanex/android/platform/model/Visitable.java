/*
 * Items of one row kind return one fixed type() value.
 */
package com.lorlanex.android.platform.model;

/**
 * An item of a list with several kinds of rows: type() names the view type of its row.
 */
public interface Visitable {

    int type();
}
