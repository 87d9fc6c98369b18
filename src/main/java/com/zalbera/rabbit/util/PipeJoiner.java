/*
 * Joins strings with "|" between them, e.g. [a, b] gives "a|b"; an empty list gives "", and null
 * elements appear as "null".
 */
package com.zalbera.rabbit.util;

import java.util.List;

public class PipeJoiner {
	public static String join(List<String> list){
		String[] array = list.toArray(new String[list.size()]);
		StringBuffer sb = null;
		for (String str : array) {
			if(sb==null){
				sb = new StringBuffer();
				sb.append(str);
			}else {
				sb.append("|"+str);
			}
		}
		return sb == null ? "" : sb.toString();
	}
}
