/*
 * Read-only preview that paints a dotCount x dotCount grid of circles in onDraw. Indices contained
 * in answer are drawn in the accent colour and the rest in grey. The setters only store their
 * value and invalidate.
 */
package com.lornevia.financial.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small preview of a gesture: a dot grid where the dots of the answer are filled.
 */
public class GestureLockDisplayView extends View {

    private int dotCount = 3;
    /**
     * Node indices are counted row by row from 0. Only membership matters here, not order.
     */
    private List<Integer> answer = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockDisplayView(Context context) {
        this(context, null);
    }

    public GestureLockDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        invalidate();
    }

    public void setAnswer(List<Integer> answer) {
        this.answer = new ArrayList<>(answer);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 300x200 view with 3 dots gives a cell of 66.7 and a radius of 16.7, and
        // node 4 is centred at (100, 100). The grid fits the shorter side and starts at the
        // top-left.
        float cell = Math.min(getWidth(), getHeight()) / (float) dotCount;
        float radius = cell / 4;
        for (int i = 0; i < dotCount * dotCount; i++) {
            paint.setColor(answer.contains(i) ? Color.parseColor("#FF6F5F") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(cell * (i % dotCount + 0.5f), cell * (i / dotCount + 0.5f), radius, paint);
        }
    }
}
