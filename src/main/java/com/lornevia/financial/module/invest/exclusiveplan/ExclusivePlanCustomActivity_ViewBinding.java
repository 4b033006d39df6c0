/*
 * Wires the exclusive-plan customization screen to its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that all forward to the activity's single onClick. That onClick must therefore tell the four
 * clickable views apart by id. Each clickable view is also kept in a private field here so unbind
 * can detach its listener. unbind must run once after binding: it nulls the activity's fields and
 * the listeners, and a second call throws.
 */
package com.lornevia.financial.module.invest.exclusiveplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevia.financial.R;

public class ExclusivePlanCustomActivity_ViewBinding implements Unbinder {
    private ExclusivePlanCustomActivity target;

    private View planExplainView;
    private View viewListView;
    private View subView;
    private View addView;

    @UiThread
    public ExclusivePlanCustomActivity_ViewBinding(ExclusivePlanCustomActivity target) {
        // Binding against the window's decor view means the activity's content must already be
        // set, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExclusivePlanCustomActivity_ViewBinding(final ExclusivePlanCustomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_plan_explain, "field 'mIvPlanExplain' and method 'onClick'");
        target.mIvPlanExplain = Utils.castView(view, R.id.iv_plan_explain, "field 'mIvPlanExplain'", ImageView.class);
        // This reference is kept so unbind can remove the listener, because the activity's own
        // field is nulled before the listeners are cleared.
        planExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mRgTermMode = Utils.findRequiredViewAsType(source, R.id.rg_term_mode, "field 'mRgTermMode'", RadioGroup.class);
        target.mRbShortPlan = Utils.findRequiredViewAsType(source, R.id.rb_short_plan, "field 'mRbShortPlan'", RadioButton.class);
        target.mRbMiddlePlan = Utils.findRequiredViewAsType(source, R.id.rb_middle_plan, "field 'mRbMiddlePlan'", RadioButton.class);
        target.mRbLongPlan = Utils.findRequiredViewAsType(source, R.id.rb_long_plan, "field 'mRbLongPlan'", RadioButton.class);
        target.mRgPayMode = Utils.findRequiredViewAsType(source, R.id.rg_pay_mode, "field 'mRgPayMode'", RadioGroup.class);
        target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_view_list, "field 'mBtnViewList' and method 'onClick'");
        target.mBtnViewList = Utils.castView(view, R.id.btn_view_list, "field 'mBtnViewList'", Button.class);
        viewListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // rl_sub and rl_add have no activity field, so these private references are the only
        // handle unbind has to clear their listeners.
        view = Utils.findRequiredView(source, R.id.rl_sub, "method 'onClick'");
        subView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.rl_add, "method 'onClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ExclusivePlanCustomActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here, before it can null the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIvPlanExplain = null;
        target.mRgTermMode = null;
        target.mRbShortPlan = null;
        target.mRbMiddlePlan = null;
        target.mRbLongPlan = null;
        target.mRgPayMode = null;
        target.mEtAmount = null;
        target.mBtnViewList = null;

        // Detaching the listeners stops a late click from calling onClick on an activity whose
        // fields are already null.
        planExplainView.setOnClickListener(null);
        planExplainView = null;

        viewListView.setOnClickListener(null);
        viewListView = null;

        subView.setOnClickListener(null);
        subView = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
