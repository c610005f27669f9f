package com.lorlanex.android.tiku.model;

/**
 * Serializable type with no fields of its own, carrying no data.
 */
public class Recommend implements java.io.Serializable {
}
