/*
 * Callbacks after setting a password: login success brings a LoginEntity, password success brings
 * a SetPasswordEntity, and failure brings a raw Throwable.
 */
package com.lornevia.financial.module.login.view;

import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.entity.SetPasswordEntity;
import com.lornevia.financial.module.base.BaseView;

public interface SetPasswordView extends BaseView {

    void onLoginSuccess(LoginEntity loginEntity);

    void onSetPasswordSuccess(SetPasswordEntity setPasswordEntity);

    void onFailure(Throwable e);
}
