package com.lorlanex.android.tiku.model.wrapper;

public class HtmlElementWrapper implements java.io.Serializable {
}
