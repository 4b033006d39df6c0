/*
 * Adds nothing to ExclusivePlanView; it only gives it another name.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.module.invest.view.ExclusivePlanView;

public interface MineBaseView extends ExclusivePlanView {

}
