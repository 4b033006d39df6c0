/*
 * Text view that paints a colored band behind the lower half of its text and sizes itself tightly
 * around the text's pixel bounds. onMeasure takes the size from the text paint's bounds plus fixed
 * padding. onDraw fills the band before the normal text drawing, so the text stays on top.
 */
package com.lornevia.financial.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

public class HomeFragmentText extends AppCompatTextView {

    private final String TAG = "HomeFragmentText";

    Paint backgroundPaint;
    Paint textPaint;

    public HomeFragmentText(Context context) {
        this(context, null);
    }

    public HomeFragmentText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFragmentText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#FFF5CE"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e(TAG, "onDraw: START");
        // The band runs from 2px below the vertical middle to 2px past the bottom edge; for
        // example, height 40 gives rows 22 to 42.
        Rect rectBackground = new Rect(0, (getHeight()/2) + 2, getWidth(), getHeight()+2); // 下半部分的背景矩形

        canvas.drawRect(rectBackground, backgroundPaint);

        // Called after the band is filled so the text is drawn over it.
        super.onDraw(canvas);

        Log.e(TAG, "onDraw: end");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e(TAG, "onMeasure: START");
        Rect bounds = new Rect();
        textPaint = getPaint();

        // The bounds are the inked area of the text measured as one line, so the size ignores the
        // measure specs and padding. For example, bounds 100 by 30 give 106 by 46.
        textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
        setMeasuredDimension(bounds.width() + 6, bounds.height() + 16);
        Log.e(TAG, "onMeasure: end");
    }

}
