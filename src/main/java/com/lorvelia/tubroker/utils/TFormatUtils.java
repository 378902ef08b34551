/*
 * Formats and parses times, dates and money amounts for display. Each call builds a fresh
 * SimpleDateFormat or DecimalFormat, so the default time zone and locale apply, and no formatter
 * is shared. The only static state is the pattern strings and the day-name table. Chat-style
 * labels (getNewChatTime, getMsgDateFormat) compare a millisecond timestamp with the current
 * Calendar and choose a today, yesterday, weekday or full-date form, building it with
 * getHourAndMin, getTime, getTimeDes, getWeek and adapternumtotwolength. Some methods take or
 * return milliseconds, while getDateFormat and getTime1 work in seconds by multiplying or dividing
 * by 1000, so callers must match the unit. The month-boundary helpers round-trip through
 * DATE_FORMAT strings via convert2long, and the money formatters turn unparsable input into 0.
 */
package com.lorvelia.tubroker.utils;

import android.text.TextUtils;
import android.util.Log;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化
 */
public class TFormatUtils {
    /**
     * Pattern used by both month-boundary helpers for their string round trip; it is not final, so
     * reassigning it changes what they return.
     */
    public static String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Fallback pattern for convert2String and convert2long when their format argument is null or
     * empty.
     */
    public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String TIME_FORMAT_1 = "yyyy-MM-dd HH:mm";

    /**
     * 保护客户的手机号
     *
     * @param mobielNo
     * @return
     */
    public static String protectPhoneNumber(String mobielNo) {
        // Keeps indices 0–2 and everything from index 7 on, putting four stars in between, so
        // "12345678901" gives "123****8901"; input shorter than 7 characters makes substring
        // throw.
        return mobielNo.substring(0, 3) + "****" + mobielNo.substring(7);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so SUNDAY (1) maps to index 0 and SATURDAY (7) to
     * index 6.
     */
    static String[] dayNames = new String[]{"星期天", "星期一", "星期二", "星期三", "星期四", "星期五",
            "星期六"};

    /**
     * 获取消息时间
     *
     * @param messageTimestamp 信息的时间值
     * @return
     */
    public static String getNewChatTime(long messageTimestamp, boolean is24HourType) {
        // c holds the current time and messageDate the message time; every later branch compares
        // fields of these two.
        Calendar c = Calendar.getInstance();
        Calendar messageDate = Calendar.getInstance();
        messageDate.setTime(new Date(messageTimestamp));
        String apm = "";
        int hour = messageDate.get(Calendar.HOUR_OF_DAY);
        // Period word by HOUR_OF_DAY: 0–5, 6–11, exactly 12, 13–17 and 18–23 each get their own
        // word, which is used only in the 12-hour same-day case, e.g. 14:30 gives the 13–17 word
        // followed by "02:30".
        if ((hour >= 0) && (hour < 6)) {
            apm = "凌晨";
        } else if ((hour >= 6) && (hour < 12)) {
            apm = "早上";
        } else if (hour == 12) {
            apm = "中午";
        } else if ((hour > 12) && (hour < 18)) {
            apm = "下午";
        } else if (hour >= 18) {
            apm = "晚上";
        }
        // The year decides the outer branch; a message from another year always gets the
        // year-bearing form.
        boolean isYear = c.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR);
        String messageTime;
        if (isYear) {
            if (c.get(Calendar.MONTH) == messageDate.get(Calendar.MONTH)) {
                // 同一月，按相差天数处理
                switch (c.get(Calendar.DATE) - messageDate.get(Calendar.DATE)) {
                    case 0:
                        // A difference of 0 days means today; 24-hour mode shows only "HH:mm",
                        // such as "14:30".
                        if (is24HourType) {
                            messageTime = getHourAndMin(messageTimestamp, is24HourType);
                        } else {
                            // The 12-hour "hh:mm" text carries no am/pm marker, so the period word
                            // computed above is put in front.
                            messageTime = apm + getHourAndMin(messageTimestamp, is24HourType);
                        }
                        break;
                    case 1:
                        // One day back shows the word alone, with no time.
                        messageTime = "昨天";
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Two to six days back show a weekday only when both dates fall in the
                        // same Calendar WEEK_OF_MONTH, which depends on the locale's first day of
                        // the week; otherwise the month and day are shown.
                        boolean isWeek = messageDate.get(Calendar.WEEK_OF_MONTH) == c.get(Calendar.WEEK_OF_MONTH);
                        if (isWeek) {

                            // A message on SUNDAY (DAY_OF_WEEK 1) falls back to month and day; a
                            // Wednesday (4) gives dayNames[3] followed by the time.
                            if (messageDate.get(Calendar.DAY_OF_WEEK) != 1) {
                                messageTime = dayNames[messageDate.get(Calendar.DAY_OF_WEEK)
                                        - 1] + getHourAndMin(messageTimestamp, is24HourType);
                            } else {
                                messageTime = getTime(messageTimestamp, "M月d日");
                            }
                        } else {
                            messageTime = getTime(messageTimestamp, "M月d日");
                        }
                        break;
                    // Covers differences of 7 or more days and negative differences, i.e. a
                    // timestamp later in the current month.
                    default:
                        messageTime = getTime(messageTimestamp, "M月d日");
                        break;
                }
            } else {
                // Same year but a different month shows month and day, e.g. "3月5日", whatever the
                // gap in days.
                messageTime = getTime(messageTimestamp, "M月d日");
            }
        } else {
            messageTime = getYearTime(messageTimestamp, "yyyy年M月d日");
        }
        return messageTime;
    }

    /**
     * 日期格式化：
     * <p>
     * 当天显示时间，昨天显示“昨天”+时间，6天内显示星期+时间，其他显示完整日期时间
     *
     * @return
     */
    public static String getMsgDateFormat(long timeInMills, boolean is24HourType) {
        // Within the same year this buckets by the DAY_OF_YEAR difference: 0 is today, 1 is
        // yesterday, 2 to 5 is a weekday name, anything else is the full date and time.
        Calendar messageCalendar = Calendar.getInstance();
        // The message time is set from epoch milliseconds, and the second Calendar stays at the
        // current time for comparison.
        messageCalendar.setTimeInMillis(timeInMills);

        Calendar calendar = Calendar.getInstance();

        if (messageCalendar.get(Calendar.YEAR) == calendar
                .get(Calendar.YEAR)) {
            // 当天
            if (calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) == 0) {
                if (is24HourType) {
                    // Hours are not padded but minutes are, so 09:05 becomes "9:05".
                    return messageCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                            + adapternumtotwolength(messageCalendar.get(Calendar.MINUTE));
                } else {
                    // Calendar.HOUR runs 0–11, so 12:30 in 12-hour mode shows getTimeDes's
                    // afternoon word followed by " 0:30".
                    return getTimeDes(messageCalendar, is24HourType)
                            + " " + messageCalendar.get(Calendar.HOUR) + ":" + adapternumtotwolength(messageCalendar.get(Calendar.MINUTE));
                }
            } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
                if (is24HourType) {
                    // 24-hour form keeps a space after the word, e.g. "昨天 9:05".
                    return "昨天 " + messageCalendar.get(Calendar.HOUR_OF_DAY)
                            + ":" + adapternumtotwolength(messageCalendar.get(Calendar.MINUTE));
                } else {
                    // 12-hour form has no space between "昨天" and the period word, but has one
                    // before the time.
                    return "昨天" + getTimeDes(messageCalendar, is24HourType)
                            + " " + messageCalendar.get(Calendar.HOUR) + ":" + adapternumtotwolength(messageCalendar.get(Calendar.MINUTE));
                }
                // 其他天
            } else if (1 < calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) && calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) < 6) {
                if (is24HourType) {
                    // The weekday and the hour are joined with no separator, e.g. "星期三9:05".
                    return getWeek(messageCalendar) + messageCalendar.get(Calendar.HOUR_OF_DAY)
                            + ":" + adapternumtotwolength(messageCalendar.get(Calendar.MINUTE));
                } else {
                    // This 12-hour weekday form has no period word, so 02:30 and 14:30 both render
                    // as weekday + "2:30".
                    return getWeek(messageCalendar) + messageCalendar.get(Calendar.HOUR) + ":" + adapternumtotwolength(messageCalendar.get(Calendar.MINUTE));
                }
            } else {// 更早
                // Also reached for same-year future times, because the day difference is then
                // negative.
                SimpleDateFormat dateFormat = null;
                if (is24HourType) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                } else {
                    // "hh" gives 01–12 with no am/pm marker.
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
                }
                return dateFormat.format(new Date(timeInMills));
            }
            // 不同年份
        } else {
            // Any other year, past or future, gets the full date and time.
            SimpleDateFormat dateFormat = null;
            if (is24HourType) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            } else {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            }
            return dateFormat.format(new Date(timeInMills));
        }
    }

    public static String getTimeDes(Calendar date, boolean is24HourType) {
        // Buckets HOUR_OF_DAY as 0–4, 5–7, 8–11, 12–17 and 18–23, which differ from
        // getNewChatTime's own buckets; the flag argument does not affect the result.
        int hour = date.get(Calendar.HOUR_OF_DAY);
        if (0 <= hour && hour < 5) {
            return "凌晨";
        } else if (5 <= hour && hour < 8) {
            return "早晨";
        } else if (8 <= hour && hour < 12) {
            return "上午";
        } else if (12 <= hour && hour < 18) {
            return "下午";
        } else if (18 <= hour && hour < 24) {
            return "晚上";
        }
        return "";
    }

    public static String adapternumtotwolength(int count) {
        // Pads 0–9 to two digits, so 5 becomes "05" and 12 stays "12".
        if (count < 10) {
            return "0" + count;
        }
        return count + "";
    }

    /**
     * 获取星期
     *
     * @param date
     * @return
     */
    public static String getWeek(Calendar date) {
        // DAY_OF_WEEK is SUNDAY (1) … SATURDAY (7) whatever day the locale's week starts on, so it
        // is always remapped to Monday=1 … Sunday=7. SUNDAY (1) becomes 0 and then 7, and MONDAY
        // (2) becomes 1.
        // 获得当前日期是一个星期的第几天
        int weekDay = date.get(Calendar.DAY_OF_WEEK);
        weekDay = weekDay - 1;
        if (weekDay == 0) {
            weekDay = 7;
        }
        switch (weekDay) {
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            default:
                return "星期日";
        }
    }


    public static String convert2String(long gmt, String format) {
        // gmt is in milliseconds; zero or negative values give "".
        if (gmt > 0) {
            if (TextUtils.isEmpty(format)) {
                format = TIME_FORMAT;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            return simpleDateFormat.format(new Date(gmt));
        }
        return "";
    }

    public static long convert2long(String gmt, String format) {
        long result = 0;
        try {
            if (!TextUtils.isEmpty(gmt)) {
                if (TextUtils.isEmpty(format)) {
                    format = TIME_FORMAT;
                }
                // Parses in the default time zone and returns epoch milliseconds.
                result = new SimpleDateFormat(format).parse(gmt).getTime();
            }
        } catch (ParseException e) {
            // On a parse failure result stays 0, the same value as for empty input, so callers
            // cannot tell the two apart.
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取支持月的开始时间
     *
     * @param supportYear
     * @param supportMonth
     * @return
     */
    public static long getSupportBeginDayofMonth(int supportYear, int supportMonth) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, supportYear);
        // supportMonth is 1-based (1 = January), while Calendar months are 0-based.
        calendar.set(Calendar.MONTH, supportMonth - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        // Formatting to a date-only string and parsing it back drops the hour, minute, second and
        // millisecond left over from Calendar.getInstance, giving exact local midnight of the
        // first day.
        String dataResult = new SimpleDateFormat(DATE_FORMAT).format(date);

        return convert2long(dataResult, DATE_FORMAT);
    }

    /**
     * 获取支持月的最后时间
     *
     * @param supportYear
     * @param supportMonth
     * @return
     */
    public static long getSupportEndDayofMonth(int supportYear, int supportMonth) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, supportYear);
        // Using supportMonth unchanged as a 0-based month lands on the first of the following
        // month, and the add below steps back one day: supportMonth 2 gives March 1, then the last
        // day of February, leap years included; supportMonth 12 rolls over to January of the next
        // year and ends on December 31.
        calendar.set(Calendar.MONTH, supportMonth);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        String dataResult = new SimpleDateFormat(DATE_FORMAT).format(date);
        // The result is midnight at the start of the last day, not the end of that day.
        return convert2long(dataResult, DATE_FORMAT);
    }

    /**
     * Unlike convert2long, a parse failure reaches the caller as ParseException; the result is
     * epoch milliseconds.
     */
    public static long getTime(String timeStr, String patten) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat(patten);
        Date date = formatter.parse(timeStr);
        long timeStamp = date.getTime();
        return timeStamp;
    }

    public static String getDateFormat(long maintainTime, String patten) {
        // maintainTime is in seconds; zero or negative values give "".
        if (maintainTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = null;
        formatter = new SimpleDateFormat(patten);
        return formatter.format(new Date(maintainTime * 1000));
    }

    /**
     * Both timestamps are in seconds and a 0 means that end is unset; the pattern must split date
     * and time with a single space for the same-day form to work.
     */
    public static String getDateFormat(long beginTimeStamp, long endTimeStamp, String patten) {

        String result = "";
        try {
            DateFormat df = new SimpleDateFormat(patten);

            // If only one end is set, that end alone is formatted.
            if (beginTimeStamp == 0 && endTimeStamp == 0) {
                result = "";
            } else if (beginTimeStamp == 0) {
                result = df.format(new Date(endTimeStamp * 1000));
            } else if (endTimeStamp == 0) {
                result = df.format(new Date(beginTimeStamp * 1000));
            } else {

                Date begin;
                Date end;

                Date entDate = new Date(endTimeStamp * 1000);
                Date beginDate = new Date(beginTimeStamp * 1000);

                // begin and end hold the earlier and the later of the two, and are used only for
                // the same-day test.
                if (beginDate.before(entDate)) {
                    begin = new Date(beginTimeStamp * 1000);
                } else {
                    begin = new Date(endTimeStamp * 1000);
                }
                if (beginDate.after(entDate)) {
                    end = new Date(beginTimeStamp * 1000);
                } else {
                    end = new Date(endTimeStamp * 1000);
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Compares the local calendar day through the Date getters, which use the default
                // time zone.
                if (begin.getYear() == end.getYear() && begin.getMonth() == end.getMonth() && begin.getDate() == end.getDate()) {
                    String beginStr = df.format(new Date(beginTimeStamp * 1000));
                    String endStr = df.format(new Date(endTimeStamp * 1000));
                    // With pattern "yyyy-MM-dd HH:mm" and times 09:00 and 11:30 on one day, this
                    // yields the date followed by " (09:00-11:30)"; with no space in the pattern,
                    // index 1 is missing, and the catch below returns "".
                    String beginParames[] = beginStr.split(" ");
                    String endParames[] = endStr.split(" ");

                    stringBuilder.append(beginParames[0]).append(" (").append(beginParames[1]).append("-").append(endParames[1]).append(")");
                } else {
                    // Different days are joined with "至" in argument order, not in sorted order.
                    stringBuilder.append(df.format(new Date(beginTimeStamp * 1000))).append("至").append(df.format(new Date(endTimeStamp * 1000)));
                }

                result = stringBuilder.toString();
            }

        } catch (Exception e) {
            // Any failure, including an invalid pattern, gives "".
            result = "";
        }
        return result;
    }

    public static String getDateFormatWithTimeMillis(long maintainTime, String patten) {

        SimpleDateFormat formatter = null;
        formatter = new SimpleDateFormat(patten);
        // Takes milliseconds with no zero check, so 0 formats the epoch.
        return formatter.format(new Date(maintainTime));
    }

    public static long getTime1(String time, String dateFormat) {

        // null or empty input gives 0.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat);
        long timeStamp = 0;
        try {
            // Dividing by 1000 returns whole seconds, truncating the milliseconds.
            timeStamp = dateFormat1.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            // A parse failure also returns 0.
            e.printStackTrace();
        }
        return timeStamp;
    }

    /***
     * 获取时间日期中yyyy-MM部分
     *
     * @param supportMaintainTime
     * @return
     */
    public static String getTitle(long supportMaintainTime) {
        String title = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(new Date(supportMaintainTime));
            int index = dateString.lastIndexOf("-");
            // Cuts the "yyyy-MM-dd" text at its last '-', leaving "yyyy-MM".
            title = dateString.substring(0, index);
        } catch (Exception e) {
            // On any exception only a log line is written and "" is returned.
            Log.e("kangshifu", "exception");
        }
        return title;
    }

    /***
     * 获取时间日期中dd部分
     *
     * @param supportMaintainTime
     * @return
     */
    public static String getSubTitle(long supportMaintainTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(new Date(supportMaintainTime));

        StringBuilder subTitle = new StringBuilder();
        int index = dateString.lastIndexOf("-");
        // Keeps the leading zero of "dd", so the 7th gives "07日".
        subTitle.append(dateString.substring(index + 1, dateString.length()));
        subTitle.append("日");

        return subTitle.toString();
    }

    /**
     * Parses "yyyy-MM-dd" as local midnight and returns epoch milliseconds.
     */
    public static long getStringToDate(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // On a parse failure 0 is returned, not the current time.
        Date date = new Date(0);
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getHourAndMin(long time, boolean is24HourType) {
        SimpleDateFormat formatter;
        if (is24HourType) {
            formatter = new SimpleDateFormat("HH:mm");
        } else {
            // "hh" gives 01–12 with no am/pm marker; getNewChatTime adds its own period word in
            // front.
            formatter = new SimpleDateFormat("hh:mm");
        }
        return formatter.format(new Date(time));
    }

    public static String getTime(long time, String patten) {
        // Formats epoch milliseconds; getNewChatTime uses this for same-year dates and getYearTime
        // for other years.
        SimpleDateFormat formatter = new SimpleDateFormat(patten);
        return formatter.format(new Date(time));
    }

    public static String getYearTime(long time, String patten) {
        SimpleDateFormat formatter = new SimpleDateFormat(patten);
        return formatter.format(new Date(time));
    }

    /**
     * @param times :毫秒
     * @return yyyy-MM-dd HH:mm
     */
    public static String getDateFormatYMDMS(long times) {

        SimpleDateFormat formatter = null;
        // Takes milliseconds and gives 24-hour date and time.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return formatter.format(new Date(times));
    }

    public static String getMoney(double money) {
        // "#0.00" always shows two decimals and at least one integer digit, without grouping, and
        // uses DecimalFormat's default half-even rounding and the default locale's decimal
        // separator, so 3.5 gives "¥ 3.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        return "¥ " + df.format(money);
    }

    public static String getFormatMoney(double money) {

        DecimalFormat df = new DecimalFormat("#0.00");
        // Same as getMoney without the currency prefix.
        return df.format(money);
    }

    /**
     * 格式化为 ###,##0.00 的样式
     */
    public static String toFormatMoneyStyle1(Object value) {
        // A null value returns null, whereas the String-only variants below return "0.00".
        if (value == null)
            return null;
        // Groups by thousands, so 1234567.891 gives "1,234,567.89".
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        double dValue = 0D;
        try {
            // Any value whose toString is not a number becomes 0 and formats as "0.00".
            dValue = Double.parseDouble(value.toString());
        } catch (Exception e) {
        }
        return decimalFormat.format(dValue);
    }

    public static String toFormatMoneyStyle2(String value) {
        // No grouping separators, so 1234.5 gives "1234.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        double dValue = 0D;
        try {
            // null or unparsable text throws inside the try, and it is swallowed, leaving 0.
            dValue = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return decimalFormat.format(dValue);
    }

    /**
     * 格式为 ###,##0.00
     */
    public static String toFormatMoneyStyle3(String value) {
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        // HALF_DOWN rounds exact ties toward zero: 0.125, exact in binary, gives "0.12".
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        double dValue = 0D;
        try {
            dValue = Double.parseDouble(value);
        } catch (Exception e) {
        }
        // Only values strictly above 10000 are scaled: "25000" gives "2.50万", while "10000" stays
        // "10,000.00".
        if (dValue > 10000) {
            return decimalFormat.format(dValue / 10000) + "万";
        } else {
            return decimalFormat.format(dValue);
        }
    }

    /**
     * 格式为 ###,##0.00
     */
    public static String toFormatMoneyStyle4(String value) {
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        // Same grouping and HALF_DOWN rounding as style 3, with no scaling.
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        double dValue = 0D;
        try {
            dValue = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return decimalFormat.format(dValue);
    }

}
