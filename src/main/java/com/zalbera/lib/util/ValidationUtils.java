package com.zalbera.lib.util;

import java.util.regex.Pattern;

/**
 * Contact text checks.
 */
public class ValidationUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * name@host.domain, e.g. "a.b@qq.com"; null is no e-mail.
	 */
	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text.trim()).matches();
	}
}
