/*
 * Display callbacks that show or hide a push message, each given the same MessageDetailEntity
 * type.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.broadcast.jpush.MessageDetailEntity;
import com.lornevia.financial.module.base.BaseView;

public interface JpushMessageView extends BaseView {

    void showJpushMessage(MessageDetailEntity mMessageDetail);
    void  hideJpushMessage(MessageDetailEntity mMessageDetail);
}
