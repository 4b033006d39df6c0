/*
 * One tab cell that stacks a 24dp icon over a 10sp title. It repaints both whenever setSelected is
 * called, including once in the constructor so the tab starts in its unselected look. The icon
 * comes from a downloaded file when one exists and from the item's resources otherwise.
 */
package com.lornevia.financial.widget.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * One bottom tab: icon over title. setSelected switches icon and text colour.
 */
public class BottomTabView extends LinearLayout {

    private BottomTabItem item;
    private ImageView iconView;
    private TextView titleView;

    public BottomTabView(Context context, BottomTabItem item) {
        super(context);
        this.item = item;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        // 24dp converted to pixels; at a density of 3 this is 72px square.
        addView(iconView, new LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setTextSize(10);
        titleView.setText(item.getTitle());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (2 * density);
        addView(titleView, params);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The file is decoded again on every selection change; nothing is cached between calls.
        Bitmap icon = loadIcon(selected ? item.getSelectedIconPath() : item.getUnselectedIconPath());
        if (icon != null) {
            iconView.setImageBitmap(icon);
        } else {
            iconView.setImageResource(selected ? item.getSelectedIconRes() : item.getNormalIconRes());
        }
        titleView.setTextColor(selected ? item.getSelectedTextColor() : item.getNormalTextColor());
    }

    /**
     * A downloaded tab icon, or null when there is none.
     */
    private Bitmap loadIcon(String path) {
        // An empty path or a missing file falls back to the resource icon. decodeFile returns null
        // for an unreadable image, which also falls back.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return null;
        return BitmapFactory.decodeFile(path);
    }
}
