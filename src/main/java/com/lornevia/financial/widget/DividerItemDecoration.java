/*
 * Draws a line between adjacent RecyclerView items and reserves room for it after every item.
 * getItemOffsets adds dividerHeight below each item in vertical mode or to its right in horizontal
 * mode. onDraw then paints into that gap, just past each child's margin. The line comes from the
 * theme's listDivider drawable, from a caller's drawable, or from a filled Paint rectangle. When
 * both a drawable and a paint are set, both are drawn in the same bounds.
 */
package com.lornevia.financial.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;
    /**
     * Theme attribute read by the first constructor; index 0 of the TypedArray refers to this
     * single entry.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;      //分割线图片
    /**
     * Thickness in pixels. It is the row height for vertical lists and the column width for
     * horizontal ones, and it stays 2 unless a later constructor replaces it.
     */
    private int dividerHeight = 2; //分割线高度
    private int orientation;

    private Paint paint; //分割线画笔

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        divider = ta.getDrawable(0);
        // The drawable is read before recycling, since a recycled TypedArray must not be read
        // again.
        ta.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The drawable's own height becomes the thickness; a drawable with no intrinsic size
        // reports -1 here.
        dividerHeight = divider.getIntrinsicHeight();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a color resource id, resolved here to a color value; the theme divider
        // set by the chained constructor is still drawn as well.
        paint.setColor(context.getResources().getColor(dividerColor));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The default implementation forwards to the two-argument onDraw, so the drawing above
        // runs from here.
        super.onDraw(c, parent, state);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();   //获取左内边距
        final int right = parent.getWidth() - parent.getPaddingRight();  //右边界
        final int childCount = parent.getChildCount();    //获取所有孩子的数目
        // Stops one short of childCount, so the last attached child gets no line below it even
        // though getItemOffsets reserved the gap; with 0 or 1 children nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);  //获取孩子对象
            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The top edge is the child's bottom plus its bottom margin. For example, bottom 200,
            // margin 10 and height 2 give a band from 210 to 212 across the padded width.
            final int top = child.getBottom() + params.bottomMargin; //画笔绘制上边界
            final int bottom = top + dividerHeight; //画笔绘制下边界
            if (divider != null) {
                divider.setBounds(left, top, right, bottom); //设定图片的边界
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //绘制分割线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The left edge is the child's right plus its right margin, and dividerHeight serves
            // as the line's width here.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
}
