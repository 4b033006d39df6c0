/*
 * Checks numbers with the Luhn algorithm. isValid computes the check digit expected for everything
 * but the last character and compares it with that last character.
 */
package com.lornevia.financial.util;

public class LuhnUtils {
    public static boolean isValid(String cardNumber) {
        return cardNumber != null && cardNumber.length() > 1 && cardNumber.charAt(cardNumber.length() - 1)
                == calculateLuhnCheckDigit(cardNumber.substring(0, cardNumber.length() - 1));
    }

    public static char calculateLuhnCheckDigit(String num) {
        // 'N' never equals a digit, so null, blank or non-digit input makes isValid false.
        if (num == null || num.trim().length() == 0 || !num.matches("\\d+")) return 'N';
        char[] chs = num.trim().toCharArray();

        int sum = 0;
        int offset = 0;
        for (int i = chs.length - 1; i >= 0; i--, offset++) {
            int t = chs[i] - 48;
            // Counting from the rightmost digit, every second digit starting with it is doubled
            // and reduced to its digit sum: 7 becomes 14, then 5.
            if (offset % 2 == 0) {
                t *= 2;
                t = t / 10 + t % 10;
            }
            sum += t;
        }
        // Payload "7992739871" sums to 67, so the check digit is 10 - 7 = 3.
        return sum % 10 == 0 ? '0' : (char)((10 - sum % 10) + 48);
    }
}
