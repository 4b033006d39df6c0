/*
 * Reuses AccountPresenter's behaviour unchanged under this module's name.
 */
package com.lornevia.financial.module.mine.presenter;

import com.lornevia.financial.module.invest.presenter.AccountPresenter;

public class MyInvestPresenter extends AccountPresenter {
    public MyInvestPresenter() {
    }
}
