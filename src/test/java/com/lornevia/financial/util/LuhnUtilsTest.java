/*
 * Checks that the Luhn check-digit helper returns the digit that lets the number pass the Luhn
 * test, doubling every second digit from the right, and returns 'N' when the input holds anything
 * but digits.
 */
package com.lornevia.financial.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornevia.financial.R;
import com.lornevia.financial.app.CrfApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuhnUtilsTest {

    @Test
    public void checkDigitDoublesFromTheRightAndRejectsNonDigits() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CrfApplication);
        assertEquals("Lornevia Financial", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // Doubling from the rightmost digit gives 2+7+7+9+6+7+4+9+9+7 = 67, and (10 - 67 % 10) %
        // 10 = 3.
        assertEquals('3', LuhnUtils.calculateLuhnCheckDigit("7992739871"));
        assertEquals('0', LuhnUtils.calculateLuhnCheckDigit("0"));
        assertEquals('N', LuhnUtils.calculateLuhnCheckDigit("12a4"));
        assertEquals('N', LuhnUtils.calculateLuhnCheckDigit(" "));
    }
}
