/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.wf.dance.util;

public class TextUtils {

	/**
	 * 判断字符串是否为空，"null" 也视为空
	 */
	public static boolean isEmpty(String oldStr) {

		return android.text.TextUtils.isEmpty(oldStr) || oldStr.equals("null");
	}


}
