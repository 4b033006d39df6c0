package com.lornevia.financial.module.invest.presenter;

import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.base.BaseView;

/**
 * Presenter of the debt transfer list pages. They load their list through RetrofitHelper
 * themselves, so it holds only the view.
 */
public class DebtPresenter extends BasePresenter<BaseView> {
}
