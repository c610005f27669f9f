package com.lorlanex.android.tiku.data.base;

public class JsonMapper implements java.io.Serializable {
}
