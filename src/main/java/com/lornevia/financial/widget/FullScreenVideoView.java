/*
 * VideoView whose measurement ignores the video's aspect ratio and takes the space the parent
 * offers.
 */
package com.lornevia.financial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    private int videoWidht;
    private int videoHeight;
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both size hints are 0 here, so getDefaultSize returns the spec size under EXACTLY and
        // AT_MOST and 0 under UNSPECIFIED; the video is then scaled to these bounds.
        int width = getDefaultSize(videoWidht, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
