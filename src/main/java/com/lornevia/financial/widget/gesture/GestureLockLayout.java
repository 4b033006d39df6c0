/*
 * A ViewGroup that holds dotCount² node children. onMeasure and onLayout place them in a square
 * grid. onTouchEvent turns finger movement into chosen, the ordered list of node indices hit. On
 * lift, finishDrawing either compares chosen with answer or runs the two-drawing setup, then
 * reports to the matching listener. dispatchDraw paints the connecting line from chosen under the
 * children, and nodes are cast to LockStateView for their select, error and reset looks.
 */
package com.lornevia.financial.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture grid the user draws across (dotCount x dotCount nodes, numbered row by row from 0).
 * Mode 0 sets a gesture: it must be drawn twice alike and touch at least minCount nodes. Mode 1
 * checks a drawing against the answer; each wrong drawing costs one of the try times. A finished
 * drawing stays on screen until {@link #reset()} or the next touch.
 */
public class GestureLockLayout extends ViewGroup {

    public static final int MODE_RESET = 0;
    public static final int MODE_VERIFY = 1;

    private int dotCount;
    /**
     * The fewest nodes a drawing in setup mode may have; verify mode ignores it.
     */
    private int minCount = 4;
    private int mode = MODE_RESET;
    /**
     * Tries left in verify mode. Each wrong drawing lowers it, and only setTryTimes raises it
     * again.
     */
    private int tryTimes = 5;
    private boolean touchable = true;
    private List<Integer> answer = new ArrayList<>();
    /** The first drawing in mode 0, null until it is made. */
    private List<Integer> firstAnswer;
    /**
     * Nodes hit in the current drawing, in order; each index appears at most once.
     */
    private List<Integer> chosen = new ArrayList<>();
    /**
     * Set by markError; it dims the line until reset.
     */
    private boolean error;
    private float touchX;
    private float touchY;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; only then is the line extended to
     * the finger.
     */
    private boolean drawing;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnLockResetListener onLockResetListener;
    private OnLockVerifyListener onLockVerifyListener;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#FF6F5F"));
        // Builds the default 3x3 grid.
        setDotCount(3);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        // The old nodes are dropped and dotCount² new ones added. chosen is cleared because its
        // indices refer to the removed nodes.
        removeAllViews();
        for (int i = 0; i < dotCount * dotCount; i++) {
            addView(new CRFLockView(getContext()));
        }
        chosen.clear();
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * @param mode 0 set a gesture, 1 verify one
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Forgets the first drawing, so setting starts over.
     */
    public void setAnswer() {
        firstAnswer = null;
    }

    /**
     * @param answer the gesture to verify against, as stored: a JSON array like "[0,1,2,5]"
     */
    public void setAnswer(String answer) {
        this.answer = new ArrayList<>();
        // Brackets are stripped and the rest is split on commas, so "[0,1,2,5]" gives [0, 1, 2,
        // 5]. Null, "" or "[]" give an empty answer, which no drawing can match because an empty
        // drawing is never checked. A piece that is not a number throws NumberFormatException.
        String digits = answer == null ? "" : answer.replace("[", "").replace("]", "").trim();
        if (!TextUtils.isEmpty(digits)) {
            for (String node : digits.split(",")) {
                this.answer.add(Integer.valueOf(node.trim()));
            }
        }
    }

    /**
     * @return the nodes of the last drawing, in drawing order
     */
    public List<Integer> getChooseAnswerList() {
        // Returns a copy, so the caller's list survives the next drawing.
        return new ArrayList<>(chosen);
    }

    public void setOnLockResetListener(OnLockResetListener onLockResetListener) {
        this.onLockResetListener = onLockResetListener;
    }

    public void setOnLockVerifyListener(OnLockVerifyListener onLockVerifyListener) {
        this.onLockVerifyListener = onLockVerifyListener;
    }

    /**
     * Clears the drawing from the grid.
     */
    public void reset() {
        // firstAnswer, answer and tryTimes are left alone, so a setup in progress and the try
        // count survive a reset.
        chosen.clear();
        error = false;
        drawing = false;
        for (int i = 0; i < getChildCount(); i++) {
            ((LockStateView) getChildAt(i)).reset();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit the grid is as tall as it is wide.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        int side = Math.min(width, height);
        // Each node takes 60% of its cell; for example, width 900 with 3 dots gives cells of 300px
        // and nodes of 180px.
        int nodeSize = (int) (side / (float) dotCount * 0.6f);
        int spec = MeasureSpec.makeMeasureSpec(nodeSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // The view takes the full width but only side in height; onLayout centres the grid
        // horizontally.
        setMeasuredDimension(width, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = Math.min(r - l, b - t);
        float cell = side / (float) dotCount;
        // For example, 1080x900 gives side 900, cell 300 and left 90, so node 4 is centred at
        // (540, 450).
        int left = ((r - l) - side) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cx = (int) (left + cell * (i % dotCount + 0.5f));
            int cy = (int) (cell * (i / dotCount + 0.5f));
            // Nodes are measured square, so half the width serves for both axes.
            int half = child.getMeasuredWidth() / 2;
            child.layout(cx - half, cy - half, cx + half, cy + half);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the touch on; a drawing already in progress is then not finished.
        if (!touchable) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes the previous drawing and its error marks before the first hit
                // test.
                reset();
                drawing = true;
                hitNode();
                break;
            case MotionEvent.ACTION_MOVE:
                hitNode();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is finished like a lift, so in verify mode it can cost a try.
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                finishDrawing();
                break;
            default:
                break;
        }
        // Redrawn on every event so the trailing line follows the finger.
        invalidate();
        return true;
    }

    private void hitNode() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A node counts only when a touch point lands inside its bounds; nodes lying between
            // two far-apart touch points are not added.
            if (!chosen.contains(i) && touchX >= child.getLeft() && touchX <= child.getRight()
                    && touchY >= child.getTop() && touchY <= child.getBottom()) {
                chosen.add(i);
                ((LockStateView) child).select();
                // Sent only in verify mode, with the running count, for example 3 after the third
                // node.
                if (onLockVerifyListener != null && mode == MODE_VERIFY) {
                    onLockVerifyListener.onDotSelected(chosen.size());
                }
            }
        }
    }

    private void finishDrawing() {
        // A touch that hit no node reports nothing and uses no try.
        if (chosen.isEmpty()) return;
        // Copied because chosen is cleared by the next touch.
        List<Integer> drawn = new ArrayList<>(chosen);
        if (mode == MODE_VERIFY) {
            // Order counts, so [0,1,2] does not match an answer of [2,1,0].
            boolean success = drawn.equals(answer);
            if (!success) {
                // The count drops whether or not a listener is set. For example, with tryTimes 5
                // the fifth wrong drawing brings it to 0, and onTryTimesExhausted follows
                // onVerifyResult(false); every later wrong drawing fires it again.
                tryTimes--;
                markError();
            }
            if (onLockVerifyListener != null) {
                onLockVerifyListener.onVerifyResult(success);
                if (!success && tryTimes <= 0) {
                    onLockVerifyListener.onTryTimesExhausted();
                }
            }
        } else if (drawn.size() < minCount) {
            markError();
            if (onLockResetListener != null) {
                // The type is 1 while no first drawing is kept and 2 when this drawing was meant
                // to confirm it; firstAnswer is unchanged either way.
                onLockResetListener.onMinCountNotReached(firstAnswer == null ? 1 : 2, minCount);
            }
        } else if (firstAnswer == null) {
            // Kept until setAnswer() clears it. A mismatched second drawing does not clear it, so
            // the next drawing is compared with the same first one.
            firstAnswer = drawn;
            if (onLockResetListener != null) {
                onLockResetListener.onFirstDrawComplete(new ArrayList<>(drawn));
            }
        } else {
            // The comparison is also order-sensitive; on a match firstAnswer stays set as well.
            boolean matched = drawn.equals(firstAnswer);
            if (!matched) markError();
            if (onLockResetListener != null) {
                // Unlike onFirstDrawComplete, this passes drawn itself rather than a further copy.
                onLockResetListener.onSecondDrawComplete(matched, drawn);
            }
        }
    }

    private void markError() {
        error = true;
        // Only the nodes of this drawing are marked; reset() clears the marks.
        for (int index : chosen) {
            ((LockStateView) getChildAt(index)).markError();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line goes under the nodes.
        if (!chosen.isEmpty()) {
            // An alpha of 160 out of 255 draws the line at about 63% opacity after an error.
            linePaint.setAlpha(error ? 160 : 255);
            // Segments join node centres in drawing order, starting from the first node hit.
            View first = getChildAt(chosen.get(0));
            float lastX = centerX(first);
            float lastY = centerY(first);
            for (int i = 1; i < chosen.size(); i++) {
                View node = getChildAt(chosen.get(i));
                canvas.drawLine(lastX, lastY, centerX(node), centerY(node), linePaint);
                lastX = centerX(node);
                lastY = centerY(node);
            }
            if (drawing) {
                canvas.drawLine(lastX, lastY, touchX, touchY, linePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    private static float centerX(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }

    private static float centerY(View view) {
        return (view.getTop() + view.getBottom()) / 2f;
    }

    public interface OnLockResetListener {
        /**
         * @param type  1 on the first drawing, 2 on the second
         * @param count the minimum number of nodes
         */
        void onMinCountNotReached(int type, int count);

        void onFirstDrawComplete(List<Integer> position);

        void onSecondDrawComplete(boolean matched, List<Integer> position);
    }

    public interface OnLockVerifyListener {
        void onDotSelected(int selectedCount);

        void onVerifyResult(boolean success);

        void onTryTimesExhausted();
    }
}
