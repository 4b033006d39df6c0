/*
 * Picture-code step before a code is sent. Each show clears the input and fetches a new picture
 * for mobilePhone. Confirm sends mobilePhone, type, intent and the typed code through
 * sendVerifyCode. On success authSucceeded is set before dismissing, so the dismiss listener stays
 * silent and onAuthSuccess is called; every other close reports onAuthCancel. The setters must run
 * before show, because onStart already uses mobilePhone.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lornevia.financial.R;
import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseView;
import com.lornevia.financial.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * Asks for the picture code the server wants before it sends an SMS or voice code. The picture is
 * fetched for the phone number on every show (and on a tap on it); confirming sends the code
 * request with the typed picture code. The owner must be a BaseView (the screens are activities).
 */
public class GraphValidateCodeDialog extends BaseDialog implements View.OnClickListener {

    private AuthListener authListener;
    private String mobilePhone;
    private String type;
    private String intent;
    /**
     * Reset to false on every show. It becomes true only after the server accepts the code, which
     * keeps the dismiss listener from reporting a cancel.
     */
    private boolean authSucceeded;

    private ImageView mIvGraphCode;
    private EditText mEtGraphCode;

    public GraphValidateCodeDialog(@NonNull Context context) {
        super(context);
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_graph_validate_code;
    }

    @Override public void initView(View view) {
        mIvGraphCode = (ImageView) view.findViewById(R.id.iv_graph_code);
        mEtGraphCode = (EditText) view.findViewById(R.id.et_graph_code);
        mIvGraphCode.setOnClickListener(this);
        view.findViewById(R.id.tv_graph_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_graph_confirm).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override public void onDismiss(android.content.DialogInterface dialog) {
                if (!authSucceeded && authListener != null) {
                    authListener.onAuthCancel();
                }
            }
        });
    }

    @Override public void onStart() {
        super.onStart();
        // Dialog.onStart runs on every show, so each showing starts with an empty field and a
        // fresh picture.
        authSucceeded = false;
        mEtGraphCode.setText("");
        loadGraphCode();
    }

    @Override public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override public int getWidth() {
        // 80% of the screen width, for example 864px on a 1080px screen.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
    }

    @Override public int getWindowAnimations() {
        return R.style.AlertDialog_AnimationStyle;
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_graph_code) {
            loadGraphCode();
        } else if (id == R.id.tv_graph_cancel) {
            dismiss();
        } else if (id == R.id.tv_graph_confirm) {
            // Surrounding spaces are trimmed; an empty code shows a toast and sends nothing.
            String code = mEtGraphCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入图形验证码");
            } else {
                sendCode(code);
            }
        }
    }

    private void loadGraphCode() {
        // A Context that is not a BaseView fails here with a ClassCastException.
        RetrofitHelper.getInstance().fetchRaw(mobilePhone, (BaseView) context, new Subscriber<ResponseBody>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                ToastUtil.show("图形验证码获取失败，请点击图片重试");
            }

            @Override public void onNext(ResponseBody body) {
                // decodeStream returns null for bytes that are not an image, which leaves the
                // ImageView blank.
                mIvGraphCode.setImageBitmap(BitmapFactory.decodeStream(body.byteStream()));
            }
        });
    }

    private void sendCode(String code) {
        // mobilePhone, type and intent go in exactly as the setters stored them, and are null if
        // never set.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("type", type);
        params.put("intent", intent);
        params.put("picCode", code);
        RetrofitHelper.getInstance().sendVerifyCode(params, (BaseView) context, new BaseSubscriber<BaseEntity>(context, true) {
            @Override protected void onSuccess(BaseEntity response) {
                // This must be set before dismiss(), which triggers the dismiss listener;
                // otherwise onAuthCancel would be reported as well.
                authSucceeded = true;
                dismiss();
                if (authListener != null) {
                    authListener.onAuthSuccess();
                }
            }

            // Every status handed to this method is treated like a wrong code: the input is
            // cleared and a new picture is fetched while the dialog stays open.
            @Override protected void handleHttpStatus(HttpStatus httpStatus) {
                // A wrong picture code gets a new picture.
                ToastUtil.show(httpStatus.getMessage());
                mEtGraphCode.setText("");
                loadGraphCode();
            }
        });
    }

    public void setAuthSuccessListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * @param type "0" SMS code, "1" voice code
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param intent "1" register, "2" reset password
     */
    public void setIntent(String intent) {
        this.intent = intent;
    }

    public interface AuthListener {
        /** The picture code was right and the code was sent. */
        void onAuthSuccess();

        /** The dialog closed without sending. */
        void onAuthCancel();
    }
}
