package com.shizhefei;

public final class R {
	/**
	 * 字符串资源文件
	 *
	 */
	public static final class string {
		/**
		 * app名字
		 */
		public static final int app_name = 2131231000;
	}
}
