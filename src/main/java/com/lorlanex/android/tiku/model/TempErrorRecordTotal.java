package com.lorlanex.android.tiku.model;

public class TempErrorRecordTotal implements java.io.Serializable {
}
