/*
 * Displays a full-screen explanation page titled "Q&A", and tapping its root layout closes the
 * page. initViews makes the status bar transparent, then gives the root a negative top margin
 * equal to the status bar height. As a result the content starts at the very top of the screen. No
 * presenter is created and no arguments are read.
 */
package com.lornevia.financial.module.mine.investment.detail;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.DensityUtil;

public class LendExplainActivity extends BaseActivity {
    @BindView(R.id.explain_lend_title)
    TextView title;

    @OnClick({R.id.ll_root})
    public void onClick(View view) {
        // ll_root is the page's root layout, so a tap anywhere on the page finishes the activity.
        switch (view.getId()) {
            case R.id.ll_root:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain_lend;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {

    }


    @Override
    protected void initViews() {
        StatusBarUtil.setTransparentForImageView(this, null);
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        // shift the root up by the status bar height
        setViewMargins(findViewById(R.id.ll_root), 0, -statusBarHeight, 0, 0);
    }

    @Override
    protected void initData() {
        title.setText("Q&A");


    }

    /**
     * Sets all four margins of v in pixels; for example, (0, -72, 0, 0) lifts the view 72 px. It
     * does nothing when the layout params are null or carry no margins. requestLayout is needed so
     * the new margins are applied.
     */
    public void setViewMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

}
