/*
 * Fetches push-message details for JpushMessageView. loadPushMessage looks a message up by id and
 * hands the result to hideJpushMessage. loadPushMessageByKey sends both id and key and hands the
 * result to showJpushMessage. HTTP status errors are ignored in both, so the view gets no callback
 * when one occurs.
 */
package com.lornevia.financial.module.mine.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.broadcast.jpush.MessageDetailEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.view.JpushMessageView;

public class PushMessagePresenter extends BasePresenter<JpushMessageView> {
    public PushMessagePresenter() {
    }

    public void loadPushMessage(Context context, String messageId) {
        // The fetched detail goes to hideJpushMessage, not showJpushMessage.
        RetrofitHelper.getInstance().
        fetchPushMessages(messageId, getView(), new BaseSubscriber<MessageDetailEntity>(context, true) {


            @Override
            protected void onSuccess(MessageDetailEntity messaegDetailEntity) {
                getView().hideJpushMessage(messaegDetailEntity);
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {

            }

        });

    }

    /**查看详情
     */
    public void loadPushMessageByKey(Context context, String messageId,String messageKey) {
        // Unlike loadPushMessage, this request sends the message key alongside the id, and a
        // successful result is shown rather than hidden.
        RetrofitHelper.getInstance().
                fetchPushMessagesPair(messageId, messageKey, getView(), new BaseSubscriber<MessageDetailEntity>(context, true) {


                    @Override
                    protected void onSuccess(MessageDetailEntity messaegDetailEntity) {
                        getView().showJpushMessage(messaegDetailEntity);
                    }

                    @Override
                    protected void handleHttpStatus(HttpStatus status) {

                    }

                });

    }

}
