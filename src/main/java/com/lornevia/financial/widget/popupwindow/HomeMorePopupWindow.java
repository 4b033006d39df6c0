/*
 * Drop-down menu with three entries that reports the chosen entry to a listener as an index. The
 * constructor inflates the menu layout and binds it with ButterKnife. The generated binding routes
 * taps on the three entries to onClick, which maps each view id to an index and passes it on if a
 * listener is set.
 */
package com.lornevia.financial.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class HomeMorePopupWindow extends PopupWindow{


    private HomeMorePopupWindow.OnItemSelectListener listener;

    public void setOnItemSelectListener(HomeMorePopupWindow.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public HomeMorePopupWindow(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.layout_home_more_popup, null);


        // This must run before any tap can be reported, because it creates the generated binding
        // that attaches click handlers to the three entry views.
        ButterKnife.bind(this,contentView);

        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(DensityUtil.dp2px(context,132));
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体可获取焦点
        this.setFocusable(true);

        this.setOutsideTouchable(false);

        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    @OnClick({R.id.tv_service, R.id.tv_help, R.id.tv_message})
    void onClick(View view){
        // Indices are service 0, help 1 and message 2, not the order of the case labels; with a
        // null listener, taps do nothing.
        switch (view.getId()){
            case R.id.tv_help:
                if (listener != null){
                    listener.onItemSelect(1);
                }
                break;
            case R.id.tv_service:
                if (listener != null){
                    listener.onItemSelect(0);
                }
                break;
            case R.id.tv_message:
                if (listener != null){
                    listener.onItemSelect(2);
                }
                break;
        }
    }

    public interface OnItemSelectListener{
        void onItemSelect(int position);
    }
}
