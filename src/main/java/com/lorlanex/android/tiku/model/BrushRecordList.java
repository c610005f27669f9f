/*
 * Serializable type with no fields, so it carries no data.
 */
package com.lorlanex.android.tiku.model;

public class BrushRecordList implements java.io.Serializable {
}
