/*
 * Fills a shape whose top is a straight band headHeight tall and whose bottom edge bends as a
 * quadratic curve by an amount set by waveHeight. Callers set the two heights and invalidate, and
 * onDraw rebuilds the shared Path from them each time. On Lollipop and later, the same path is
 * also offered as the view outline.
 */
package com.lornevia.financial.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class WaveView extends View{
    private Paint paint;
    private Path path;
    private int waveHeight;
    private ViewOutlineProvider outlineProvider;
    private int headHeight;

    public int getHeadHeight() {
        return headHeight;
    }

    /**
     * This only stores the value, with no redraw; the new height takes effect at the next onDraw.
     */
    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    public WaveView(Context context) {
        super(context);
        initView();
    }

    public WaveView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        initView();
    }

    public WaveView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaveView(Context context,@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){

        path = new Path();
        paint = new Paint();
        // The default fill is a semi-transparent dark gray, and setColor replaces it.
        paint.setColor(Color.argb(150, 43, 43, 43));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);//设置填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            outlineProvider = new ViewOutlineProvider() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    // setConvexPath accepts only convex paths, so the outline is set only while
                    // the current shape is convex.
                    if (path.isConvex()) {
                        outline.setConvexPath(path);
                    }

                }
            };
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.rewind();
        path.moveTo(0, 0);
        path.lineTo(0, headHeight);
        // The control point sits at mid-width, headHeight + waveHeight down, so the curve dips by
        // half of waveHeight. Head 100 and wave 100 give a bottom edge at 100 on both sides and
        // 150 in the middle; a negative wave arches it upward.
        path.quadTo(getMeasuredWidth() / 2, headHeight + waveHeight, getMeasuredWidth(), headHeight);
        path.lineTo(getMeasuredWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Setting the provider again after rebuilding the path makes the outline follow the
            // new shape.
            setOutlineProvider(outlineProvider);
        }
    }
    public void setColor(int color){
        paint.setColor(color);
    }
}
