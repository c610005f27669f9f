package com.lorlanex.android.tiku.model;

public class GoodsComment implements java.io.Serializable {
}
