/*
 * Shortens text wider than maxWidth pixels to the longest prefix that still fits with "..."
 * appended. onTextChanged triggers the trimming for any new text not already containing "...".
 * lastText holds the full string, so setMaxWidthForEllipsis can re-run the trimming against a new
 * width.
 */
package com.lornevia.financial.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;

public class EllipsisTextView extends AppCompatTextView {
    private float maxWidth = 0;
    private String lastText;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EllipsisView);
        // Index 0 of EllipsisView gives the limit, or 130dp in pixels when unset; the one-argument
        // constructor skips this and leaves the limit at 0.
        maxWidth = a.getDimension(0, DensityUtil.dp2px(context,130));
        a.recycle();
        // Re-sets the text so onTextChanged runs again now that maxWidth holds its final value.
        setText(getText());

    }

    public EllipsisTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EllipsisView);
        maxWidth = a.getDimension(0, DensityUtil.dp2px(context,130));
        a.recycle();
        setText(getText());
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void ellipsize(String text) {
        if (TextUtils.isEmpty(text)) {
            text = getText().toString();
        }
        if (!TextUtils.isEmpty(text)) {
            Paint textPaint = getPaint();
            // Drops one character at a time from the end until the prefix plus "..." fits. For
            // example, a 130px string with a 100px limit stops at the first prefix measuring at
            // most 100px; if none fits, the text is left unchanged.
            if (textPaint.measureText(text) > maxWidth) {
                for (int i = 1; i < text.length(); i++) {
                    if (textPaint.measureText(text.substring(0, text.length() - i) + "...") <= maxWidth) {
                        setText(text.substring(0, text.length() - i) + "...");
                        // setText above re-enters onTextChanged, which stores the shortened text
                        // in lastText, and this line puts the full string back; the shortened text
                        // holds "...", so that nested call does not trim again.
                        lastText = text;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        lastText = text.toString();
        // Text that already contains "..." is never trimmed, including text that contains it
        // before any trimming.
        if (!TextUtils.isEmpty(lastText) && !lastText.contains("...")) {
            ellipsize(text.toString());
            LogUtil.log(maxWidth + "onTextChanged:" + text.toString());
        }
    }


    public void setMaxWidthForEllipsis(float maxWidth) {
        this.maxWidth = maxWidth;
        if (!TextUtils.isEmpty(lastText)) {
            // Setting the full text again routes through onTextChanged, so it is trimmed against
            // the new limit or shown whole if it now fits.
            setText(lastText);
            LogUtil.log("setMaxWidthForEllipsis:" + lastText);
        }
    }
}
