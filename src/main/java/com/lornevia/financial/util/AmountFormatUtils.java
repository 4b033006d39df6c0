/*
 * Turns numeric amounts into display strings. Values of 10000 or more are divided by 10000 and get
 * a "万" suffix, and smaller ones are printed whole or with two decimals. Text input is parsed
 * through AppUtils.parseDoubleSafe or BigDecimal. AppUtils.setLocaleLanguage runs before every
 * DecimalFormat is built. formatAmount is the shared grouping step that the 万 helpers reuse.
 */
package com.lornevia.financial.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AmountFormatUtils {
    public static String formatLongWithSeparators(long number) {
        String amount = "";
        if (number < 10000) {
            // Below 10000 the value is grouped by formatAmount, so 9876 gets a thousands
            // separator.
            amount = formatAmount(number + "");
        } else {
            // Integer division drops the remainder, so 123456 becomes "12万", with no grouping.
            amount = number / 10000 + "万";
        }
        return amount;
    }

    public static String formatLong(long number) {
        String amount = "";
        if (number < 10000) {
            amount = number + "";
        } else {
            amount = number / 10000 + "万";
        }
        return amount;
    }

    public static String formatDoubleCompact(double number) {
        if (number < 10000) {
            return AppUtils.formatDecimalString(number + "") + "";
        } else {
            // Unlike the long variants, the fraction is kept: 12345 becomes 1.2345 before
            // AppUtils.formatDecimalString.
            number = number / 10000;
            String value = AppUtils.formatDecimalString(number + "");
            return value + "万";
        }
    }

    /**
     * Text form of formatDoubleCompact(double); null or unparsable text counts as 0.
     */
    public static String formatDoubleCompact(String number) {
        return formatDoubleCompact(AppUtils.parseDoubleSafe(number));
    }

    public static String formatMoney(String amount) {
        AppUtils.setLocaleLanguage();
        amount = TextUtils.isEmpty(amount) ? "0" : amount;
        // Groups thousands and always prints exactly two decimals, so "1234.5" gives 1,234.50.
        DecimalFormat df = new DecimalFormat(",###,##0.00");
        return df.format(new BigDecimal(amount));
    }

    public static String formatMoney(double amount) {
        AppUtils.setLocaleLanguage();
        DecimalFormat df = new DecimalFormat(",###,##0.00");
        return df.format(new BigDecimal(amount));
    }

    public static String formatAmount(String amount) {
        AppUtils.setLocaleLanguage();
        amount = TextUtils.isEmpty(amount) ? "0" : amount;
        // There are no fraction digits, so DecimalFormat rounds half-even: "1234.5" gives 1,234.
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(new BigDecimal(amount));
    }

    public static String formatSmart(String amount) {
        double value = AppUtils.parseDoubleSafe(amount);
        // Whole values are printed without decimals: "2000" gives 2,000, while "2000.5" gives
        // 2,000.50.
        return isWholeNumber(value) ? formatAmount(amount) : formatMoney(amount);
    }

    private static boolean isWholeNumber(double value) {
        // A fractional part under 1e-10 counts as whole: 5.0 leaves 0 and is whole, while 5.25
        // leaves 0.25 and is not.
        return value - Math.floor(value) < 0.0000000001;
    }

    public static String formatWanFromString(String value) {
        double number = AppUtils.parseDoubleSafe(value);
        if (number < 10000) {
            // number + "" yields text such as "9999.0", which formatAmount prints as 9,999.
            value = AmountFormatUtils.formatAmount(number + "");
        } else {
            // 125000 / 10000 = 12.5, and formatAmount rounds that half-even to 12, giving "12万".
            value = AmountFormatUtils.formatAmount((number / 10000) + "") + "万";
        }
        return value;
    }
}
