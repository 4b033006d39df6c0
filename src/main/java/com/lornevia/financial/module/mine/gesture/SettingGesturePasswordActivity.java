/*
 * Lets the user set or change a 3×3 gesture password: the pattern is drawn twice, and only when
 * the second drawing matches the first is it saved as JSON in AppPrefs and the screen closed. The
 * lock layout's listener drives the flow, updating the coloured hint text, mirroring the first
 * pattern on the small display view, and shaking the hint with a vibration on errors. The back
 * text and the back key both lead to a non-cancelable dialog that either restarts drawing or skips
 * setup. A LogoutEvent on RxBus also closes the screen.
 */
package com.lornevia.financial.module.mine.gesture;

import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.account.AppPrefs;
import com.lornevia.financial.bus.RxBus;
import com.lornevia.financial.entity.event.LogoutEvent;
import com.lornevia.financial.module.base.BaseActivity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.util.AnimationUtil;
import com.lornevia.financial.util.AppUtils;
import com.lornevia.financial.util.LogUtil;
import com.lornevia.financial.util.SpanUtil;
import com.lornevia.financial.util.StatusBarUtil;
import com.lornevia.financial.util.ToastUtil;
import com.lornevia.financial.widget.dialog.AlertDialog;
import com.lornevia.financial.widget.gesture.GestureLockDisplayView;
import com.lornevia.financial.widget.gesture.GestureLockLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SettingGesturePasswordActivity extends BaseActivity
		implements View.OnClickListener {

	@BindView(R.id.l_gesture_view)
	GestureLockLayout mGestureLockLayout;

	@BindView(R.id.l_display_view)
	GestureLockDisplayView mLockDisplayView;

	@BindView(R.id.tv_gesture_hint)
	TextView mSettingHintText;

	/**
	 * Carries the delayed lock reset; onDestroy clears its queue so a pending reset cannot run
	 * after the activity is gone.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Used only in saveGesturePassword, where it selects the toast text.
	 */
	private int mPageStyle = 0;

	@Override
	protected int getLayoutId() {
		// Read here from the intent; a missing extra gives 0, which is treated as setup mode.
		mPageStyle = getIntent().getIntExtra("pageStyle", 0);
		return R.layout.activity_setting_gesture_password;
	}

	@Override
	protected void initViews() {
		subscribeLogoutEvent();
		setupGestureLock();
	}

	@Override
	protected void initData() {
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

	/*初始化手势锁*/
	private void setupGestureLock() {
		/*默认手势最少密码长度4，九宫格*/
		mLockDisplayView.setDotCount(3);
		// Both views get three dots per side, so the display view can mirror a pattern drawn on
		// the lock layout.
		mGestureLockLayout.setDotCount(3);
		mGestureLockLayout.setMinCount(4);
		mGestureLockLayout.setMode(0);

		mGestureLockLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
			@Override
			public void onMinCountNotReached(int type, int count) {
				// count is the value the layout passes in, shown as-is in the red retry hint.
				showHint("最少连接" + count + "个点，请重新绘制", ContextCompat.getColor(SettingGesturePasswordActivity.this, R.color.colorRed));
				setShakeAnimation(mSettingHintText);
			}

			@Override
			public void onFirstDrawComplete(List<Integer> position) {
				showHint("请再次绘制手势密码", Color.parseColor("#007AFF"));
				// Shows the first pattern on the small display view, then clears the big grid
				// after a short delay so the second drawing starts empty.
				mLockDisplayView.setAnswer(position);
				resetGestureLock();
			}

			@Override
			public void onSecondDrawComplete(boolean matched, List<Integer> position) {
				if (matched) {
					// Positions are serialised with Gson; for example, [0, 1, 2, 5] becomes the
					// string "[0,1,2,5]", which AppPrefs stores as the answer.
					saveGesturePassword(new Gson().toJson(position));
				} else {
					// This branch calls no reset, so the first pattern stays on the display view
					// while the user redraws.
					showHint("与上次绘制不一致，请重新绘制",
							ContextCompat.getColor(SettingGesturePasswordActivity.this, R.color.colorRed));
					setShakeAnimation(mSettingHintText);
				}
			}
		});
	}

	/*提示信息*/
	private void showHint(String message, int color) {
		SpannableStringBuilder gestureMessage = new SpanUtil()
				.append(message)
				.setForegroundColor(color)
				.create();
		mSettingHintText.setText(gestureMessage);
	}

	/*两次绘制一致后保存手势密码, mPageStyle:0设置，其他修改*/
	private void saveGesturePassword(String position) {
		if (0 == mPageStyle) {
			ToastUtil.show("手势密码设置成功");
		} else {
			ToastUtil.show("手势密码修改成功");
		}
		// Turns the gesture switch on, stores the answer and clears the need-setup flag, whereas
		// skipGestureSetting clears only that flag.
		AppPrefs.getInstance().setGestureSwitchState(true);
		LogUtil.tag("matchedSuccess").debug("---");
		showHint("手势密码设置成功", Color.parseColor("#007AFF"));
		AppPrefs.getInstance().setGestureAnswer(position);
		AppPrefs.getInstance().setIsNeedSettingGesture(false);
		// A fresh Handler is used here, not mHandler, so the cleanup in onDestroy does not cancel
		// this 200 ms delayed finish.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}

	/**
	 * 密码错误时使提示文字晃动并振动
	 */
	public void setShakeAnimation(View view) {
		View v = view;
		// A null argument falls back to the hint text.
		if (view == null) {
			v = mSettingHintText;
		}

		// Clearing first makes a repeated error restart the shake instead of leaving a running one
		// in place.
		v.clearAnimation();
		Animation shakeAnim = AnimationUtil.createShakeAnimation(4);
		v.setAnimation(shakeAnim);

		Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// With the pattern {0, 400} there is no initial delay, then 400 ms of vibration; -1 means
		// the pattern is not repeated.
		vib.vibrate(new long[]{0, 400}, -1);
	}

	@OnClick(R.id.tv_gesture_back)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_gesture_back:
				showSkipSettingDialog();
				break;
		}
	}

	/**
	 * The dialog is not cancelable, so the user must pick restart or skip to close it.
	 */
	private void showSkipSettingDialog() {
		new AlertDialog(SettingGesturePasswordActivity.this)
				.setMessage("设置手势密码\n可以使您的账户更安全")
				.setPositiveText("设置")
				.setNegativeText("暂不设置")
				.setDialogCancelable(false)
				.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						restartGestureSetting();
					}
				})
				.setNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						skipGestureSetting();
					}
				})
				.show();
	}

	private void resetGestureLock() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This runs 66 ms after the call, on mHandler.
				mGestureLockLayout.reset();
			}
		}, 66);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	private void subscribeLogoutEvent() {
		// Any LogoutEvent posted on RxBus finishes this screen; the subscription is composed with
		// the base class's bindLifecycle.
		RxBus.getInstance().toObservable(LogoutEvent.class)
				.compose(this.<LogoutEvent>bindLifecycle())
				.subscribe(new Action1<LogoutEvent>() {
					@Override
					public void call(LogoutEvent mEvent) {
						SettingGesturePasswordActivity.this.finish();
					}
				});
	}

	/*重新开始设置手势密码*/
	private void restartGestureSetting() {
		resetGestureLock();
		mLockDisplayView.setAnswer(new ArrayList<Integer>());
		mGestureLockLayout.setAnswer();
		// This is plain text, without the colour span that showHint applies.
		mSettingHintText.setText("为了您的账户安全，请设置手势密码");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean pressDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!AppUtils.isFastClick()) {
				showSkipSettingDialog();
			}
			// The back key is reported as handled even when isFastClick suppresses the dialog, so
			// the key never closes the activity directly.
			pressDown = true;
		} else {
			pressDown = super.onKeyDown(keyCode, event);
		}
		return pressDown;
	}

	private void skipGestureSetting() {
		// Only the need-setup flag is cleared; no answer is stored and the gesture switch is left
		// as it was.
		AppPrefs.getInstance().setIsNeedSettingGesture(false);
		finish();
	}
}
