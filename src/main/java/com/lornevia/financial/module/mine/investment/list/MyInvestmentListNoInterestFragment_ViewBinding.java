/*
 * Connects the investment list fragment to its layout. The constructor looks up each view by id
 * under the given source view, stores it in the matching fragment field, and sends clicks on the
 * invest button to the fragment's onClick. unbind undoes both steps and works only once per
 * binding.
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

public class MyInvestmentListNoInterestFragment_ViewBinding implements Unbinder {
    private MyInvestmentListNoInterestFragment target;

    /**
     * Kept so that unbind can remove the listener from the same view the constructor wired.
     */
    private View btnInvest;

    @UiThread
    public MyInvestmentListNoInterestFragment_ViewBinding(final MyInvestmentListNoInterestFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // A layout change that drops one of these views therefore fails at bind time.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRgDateSort = Utils.findRequiredViewAsType(source, R.id.rg_date_sort, "field 'mRgDateSort'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_invest, "method 'onClick'");
        btnInvest = view;
        // The debouncing listener drops a second tap that arrives while an earlier one is still
        // being handled, so one quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInvestmentListNoInterestFragment target = this.target;
        // If target is already null, unbind has already run, so a second call throws here instead
        // of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any later call to unbind is rejected by the
        // check above.
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mLlContent = null;
        target.mRgDateSort = null;
        target.mRecyclerView = null;
        target.mLlEmpty = null;
        target.mTvEmptyTips = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the
        // button no longer holds the fragment.
        btnInvest.setOnClickListener(null);
        btnInvest = null;
    }
}
