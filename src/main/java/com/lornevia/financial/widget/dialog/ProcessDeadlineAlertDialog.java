/*
 * Shows an alert dialog whose layout resource the caller chooses. It has an optional title,
 * scrollable content that may colour one range of characters, a positive button, an optional
 * negative button with its divider, and an optional close icon. The setters only store values.
 * initView binds the views, installs back-key and dismiss handling, and then applies the title,
 * content and buttons from the stored fields. Any button or the close icon dismisses the dialog,
 * and the matching View.OnClickListener, if set, then receives the clicked view. The dialog is
 * three quarters of the screen wide and stays open when touched outside.
 */
package com.lornevia.financial.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevia.financial.R;
import com.lornevia.financial.util.DensityUtil;

public class ProcessDeadlineAlertDialog extends BaseDialog {

    private final String tag = this.getClass().getSimpleName();
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.tv_positive) TextView mTvPositive;
    @BindView(R.id.tv_negative) TextView mTvNegative;
    @BindView(R.id.btn_divider) View mBtnDivider;
    @BindView(R.id.iv_close) ImageView mIvClose;
    private String title;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private DismissListener dismissListener;
    private boolean cancelOnBack = true;
    /**
     * getLayoutId returns this value, so the chosen layout must contain every id bound for this
     * class, or binding fails.
     */
    private int layoutRes;
    private Context context;
    /**
     * -1 in titleGravity, contentGravity and contentTextSize means unset, and the layout's own
     * value is kept.
     */
    private int titleGravity = -1;
    private int contentGravity = -1;
    private int contentTextSize = -1;
    private boolean boldTitle = true;
    private boolean showClose;
    /**
     * needSpan, spanStart and spanEnd are set together only by the four-argument setContent.
     */
    private boolean needSpan;
    private CharSequence content;
    private int spanStart;
    private int spanEnd;

    public ProcessDeadlineAlertDialog(@NonNull Context context, @LayoutRes int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override public int getLayoutId() {
        return layoutRes;
    }

    @Override public void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handler = false;

                // The back key is always consumed. When cancelOnBack is false it does nothing, so
                // the dialog can then be closed only through its buttons or close icon.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelOnBack) {
                        dismiss();
                    }
                    handler = true;
                }

                return handler;
            }
        });
        // Lets content longer than the text view scroll inside it.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Every dismissal, from a button, the close icon or the back key, reaches onDismissed
        // here.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }
        });
        // The three steps only read stored fields and each touches its own views, so they need
        // binding to have happened but not any order among themselves.
        setupTitle();
        setupContent();
        setupButtons();
    }

    private void setupButtons() {
        // Without negative text, the negative button and its divider are both hidden, leaving the
        // positive button alone.
        if (!TextUtils.isEmpty(negativeText)) {
            mTvNegative.setText(negativeText);
            mTvNegative.setVisibility(View.VISIBLE);
            mBtnDivider.setVisibility(View.VISIBLE);
        } else {
            mTvNegative.setVisibility(View.GONE);
            mBtnDivider.setVisibility(View.GONE);
        }
        // The positive button is never hidden; empty text only keeps its label from the layout.
        if (!TextUtils.isEmpty(positiveText)) {
            mTvPositive.setText(positiveText);
        }
        // The close icon is only ever made visible here; when showClose is false it keeps the
        // visibility the layout gives it.
        if (showClose) {
            mIvClose.setVisibility(View.VISIBLE);
        }
    }

    private void setupContent() {
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.VISIBLE);
            if (contentTextSize != -1) {
                // The value is read as sp, so 14 gives 14sp. Only -1 is skipped, so 0 would still
                // be applied.
                mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            }
            if (contentGravity != -1) {
                mTvContent.setGravity(contentGravity);
            }
            Log.e(tag, "initContent: mNeedSpan=" + needSpan);
            // The tag field exists only to label this log line.
            if (needSpan) {
                // This colours characters from spanStart up to but not including spanEnd. For
                // example, with content "Due in 3 days" and bounds 7 and 8, only the "3" is
                // coloured. The bounds must lie within the content, with start not after end, or
                // setSpan throws.
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ly_mark)),
                        spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvContent.setText(spannableString);
            } else {
                mTvContent.setText(content);
            }
        } else {
            mTvContent.setVisibility(View.GONE);
        }
    }

    private void setupTitle() {
        // An empty or null title hides the title view entirely.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
            if (titleGravity != -1) {
                mTvTitle.setGravity(titleGravity);
                // The cast requires the title's parent in the chosen layout to be a LinearLayout.
                // The margins are 20dp left, 20dp top, 0 right and 12dp bottom, and they are
                // applied only when a gravity was set.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context ,20), 0 , DensityUtil.dp2px(context, 12));
                mTvTitle.setLayoutParams(layoutParams);
            }
            // Fake bold thickens the text when it is drawn; boldTitle starts true, so titles are
            // bold unless setBoldTitle(false) is called.
            mTvTitle.getPaint().setFakeBoldText(boldTitle);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * After each layout pass this caps rootView's height at three quarters of the screen height.
     * For example, a 1920 px screen gives 1440 px. The new FrameLayout params keep full width, and
     * once the view is capped its height equals the limit, so later passes leave it alone.
     */
    private void limitViewHeight(final View rootView) {
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = rootView.getHeight();
                int realHeightLimit = (int) (DensityUtil.getScreenHeight((Activity) context) * 0.75);
                if (height > realHeightLimit) {
                    rootView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, realHeightLimit));
                }
            }
        });
    }

    @Override public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override public int getWidth() {
        return (int) (DensityUtil.getScreenWidth((Activity) context) * 0.75);
    }

    @OnClick({ R.id.tv_negative, R.id.tv_positive , R.id.iv_close})
    void onClick(View view) {
        // dismiss() runs first for every id, so the close icon, which has no listener branch, just
        // closes the dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_negative:
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
                break;
            case R.id.tv_positive:
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    public ProcessDeadlineAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ProcessDeadlineAlertDialog setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    public ProcessDeadlineAlertDialog setBoldTitle(boolean bold) {
        this.boldTitle = bold;
        return this;
    }

    /**
     * Besides the content, this overload stores the span flag and its bounds, which setupContent
     * uses when it builds the coloured text.
     */
    public ProcessDeadlineAlertDialog setContent(CharSequence content, boolean needSpan, int spanStart, int spanEnd) {
        this.content = content;
        this.needSpan = needSpan;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        return this;
    }

    /**
     * needSpan and the span bounds are left as they were, so a span set earlier through the
     * four-argument form still applies to this new content.
     */
    public ProcessDeadlineAlertDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public ProcessDeadlineAlertDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    /**
     * Taken as sp in setupContent; -1 restores the layout's size.
     */
    public ProcessDeadlineAlertDialog setContentTextSize(int sp) {
        this.contentTextSize = sp;
        return this;
    }

    public ProcessDeadlineAlertDialog setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public ProcessDeadlineAlertDialog setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public ProcessDeadlineAlertDialog setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public ProcessDeadlineAlertDialog setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public ProcessDeadlineAlertDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Controls only the back key; touches outside the dialog never close it.
     */
    public ProcessDeadlineAlertDialog setCancelOnBack(boolean cancelOnBack) {
        this.cancelOnBack = cancelOnBack;
        return this;
    }

    public ProcessDeadlineAlertDialog setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public interface DismissListener {
        void onDismissed();
    }
}
