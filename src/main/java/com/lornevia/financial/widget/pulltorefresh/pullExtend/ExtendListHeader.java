/*
 * Provides the header view that PullToExtendLayout pulls into sight, and reports a tap anywhere on
 * it through the OnHeadClickListener.
 */
package com.lornevia.financial.widget.pulltorefresh.pullExtend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The header that PullToExtendLayout hides above its content and shows on a pull. A tap on it is
 * reported to the OnHeadClickListener.
 */
public class ExtendListHeader extends FrameLayout {

    private OnHeadClickListener onHeadClickListener;

    public ExtendListHeader(Context context) {
        this(context, null);
    }

    public ExtendListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the whole header clickable. A later setOnClickListener call from outside would
        // replace this handler and stop the head-click reports.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a listener is set, or after it is set to null, are
                // dropped.
                if (onHeadClickListener != null) {
                    onHeadClickListener.onHeadClick();
                }
            }
        });
    }

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        // Pass null to stop reporting taps.
        this.onHeadClickListener = onHeadClickListener;
    }

    public interface OnHeadClickListener {
        void onHeadClick();
    }
}
