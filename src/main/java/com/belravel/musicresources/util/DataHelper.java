package com.belravel.musicresources.util;

import android.text.format.DateFormat;

import java.util.Date;

/**
 * 处理数据的帮助类
 * 
 */
public final class DataHelper {
	
	/**
	 * Static helpers only; the private constructor keeps this class from being instantiated.
	 */
	private DataHelper(){
		
	}

	/**
	 * 按照指定的格式, 将日期转为字符串
	 * 
	 * @param date 日期对象
	 * @param format 日期字符串的格式
	 * 
	 * @return 按照给定的格式, 返回日期字符串表达的时间
	 */
	public static String format(final Date date, final String format) {
		// Returns null rather than throwing when either the date or the format is missing.
		if (date != null && format != null) {
			return DateFormat.format(format, date).toString();
		}
		return null;
	}

}
