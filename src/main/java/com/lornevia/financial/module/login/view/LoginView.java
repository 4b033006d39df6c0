/*
 * Callbacks for login: success delivers a LoginEntity, and an error arrives as a BaseEntity.
 */
package com.lornevia.financial.module.login.view;

import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.LoginEntity;
import com.lornevia.financial.module.base.BaseView;

public interface LoginView extends BaseView {

    void onLoginSuccess(LoginEntity loginEntity);

    void onError(BaseEntity error);
}
