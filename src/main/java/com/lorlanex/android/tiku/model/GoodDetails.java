package com.lorlanex.android.tiku.model;

/**
 * Serializable type with no fields of its own, carrying no data.
 */
public class GoodDetails implements java.io.Serializable {
}
