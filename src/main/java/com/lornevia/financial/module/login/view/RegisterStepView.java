/*
 * Callbacks for a register step: success delivers a RegisterEntity, errors arrive as a BaseEntity,
 * and onLoadFailed carries no detail.
 */
package com.lornevia.financial.module.login.view;

import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.RegisterEntity;
import com.lornevia.financial.module.base.BaseView;

public interface RegisterStepView extends BaseView {

    void onRegisterSuccess(RegisterEntity registerEntity);

    void onError(BaseEntity error);

    void onLoadFailed();
}
