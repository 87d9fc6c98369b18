/*
 * Format checks that compile each regex per call and test the whole input string.
 */
package com.zalbera.rabbit.util;

import java.util.regex.Pattern;

public class Validator {

	public static boolean isPhoneNumber(String phone){
		return Pattern.compile("^[1][0-9]{10}$").matcher(phone).matches();
	}
	
	public static boolean isValidName(String name){
		return Pattern.compile("^([\\w\\+\\-\\s\\ud83c\\udc00-\\ud83c\\udfff\\ud83d\\udc00-\\ud83d\\udfff\\u2600-\\u27ff])+$").matcher(name).matches();
	}
	
	public static boolean isDigitCode(String code){
		// Both anchors make find() a whole-string test, so 4 to 8 digits pass.
		return Pattern.compile("^[0-9]{4,8}$").matcher(code).find();
	}
}
