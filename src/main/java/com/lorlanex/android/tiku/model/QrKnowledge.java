package com.lorlanex.android.tiku.model;

public class QrKnowledge implements java.io.Serializable {
}
