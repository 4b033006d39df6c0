/*
 * Binds the four annotated view fields of ComplianceRightsDetailActivity. Each one is looked up as
 * a required view of the given type in the source view, which defaults to the activity's decor
 * view. unbind nulls the fields and the stored target.
 */
package com.lornevia.financial.module.mine.investment.debts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevia.financial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComplianceRightsDetailActivity_ViewBinding implements Unbinder {
	private ComplianceRightsDetailActivity target;

	@UiThread
	public ComplianceRightsDetailActivity_ViewBinding(ComplianceRightsDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ComplianceRightsDetailActivity_ViewBinding(ComplianceRightsDetailActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
		target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		ComplianceRightsDetailActivity target = this.target;
		// The target is cleared on the first unbind, so a second call fails here instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
		target.mTvContract = null;
		target.mSmartRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
