/*
 * Adds just one callback to BaseView, onError, which receives the error as a BaseEntity.
 */
package com.lornevia.financial.module.login.view;

import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.module.base.BaseView;

public interface ResultView extends BaseView {

    void onError(BaseEntity error);

}
