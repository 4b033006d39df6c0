/*
 * Callbacks an implementing view receives: an HttpStatus, a successful check carrying a
 * BaseEntity, or an error in a BaseEntity.
 */
package com.lornevia.financial.module.login.view;

import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseView;

public interface HttpStatusView extends BaseView {

    void onHttpStatus(HttpStatus status);

    void onCheckSuccess(BaseEntity entity);

    void onError(BaseEntity error);

}
