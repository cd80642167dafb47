/*
 * Formats, parses and converts dates, creating a SimpleDateFormat in the default locale on each
 * call. formatRelativeTime reads a "yyyy-MM-dd HH:mm:ss" string through parseTimeMillis and
 * compares it with the current time, which is formatted and reparsed the same way. It then picks a
 * minutes label, an hours label, a day label or a full date, getting clock times through
 * convertDateFormat. On a parse failure these helpers return null, 0 or the input string instead
 * of throwing.
 */
package com.dalroro.android.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	// ---------------------格式化日期-----------------------//

	public static String formatDate(long time, String format) {
		return formatDate(new Date(time), format);
	}

	public static String toRelativeTime(String strDate) {
		return formatRelativeTime(strDate, "");
	}

	public static String convertDateFormat(String strDate, String oldStyle,
			String newStyle) {
		String datetime = null;
		// A null or empty input returns null, and a string that fails to parse is returned
		// unchanged.
		if (strDate != null && (strDate.equals("") == false)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(oldStyle,
					Locale.getDefault());
			SimpleDateFormat nFormat = null;
			Date oldate = null;
			try {
				oldate = dateFormat.parse(strDate);
				// The parser is reused for output by switching its pattern after the parse
				// succeeds.
				nFormat = dateFormat;
				nFormat.applyPattern(newStyle);
			} catch (Exception e) {
				return strDate;
			}
			datetime = nFormat.format(oldate);
		}

		return datetime;

	}

	public static String formatDateTime(Date date) {
		String strDateTime = null;
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			try {
				strDateTime = dateFormat.format(date);
			} catch (Exception e) {
			}
		}
		return strDateTime;
	}

	public static String formatDate(Date date, String format) {
		String strDateTime = null;
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format,
					Locale.getDefault());
			try {
				strDateTime = dateFormat.format(date);
			} catch (Exception e) {
			}
		}
		return strDateTime;
	}

	public static Date parseDate(String dateString, String format) {
		Date date = null;
		if (dateString != null && (dateString.equals("") == false)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format,
					Locale.getDefault());
			try {
				date = dateFormat.parse(dateString);
			} catch (Exception e) {
			}
		}
		return date;
	}

	/**
	 * A null or unparseable string is caught and yields 0.
	 */
	public static long parseTimeMillis(String datetime) {
		SimpleDateFormat nFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		long temp = 0;
		try {
			temp = nFormat.parse(datetime).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Parses and formats with the same pattern, so text that parses comes back in the pattern's
	 * canonical form. Null or empty input gives "", and unparseable input comes back as is.
	 */
	public static String reformatDate(String strDate, String format) {
		String datetime = "";
		if (strDate != null && (strDate.equals("") == false)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format,
					Locale.getDefault());
			Date date = null;
			try {
				date = dateFormat.parse(strDate);
			} catch (Exception e) {
				return strDate;
			}
			datetime = formatDate(date, format);
		}
		return datetime;
	}

	public static String formatRelativeTime(String strDate, String format) {
		String newsTime = "";
		long time1 = parseTimeMillis(strDate);
		String currentTime = formatDateTime(new Date());
		long cur1 = parseTimeMillis(currentTime);

		// Example: a time 90 minutes old gives seconds 5400, minutes 90 and hours 1, so the hours
		// label reads 1. A time in the future gives negative values and falls into the one-minute
		// label.
		long seconds = (cur1 - time1) / 1000;

		int minutes = (int) seconds / 60;
		int hours = (int) seconds / 3600;
		if (hours < 1) {
			if (minutes < 1) {
				newsTime = "1分钟前";
			} else {
				newsTime = minutes + "分钟前";
			}
		} else if (hours >= 1 && hours < 24 * 7) {
			if (hours < 24) {
				newsTime = hours + "小时前";
			} else if (hours >= 24 && hours < 24 * 2) {
				newsTime = "昨天 "
						+ convertDateFormat(strDate, "yyyy-MM-dd HH:mm:ss",
								"HH:mm");
			} else if (hours >= 24 * 2 && hours < 24 * 3) {
				newsTime = "前天 "
						+ convertDateFormat(strDate, "yyyy-MM-dd HH:mm:ss",
								"HH:mm");
			} else {
				// Example: 100 hours gives days 4.
				int days = hours / 24;
				newsTime = days
						+ "天前 "
						+ convertDateFormat(strDate, "yyyy-MM-dd HH:mm:ss",
								"HH:mm");
			}
		} else {
			// Times a week old or older show the full date in format, or in "yyyy-MM-dd HH:mm:ss"
			// when format is empty.
			format = StringUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm:ss"
					: format;
			newsTime = convertDateFormat(strDate, "yyyy-MM-dd HH:mm:ss", format);
		}
		return newsTime;
	}

}
