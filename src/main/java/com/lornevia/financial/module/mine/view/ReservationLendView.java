/*
 * Display callbacks for lending by reservation: a generic result, the amount that can be
 * transferred, and the reservation details. Each method takes one entity, and the interface adds
 * these to BaseView.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.CanReservationTransferAmountEntity;
import com.lornevia.financial.entity.LendDetailsEntity;
import com.lornevia.financial.module.base.BaseView;

public interface ReservationLendView extends BaseView {

    /**
     * 基础接口结果
     *
     * @param mBaseEntity mBaseEntity
     */
    void showBaseResult(BaseEntity mBaseEntity);

    /**
     * 可转让金额
     *
     * @param mCanReservationTransferAmountEntity                  mCanReservationTransferAmountEntity
     */
    void showTransferAmount(CanReservationTransferAmountEntity mCanReservationTransferAmountEntity);

    /**
     * 预约详情
     * @param mLendDetailsEntity mLendDetailsEntity
     */
   void showLendDetails(LendDetailsEntity mLendDetailsEntity);
}
