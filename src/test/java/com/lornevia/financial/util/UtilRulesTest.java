/*
 * Fixes the behaviour of DateUtil, PhoneUtil and SpanUtil under Robolectric, so the Android text
 * and span classes they use run for real. The date helpers take yyyy-MM-dd strings or a given
 * SimpleDateFormat, count whole calendar days, and give 0 instead of throwing on text they cannot
 * parse. The input checks cover mobile numbers, the 18-character ID card with its check character,
 * and email addresses. SpanUtil builds text segment by segment and styles only the segment
 * appended last.
 */
package com.lornevia.financial.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the date, input-check and styled-text helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void dayDifferencesCountCalendarDays() {
        // 2020 is a leap year, so 27 Feb to 1 Mar counts 28 Feb, 29 Feb and 1 Mar, three days;
        // 2019 has no 29 Feb and gives two.
        assertEquals(3, DateUtil.daysBetween("2020-02-27", "2020-03-01"));
        assertEquals(2, DateUtil.daysBetween("2019-02-27", "2019-03-01"));
        // An earlier second date gives a negative count, and 366 shows the leap day of 2020 is
        // counted.
        assertEquals(-366, DateUtil.daysBetween("2021-01-01", "2020-01-01"));
        assertEquals(0, DateUtil.daysBetween("2020-01-01", "not a date"));
        // Adding days crosses the year boundary: 30 Dec plus 3 days is 2 Jan.
        assertEquals("2020-01-02", DateUtil.addDays("2019-12-30", 3));
    }

    @Test
    public void parsingAndFormattingUseTheGivenPattern() {
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // UTC fixes the zone so the expected millis do not depend on the machine that runs the
        // test.
        minutes.setTimeZone(TimeZone.getTimeZone("UTC"));
        long millis = DateUtil.toMillis("2020-03-01 13:45", minutes);
        // 2020-03-01 00:00 UTC is 1583020800 s; adding 13 h 45 min (49500 s) gives 1583070300 s,
        // shown here in milliseconds.
        assertEquals(1583070300000L, millis);
        // A string the pattern cannot parse gives 0 rather than an exception.
        assertEquals(0, DateUtil.toMillis("13:45", minutes));
        assertEquals("2020-03-01 13:45", DateUtil.formatDate(millis, minutes));
        // formatDate also accepts the millis as a decimal string and gives the same text.
        assertEquals("2020-03-01 13:45", DateUtil.formatDate(String.valueOf(millis), minutes));
        // 3723000 ms is 3723 s, which is 1 h 2 min 3 s; each part is padded to two digits.
        assertEquals("01:02:03", DateUtil.formatCountdown(3723000L));
    }

    @Test
    public void phoneIdCardAndEmailChecks() {
        assertTrue(PhoneUtil.isValidPhone("13812345678"));
        // Eleven digits starting with 13 pass, but a 12 prefix, ten digits and null all give
        // false.
        assertFalse(PhoneUtil.isValidPhone("12812345678"));
        assertFalse(PhoneUtil.isValidPhone("1381234567"));
        assertFalse(PhoneUtil.isValidPhone(null));

        assertTrue(PhoneUtil.isValidIdCard("11010519491231002X"));
        // The check character X is accepted in either case.
        assertTrue(PhoneUtil.isValidIdCard("11010519491231002x"));
        assertTrue(PhoneUtil.isValidIdCard("440301199003071230"));
        // Same first 17 digits with a different last digit fails, so the check character is
        // verified against the body.
        assertFalse(PhoneUtil.isValidIdCard("440301199003071231"));
        // Month 13 in the birth date fails even though the length is right.
        assertFalse(PhoneUtil.isValidIdCard("440301199013071230"));
        assertFalse(PhoneUtil.isValidIdCard("44030119900307123"));

        assertTrue(PhoneUtil.isValidEmail("li.ming+a@mail.example.com"));
        // A domain without a dot and a local part with a space are both rejected, while a plus
        // sign and a subdomain are accepted.
        assertFalse(PhoneUtil.isValidEmail("li.ming@example"));
        assertFalse(PhoneUtil.isValidEmail("li ming@example.com"));
    }

    @Test
    public void spansStyleTheLastSegmentOnly() {
        // The span does nothing; it only lets the test find the range it was attached to.
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        // Positions in the result: 金额 is 0-2, 100 is 2-5, 元 is 5, the newline from appendLine is
        // 6, 协议 is 7-9, so each style call lands on the text appended just before it.
        SpannableStringBuilder text = new SpanUtil()
                .append("金额").append("100").setForegroundColor(Color.RED).setFontSize(18, true).setBold()
                .appendLine("元").append("协议").setClickSpan(click)
                .create();

        assertEquals("金额100元\n协议", text.toString());
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(2, text.getSpanStart(color));
        assertEquals(5, text.getSpanEnd(color));
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(18, size.getSize());
        assertTrue(size.getDip());
        assertEquals(2, text.getSpanStart(text.getSpans(0, text.length(), StyleSpan.class)[0]));
        // No colour span covers 金额, so a style never spreads back to earlier segments.
        assertEquals(0, text.getSpans(0, 2, ForegroundColorSpan.class).length);
        assertEquals(7, text.getSpanStart(click));
        assertEquals(9, text.getSpanEnd(click));
    }
}
