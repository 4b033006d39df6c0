/*
 * Shows a list of strings as tags in a full-width popup, with at most one tag selected at a time.
 * The constructor builds everything and ends with update(), so the caller only has to show the
 * popup, for example with showAsDropDown. Tapping a tag reports its index to the
 * ItemSelectListener. Any change to the selection set dismisses the popup. Every dismissal then
 * calls the listener's onDismiss5.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;
import com.lornevia.financial.util.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class SelectListPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    /**
     * -1 means no tag is preselected; any other value is passed to the adapter as the single
     * checked index.
     */
    private int selectedPosition = -1;
    private TagFlowLayout tagLayout;
    private List<String> items;
    private ItemSelectListener listener;
    private int spacing;

    public SelectListPopup (Activity context, List<String> items, int selectedPosition, ItemSelectListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.spacing /= 2;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(this.context);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = View.inflate(this.context, R.layout.pop_select_list, null);
        tagLayout = contentView.findViewById(R.id.pop_flowlayout);
        // Limits the selection set to one tag at a time.
        tagLayout.setMaxSelectCount(1);

        TagAdapter<String> adapter = new TagAdapter<String>(items) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a new TextView inflated from tv_pop_item with no parent; the layout
                // params below supply its size and margins.
                TextView tv = (TextView) SelectListPopup.this.inflater.inflate(R.layout.tv_pop_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params);
                // The params object is already attached to the TextView, so these 15dp right and
                // bottom margins still take effect. They space tags within a row and between rows.
                params.setMargins(0, 0, DensityUtil.dp2px(SelectListPopup.this.context, 15.0f), DensityUtil.dp2px(SelectListPopup.this.context, 15.0f));
                tv.setText(s);
                return tv;
            }
        };
        tagLayout.setAdapter(adapter);

        // Runs after setAdapter; with selectedPosition 2, the tag at index 2 starts checked.
        if (selectedPosition != -1) adapter.setSelectedList(new int[]{selectedPosition});
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Sends the clicked index with an empty tag string; returning true marks the click
                // as handled.
                if (SelectListPopup.this.listener != null)
                    SelectListPopup.this.listener.onItemSelected(position, "");
                return true;
            }
        });

        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Runs whenever the selection set changes, so choosing a tag also closes the
                // popup.
                dismiss();
                LogUtil.log("choose:" + selectPosSet.toString());
            }
        });


        this.setContentView(contentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a background drawable together let a tap outside the popup or
        // the back key dismiss it; 0xb0000000 is black at alpha 176 of 255.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.SelectListPopAnim);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reached on every dismissal, whether it comes from a selection or an outside tap;
                // with no null check here, the constructor needs a non-null listener.
                SelectListPopup.this.listener.onDismiss5();
            }
        });
        this.update();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * onItemSelected receives the tapped index; onDismiss5 runs each time the popup closes.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position, String tag);

        void onDismiss5();
    }

}
