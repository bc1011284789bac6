/*
 * Debounces clicks with one static timestamp shared by all callers. isFastClick returns true
 * within timeInterval ms (default 1000) of the last accepted click and only moves the timestamp on
 * accepted clicks.
 */
package com.valvolin.utils;

public class CommonUtils {
	private static long lastClickTime;

	public static boolean isFastClick() {
		return isFastClick(1000);
	}

	public static boolean isFastClick(long timeInterval) {
		boolean flag = true;
		long currentClickTime = System.currentTimeMillis();
		long times = currentClickTime - lastClickTime;
		if (times >= timeInterval) {
			flag = false;
			lastClickTime = currentClickTime;
		}

		return flag;
	}
}
