/*
 * Draws one gesture-lock dot as a square view whose look depends on an integer state. reset,
 * select, markError and markTouched each set that state and request a redraw. onDraw then
 * recomputes the radii from the current width and dispatches to one draw method per state.
 * createView returns a new, separate dot for callers that need more than one.
 */
package com.lornevia.financial.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CRFLockView extends View implements LockStateView{

    private Paint paint;
    private Paint fillPaint;
    /**
     * 0 normal, 1 selected, 2 error, 3 touched; any other value draws nothing.
     */
    private int state = 0;
    /**
     * Recomputed on every draw from the current width, so it follows any resize.
     */
    private float radius;
    private float innerRadius;

    public CRFLockView(Context context) {
        this(context, null);
    }

    public CRFLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#ffffff"));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller spec size for both sides, so an offer of 120 by 80 measures as 80 by
        // 80.
        width = Math.min(width, height);
        setMeasuredDimension(width, width);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Moves the origin to the centre, so every draw method circles around (0, 0).
        canvas.translate(cx, cy);

        // Leaves 10px at the edge: a 100px view gives cx 50, radius 40 and innerRadius about 13.3.
        radius = cx-10;
        innerRadius = radius/3;
        switch (state) {
            case 0:
                drawNormal(canvas);
                break;
            case 1:
                drawSelected(canvas);
                break;
            case 2:
                drawError(canvas);
                break;
            case 3:
                drawTouched(canvas);
                break;
            default:
                break;
        }
    }

    private void drawNormal(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#DDDDDD"));
        // The idle state draws only the small inner dot, in light grey.
        canvas.drawCircle(0, 0 , innerRadius, paint);
    }

    private void drawSelected(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF6F5F"));
        // Fills the full radius, not just the inner dot.
        canvas.drawCircle(0, 0 , radius, paint);
    }

    private void drawError(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF6F5F"));
        canvas.drawCircle(0, 0 , radius, paint);
    }

    private void drawTouched(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFEFF1"));
        // Fills the full radius in a pale tint.
        canvas.drawCircle(0, 0 , radius, paint);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public View createView(Context context) {
        // Returns a new instance rather than this one, so each call yields a separate dot.
        return new CRFLockView(context);
    }


    @Override
    public void reset() {
        state = 0;
        postInvalidate();
    }

    @Override
    public void select() {
        state = 1;
        // invalidate must run on the UI thread; the other state setters use postInvalidate, which
        // may be called from any thread.
        invalidate();
    }

    @Override
    public void markError() {
        state = 2;
        postInvalidate();
    }

    @Override
    public void markTouched() {
        state = 3;
        postInvalidate();
    }

    public int getmCurrentState() {
        return state;
    }

    /**
     * Accepts any int; values outside 0 to 3 leave the view blank on the next draw.
     */
    public void setCurrentState(int currentState) {
        this.state = currentState;
        postInvalidate();
    }

}
