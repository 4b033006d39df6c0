/*
 * Display callbacks for a reservation transfer: a generic result and the transfer details.
 */
package com.lornevia.financial.module.mine.view;

import com.lornevia.financial.entity.BaseEntity;
import com.lornevia.financial.entity.ReservationTransferDetailsEntity;
import com.lornevia.financial.module.base.BaseView;

public interface ReservationTransferDetailsView extends BaseView {

    /**
     * 基础接口结果
     *
     * @param mBaseEntity mBaseEntity
     */
    void showBaseResult(BaseEntity mBaseEntity);

    /**
     * Receives the details entity to display, separate from the generic result.
     */
    void showTransferDetails(ReservationTransferDetailsEntity mReservationTransferDetailsEntity);
}
