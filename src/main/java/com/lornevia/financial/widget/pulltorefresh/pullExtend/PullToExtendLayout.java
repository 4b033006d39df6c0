/*
 * Holds a header as child 0 and keeps it hidden by scrolling the layout down by the header's
 * height. A scroll of 0 means the header is fully open, and a scroll equal to its height means it
 * is closed. onLayout sets the closed state once, after the header has a measured height.
 * onInterceptTouchEvent takes over a vertical drag once it passes touch slop inside the pull area.
 * onTouchEvent then follows the finger within the allowed range and snaps open or closed on
 * release.
 */
package com.lornevia.financial.widget.pulltorefresh.pullExtend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child (an ExtendListHeader) starts scrolled out of sight above the
 * content. Pulling down in the top part of the screen (above canScrollHeight, in screen pixels)
 * brings it in; on release it snaps fully open or closed, whichever is nearer.
 */
public class PullToExtendLayout extends LinearLayout {

    private boolean pullExtendEnabled;
    /**
     * The default of MAX_VALUE puts every touch inside the pull area.
     */
    private int canScrollHeight = Integer.MAX_VALUE;
    private int touchSlop;
    private float downY;
    /**
     * The y of the last handled event, used to scroll by each step's movement rather than by the
     * total drag.
     */
    private float lastY;
    /**
     * Makes the layout hide the header only on the first layout where it has a height, so later
     * layouts keep the user's position.
     */
    private boolean initialized;

    public PullToExtendLayout(Context context) {
        this(context, null);
    }

    public PullToExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullExtendEnabled(boolean enabled) {
        this.pullExtendEnabled = enabled;
    }

    /**
     * @param height screen y below which touches never pull the header
     */
    public void setCanScrollHeight(int height) {
        this.canScrollHeight = height;
    }

    private int headerHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // If the header measures 0 at first, this waits for a later layout instead of setting a
        // zero scroll for good.
        if (!initialized && headerHeight() > 0) {
            initialized = true;
            scrollTo(0, headerHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullExtendEnabled) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both values start at the press point. Slop is measured from downY, while
                // scrolling later follows lastY.
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // getRawY is in screen coordinates, matching canScrollHeight, so the pull area
                // does not depend on where the layout sits.
                boolean inPullArea = ev.getRawY() <= canScrollHeight;
                // Pull down while closed, or push up while open.
                if (inPullArea && Math.abs(dy) > touchSlop
                        && ((dy > 0 && getScrollY() > 0) || (dy < 0 && getScrollY() < headerHeight()))) {
                    // Resets lastY at the moment of interception, so the first scroll step does
                    // not jump by the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullExtendEnabled) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers the scroll and reveals the header. For example, with
                // a header 200 px high, scroll 200 and a 30 px drag down, the target is 170.
                int target = (int) (getScrollY() - (ev.getY() - lastY));
                // Clamps the scroll to 0..headerHeight, so the header never overshoots open or
                // closed.
                scrollTo(0, Math.max(0, Math.min(headerHeight(), target)));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end. With a 200 px header, a scroll of 80 opens it (80 <
                // 100) and a scroll of 120 closes it.
                scrollTo(0, getScrollY() < headerHeight() / 2 ? 0 : headerHeight());
                break;
            default:
                break;
        }
        return true;
    }
}
