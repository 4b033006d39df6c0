package com.lornevia.financial.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.image.ImageManager;

import java.util.List;

/**
 * One row of equally wide menu entries (icon over name) built from the home configuration. A tap
 * reports the entry's index.
 */
public class CustomMenuLayout extends LinearLayout {

    private OnMenuClickListener onMenuClickListener;

    public CustomMenuLayout(Context context) {
        this(context, null);
    }

    public CustomMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the entries shown.
     */
    public void setMenus(List<HomeEntity.DataBean.HomeCommonDataBean> menus) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (10 * density), 0, (int) (10 * density));

            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams((int) (40 * density), (int) (40 * density)));
            ImageManager.getInstance().loadImage(icon, menus.get(i).getIconUrl());

            TextView name = new TextView(getContext());
            name.setText(menus.get(i).getName());
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#333333"));
            LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = (int) (6 * density);
            item.addView(name, nameParams);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(position);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }
}
