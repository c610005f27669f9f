package com.lorlanex.android.tiku.model.wrapper;

public class BaseWrapper implements java.io.Serializable {
}
