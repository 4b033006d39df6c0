/*
 * Callbacks for a login step: success delivers a LoginEntity, errors arrive as a BaseEntity, and
 * onLoadFailed carries no detail.
 */
package com.lornevia.financial.module.login.view;

import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.module.base.BaseView;

public interface LoginStepView extends BaseView {

    void onLoginSuccess(LoginEntity loginEntity);

    void onError(BaseEntity error);

    void onLoadFailed();
}
