package com.lorlanex.android.tiku.model;

public class BrushRankList implements java.io.Serializable {
}
