package com.lornevia.financial.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.lornevia.financial.app.CrfApplication;

/**
 * Fluent builder of styled text. Each append starts a segment; the set* calls style the segment
 * appended last. {@link #create()} returns the text built so far.
 */
public class SpanUtil {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart;

    public SpanUtil append(CharSequence text) {
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    /** The text followed by a line break, as one segment. */
    public SpanUtil appendLine(CharSequence text) {
        append(text);
        builder.append('\n');
        return this;
    }

    /** A drawable resource as one segment; align is a DynamicDrawableSpan ALIGN_* value. */
    public SpanUtil appendImage(int resourceId, int align) {
        append(" ");
        return span(new ImageSpan(CrfApplication.getInstance(), resourceId, align));
    }

    /** An empty gap of the given width, in dp when dip is true, else in pixels. */
    public SpanUtil appendSpace(int size, boolean dip) {
        append(" ");
        final int width = dip ? (int) (size * Resources.getSystem().getDisplayMetrics().density + 0.5f) : size;
        return span(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                return width;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        });
    }

    public SpanUtil setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /** Text size, in dp when dip is true, else in pixels. */
    public SpanUtil setFontSize(int size, boolean dip) {
        return span(new AbsoluteSizeSpan(size, dip));
    }

    public SpanUtil setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtil underline() {
        return span(new UnderlineSpan());
    }

    public SpanUtil setTypeface(final Typeface typeface) {
        return span(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        });
    }

    /** Makes the last segment clickable; the TextView needs a LinkMovementMethod. */
    public SpanUtil setClickSpan(ClickableSpan clickableSpan) {
        return span(clickableSpan);
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtil span(Object span) {
        builder.setSpan(span, segmentStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
