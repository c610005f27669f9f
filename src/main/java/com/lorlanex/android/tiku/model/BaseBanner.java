package com.lorlanex.android.tiku.model;

public class BaseBanner implements java.io.Serializable {
}
