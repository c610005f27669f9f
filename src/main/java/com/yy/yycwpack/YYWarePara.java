/*
 * Plain data holder for an entry's name, path, MD5 text and size.
 */
package com.yy.yycwpack;

public class YYWarePara {
	public String name = new String("");
	public String path = new String("");
	public String md5 = new String("");
	public long size;
}
