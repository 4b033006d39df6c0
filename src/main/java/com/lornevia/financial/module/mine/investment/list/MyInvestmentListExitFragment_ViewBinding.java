/*
 * Fills six view fields of MyInvestmentListExitFragment from the root view it is given and sends
 * clicks on the invest button to the fragment's onClick. unbind sets those fields back to null and
 * detaches the button's listener. Only one call to unbind is allowed, because a second call
 * throws.
 */
package com.lornevia.financial.module.mine.investment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyInvestmentListExitFragment_ViewBinding implements Unbinder {
    private MyInvestmentListExitFragment target;

    /**
     * The invest button is kept here rather than in the fragment, so unbind can remove its
     * listener later.
     */
    private View investButton;

    @UiThread
    public MyInvestmentListExitFragment_ViewBinding(final MyInvestmentListExitFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // from the layout or the view has another type.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRgDateSort = Utils.findRequiredViewAsType(source, R.id.rg_date_sort, "field 'mRgDateSort'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
        // The description names the fragment method, and it appears in the exception when
        // btn_invest is missing.
        investButton = Utils.findRequiredView(source, R.id.btn_invest, "method 'onClick'");
        // DebouncingOnClickListener ignores a second click that comes before the first one has
        // been handled, so a double tap does not start HomeActivity twice.
        investButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as final, so the listener holds the fragment until unbind
                // removes the listener; onClick then branches on the view id.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInvestmentListExitFragment target = this.target;
        // A cleared target means unbind already ran, so a second call fails here rather than
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mLlContent = null;
        target.mRgDateSort = null;
        target.mRecyclerView = null;
        target.mLlEmpty = null;
        target.mTvEmptyTips = null;

        // Detaching the listener drops its reference to the fragment, and nulling the field stops
        // the button from being reached again.
        investButton.setOnClickListener(null);
        investButton = null;
    }
}
