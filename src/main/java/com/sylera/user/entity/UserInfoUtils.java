/*
 * Turns a MsgInfo into styled text. Each placeholder key found in msg is replaced by its value,
 * and each inserted value is coloured. DialogWrapper uses the result as its dialog body.
 */
package com.sylera.user.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorlanex.android.sso.R;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UserInfoUtils {

	public static SpannableStringBuilder getTipsMessage(Context context, MsgInfo info) {
		String msg = info.msg;
		// Returns null for a null or empty msg, so callers can get no text at all.
		if(TextUtils.isEmpty(msg)){
			return null;
		}
		Map<String, String> msgparam = info.msgparam;
		if(msgparam == null || msgparam.isEmpty()){
			return new SpannableStringBuilder(msg);
		}
		// Orders keys by their first position in msg, so replacement runs left to right and each
		// later start is searched in text already rewritten. Two keys first found at one index
		// keep only the last one put.
		Map<Integer,String> map = new TreeMap<>(new Comparator<Integer>() {
			@Override
			public int compare(Integer o1, Integer o2) {
				return o1.compareTo(o2);
			}
		});
		for(Map.Entry<String,String> entry : msgparam.entrySet()){
			String key = entry.getKey();
			if(!msg.contains(key)){
				continue;
			}
			int index = msg.indexOf(key);
			map.put(index,key);
		}
		Map<Integer,Integer> startMap = new HashMap<>();
		for(Map.Entry<Integer,String> entry : map.entrySet()){
			String key = entry.getValue();
			// Skips a key that an earlier replacement has already removed from the text.
			if(!msg.contains(key)){
				continue;
			}
			String value = msgparam.get(key);
			// Example: msg "Pay #a# by #b#" with #a# mapped to "10" and #b# to "Mon". #a# gets
			// start 4 and length 2, and the text becomes "Pay 10 by #b#". Then #b# gets start 10
			// and length 3, giving spans 4 to 6 and 10 to 13.
			int start = msg.indexOf(key);
			int length = value.length();
			startMap.put(start,length);
			msg = msg.replace(key,value);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(msg);
		if(startMap.size() > 0){
			//设置颜色
			for(Map.Entry<Integer,Integer> entry : startMap.entrySet()){
				int start = entry.getKey();
				int end = start + entry.getValue();
				builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}
}
