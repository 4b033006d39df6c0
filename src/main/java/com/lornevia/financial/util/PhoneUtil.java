/*
 * Validates user input against regular expressions that must match the whole string, plus a
 * checksum for ID numbers. Null input never matches.
 */
package com.lornevia.financial.util;

import java.util.regex.Pattern;

/**
 * Input checks: mainland mobile numbers, resident ID card numbers, e-mail addresses and
 * caller-given patterns.
 */
public class PhoneUtil {

    /** 11 digits, starting 13-19. */
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final String EMAIL = "^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    public static boolean isValidPhone(String phone) {
        return matches(MOBILE, phone);
    }

    public static boolean isValidEmail(String email) {
        return matches(EMAIL, email);
    }

    /**
     * 18-character ID number: 17 digits holding a birth date 19xx/20xx (month 01-12, day 01-31),
     * then the ISO 7064 MOD 11-2 check character (a digit or X, either case).
     */
    public static boolean isValidIdCard(String idNo) {
        // Passing this pattern guarantees 18 characters with digits in the first 17, so the charAt
        // calls and digit arithmetic below stay in range.
        if (!matches("^\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$", idNo)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // charAt(i) - '0' gives the digit's value, which is multiplied by the weight for its
            // position.
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // sum % 11 indexes the check string. For example, remainder 2 expects X, which also
        // matches lowercase x after toUpperCase, and remainder 0 expects 1.
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECK_CHARS.charAt(sum % 11);
    }

    /** Whether the whole input matches the regular expression; null input does not. */
    public static boolean matches(String regex, CharSequence input) {
        // Pattern.matches compiles the regex on every call and requires the entire input to match.
        return input != null && Pattern.matches(regex, input);
    }
}
