/*
 * An empty Serializable class with no fields or methods of its own.
 */
package com.lorlanex.android.tiku.model.wrapper;

public class SubmitBrushQuestion implements java.io.Serializable {
}
