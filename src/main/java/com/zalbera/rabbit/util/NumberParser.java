/*
 * Parses ints and floats from strings, returning the given default instead of throwing for null,
 * empty or malformed input.
 */
package com.zalbera.rabbit.util;

import android.text.TextUtils;

public class NumberParser {
    /**
     * 解析字符串，如果出错返回默认值
     * @param str
     * @param defaultVal
     * @return
     */
    public static int parseIntOrDefault(String str,int defaultVal){
        int result = defaultVal;
        if(!TextUtils.isEmpty(str)){
            try {
                // Surrounding spaces or a value outside the int range also throw here, leaving
                // defaultVal as the result.
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static float parseFloatOrDefault(String str,float defaultVal){
        float result = defaultVal;
        if(!TextUtils.isEmpty(str)){
            try {
                result = Float.parseFloat(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
