/*
 * Value object for one parsed HTML piece, holding its type, an optional URL, a text value, its
 * size and, optionally, a colour and a bold flag. It is Serializable so it can be passed as a
 * whole.
 */
package com.app.utils.htmlparser;

import java.io.Serializable;

public class HtmlElement implements Serializable {
	public String type;
	public String url;
	public String value;
	public long width;
	public long height;
	public String color;
	public int bold;
	
	public HtmlElement(String type, String url, String value, long width, long height,String color,int bold) {
		super();
		this.type = type;
		this.url = url;
		this.value = value;
		this.width = width;
		this.height = height;
		this.color = color;
		this.bold = bold;
	}
	
	/**
	 * Leaves color null and bold 0.
	 */
	public HtmlElement(String type, String url, String value, long width, long height) {
		super();
		this.type = type;
		this.url = url;
		this.value = value;
		this.width = width;
		this.height = height;
	}
}
