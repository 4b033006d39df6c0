/*
 * Loads the reservation list for a user and pushes its two product lists to the view. The view's
 * onAuthSuccess is called whenever no normal products are shown: null data, an empty or missing
 * normal list, or an HTTP error after its message.
 */
package com.lornevia.financial.module.mine.presenter;

import android.content.Context;

import com.lornevia.financial.api.BaseSubscriber;
import com.lornevia.financial.api.RetrofitHelper;
import com.lornevia.financial.api.converter.HttpStatus;
import com.lornevia.financial.entity.ReservationListEntity;
import com.lornevia.financial.module.base.BasePresenter;
import com.lornevia.financial.module.mine.view.ReservationListView;

import java.util.List;
import java.util.Map;

public class ReservationListPresenter extends BasePresenter<ReservationListView> {
    /**
     * 加载预约产品列表
     */
    public void loadReservationList(String userId,Map<String,Object> params, final Context context) {
        RetrofitHelper.getInstance().fetchReservationList(userId,params, getView(), new BaseSubscriber<ReservationListEntity>(context, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ReservationListEntity result) {
                // Remaining products are shown when present, but they do not prevent the
                // onAuthSuccess call when the normal list is empty. Example: 3 remaining and 0
                // normal products give showRemainProducts, then onAuthSuccess.
                if (result.getData() == null) {
                    getView().onAuthSuccess();
                } else {
                    List<ReservationListEntity.DataBean.NormalProductListBean> normalProductListBeanList = result.getData().getNormalProductList();
                    List<ReservationListEntity.DataBean.RemainProductListBean> remainProductListBeanList = result.getData().getRemainProductList();
                    if (remainProductListBeanList != null && remainProductListBeanList.size() > 0) {
                        getView().showRemainProducts(remainProductListBeanList);
                    }
                    if (normalProductListBeanList != null && normalProductListBeanList.size() > 0) {
                        getView().showNormalProducts(normalProductListBeanList);
                    } else {
                        getView().onAuthSuccess();
                    }
                }
            }

            @Override
            protected void handleHttpStatus(HttpStatus status) {
                // The message is shown before onAuthSuccess, so on failure the view receives both
                // in that order.
                getView().showMessage(status.getMessage());
                getView().onAuthSuccess();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }
}
