/*
 * Shows the launch image for one second, then opens either GuideActivity or HomeActivity and
 * finishes itself. initViews posts the delayed jump on the activity's Handler, and onDestroy
 * clears that Handler so the jump never runs after the activity is destroyed. openNextPage reads
 * the guide flag for the current version code and, when it is set, clears it before opening the
 * guide. The back key is consumed, so the wait cannot be cut short.
 */
package com.lornevia.financial.module.splash;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.home.HomeActivity;
import com.lornevia.financial.util.AppInfoUtil;
import com.lornevia.financial.util.StatusBarUtil;

@Deprecated
public class BufferPageActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    /**
     * Posts to the thread that constructed the activity; the delayed jump and its removal in
     * onDestroy both go through this one instance.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initViews() {
        // 开屏图片
        mIvSplash.setBackgroundResource(R.drawable.bg_splash);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextPage();
            }
        }, 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void openNextPage() {
        if (AppPrefs.getInstance().isGuide(AppInfoUtil.getVersionCode())) {
            //设置已经加载过引导图
            AppPrefs.getInstance().setGuide(false, AppInfoUtil.getVersionCode());
            //初次加载应用,跳转引导页面
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed so the user stays until the timer fires; other keys return false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
