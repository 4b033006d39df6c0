/*
 * Arithmetic on doubles through BigDecimal, money formatting, and a year-and-day split of a date
 * counted from 2010-01-01. The operations ending in 2 round their result half-up to two places;
 * the All variants fold their arguments left to right through them, so they round after every
 * step. The formatters call AppUtils.setLocaleLanguage first, as the amount helpers there do.
 */
package com.lornevia.financial.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MoneyUtils {

    public static double add2(double v1, double v2) {
        // new BigDecimal(double) keeps the exact binary value, so half-up rounding works on it:
        // 1.005 is stored just below 1.005, and add2(1.005, 0) gives 1.00.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String subtractToPlainString(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // toPlainString keeps the two decimals and never uses exponent notation: 5 minus 2 gives
        // "3.00".
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Like multiply2 but without rounding; the callers round once at the end.
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    public static double divide2(double v1, double v2, int scale) {
        double value = 0;
        // A divisor of 0 returns 0 instead of throwing, a negative scale falls back to 2, and a
        // zero dividend returns 0 without building BigDecimals; divide2(2, 3, 2) gives 0.67.
        if (v2 != 0.0) {
            if (scale < 0) {
                scale = 2;
            }
            if (v1 != 0.0) {
                BigDecimal b1 = new BigDecimal(v1);
                BigDecimal b2 = new BigDecimal(v2);
                value = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
        return value;
    }

    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Built from Double.toString, the shortest decimal text, unlike the other operations, so
        // round(1.005, 2) gives 1.01 where add2(1.005, 0) gives 1.00; dividing by one at the given
        // scale is what applies the rounding.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double addAll(final double v1, final double v2, final double... params) {
        double result = add2(v1, v2);
        for (double d : params) {
            result = add2(result, d);
        }
        return result;
    }

    public static double subtractAll(final double v1, final double v2, final double... params) {
        double result = subtract2(v1, v2);
        for (double d : params) {
            result = subtract2(result, d);
        }
        return result;
    }

    public static double multiplyAll(final double v1, final double v2, final double... params) {
        double result = multiply2(v1, v2);
        // Rounding each partial product can lose the value: multiplyAll(0.05, 0.05, 100) rounds
        // 0.0025 to 0.00 and returns 0, not 0.25.
        for (double d : params) {
            result = multiply2(result, d);
        }
        return result;
    }

    /**
     * 格式化金额
     */
    public static String formatMoney(String money) {
        AppUtils.setLocaleLanguage();
        // Null or empty becomes "0"; other text that isn't a number makes Double.parseDouble throw
        // NumberFormatException to the caller.
        if(TextUtils.isEmpty(money)) money = "0";
        // Thousands grouping and at most two decimals, without trailing zeros: "1234567.5" gives
        // "1,234,567.5".
        DecimalFormat format = new DecimalFormat("#,###.##");
        return format.format(Double.parseDouble(money));
    }
    public static String formatMoney(double moneyF) {
        AppUtils.setLocaleLanguage();
        DecimalFormat format = new DecimalFormat("#,###.##");
        return format.format(moneyF);
    }
    public static String formatPlain(double moneyF) {
        AppUtils.setLocaleLanguage();
        // No grouping: 1234567.5 gives "1234567.5", and 2.0 gives "2".
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(moneyF);
    }



    /**
     * 计算从2010-01-01到给定时间经过的整年数和年内天数
     * @param timeInMillisBirthday 给定时间的毫秒值
     * @return [整年数, 天数]
     */
    public static String[] getAgeParts(long timeInMillisBirthday){
        int age = 0;int day = 0;String result = "";
        final String STARTTIME = "2010-01-01";
        int startYear;
        int startMonth;
        int startDay;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toMillis(STARTTIME, new SimpleDateFormat("yyyy-MM-dd")));
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DATE);
        startYear = calendar.get(Calendar.YEAR);

        int birthYear;
        Calendar calendarBirth = Calendar.getInstance();
        // The year and date fields come from the default time zone, so an instant near midnight
        // can fall on a neighbouring day; a date before 2010 gives a negative year count.
        calendarBirth.setTimeInMillis(timeInMillisBirthday);
        startMonth = calendarBirth.get(Calendar.MONTH);
        startDay = calendarBirth.get(Calendar.DATE);
        birthYear = calendarBirth.get(Calendar.YEAR);
        age = birthYear - startYear;
        // sub is the offset of 1 January of the given year from the start date, so subtracting it
        // leaves the count of days into that year.
        int sub = DateUtil.daysBetween(STARTTIME, birthYear + "-" + "01-01");
        day = DateUtil.daysBetween(STARTTIME, DateUtil.formatDate(calendarBirth.getTime(), new SimpleDateFormat("yyyy-MM-dd"))) - sub;
        // Exactly one branch sets result: a positive count is kept, zero gives "0", and a negative
        // one takes a year off and recounts from 1 January of the year before. The start date
        // itself gives ["0", "0"], since both counts are then equal.
        if (day > 0) {
            result = "" + day;
        }if (day < 0) {
            age = age - 1;
            result = "" + DateUtil.daysBetween((birthYear - 1) + "-01-01",DateUtil.formatDate(calendarBirth.getTime(),new SimpleDateFormat("yyyy-MM-dd")));
        }else if (day == 0){
            result = 0 + "";

        }

        String[] ageParts = new String[2];
        ageParts[0] = age + "";
        ageParts[1] = result;

        return ageParts;
    }



}
