/*
 * Message text with a placeholder-to-value map and a list of labelled options, each carrying a
 * url.
 */
package com.sylera.user.entity;

import java.util.List;
import java.util.Map;

public class MsgInfo {

	public String msg;
	public Map<String,String> msgparam;
	public List<MsgOpt> msgopt;

	public static class MsgOpt {

		public String opt;
		public String url;
	}
}
