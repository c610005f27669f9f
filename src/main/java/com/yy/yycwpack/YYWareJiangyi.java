/*
 * Plain data holder for a text, its split lines, a type and a sort order.
 */
package com.yy.yycwpack;

import java.util.ArrayList;
import java.util.List;

public class YYWareJiangyi {
	public String text = new String();
	public List<String> lines = new ArrayList<String>();
	public int type;
	public int sortOrder;
}
