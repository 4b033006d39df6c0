/*
 * Callbacks the main home screen implements to receive each loaded result; it mirrors
 * HomeNoticeView but takes home popup and unread-message data in place of a notice.
 */
package com.lornevia.financial.module.home.view;

import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.HomePopupEntity;
import com.lornevia.financial.entity.UnreadMessageEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.module.base.BaseView;

public interface HomeView extends BaseView {
    void showAssets(AssetsEntity assetsEntity);

    void showVersion(VersionEntity versionEntity);

    void showHomePopup(HomePopupEntity HomePopupEntity);

    void showUnreadMessage(UnreadMessageEntity unreadMessageEntity);

    void showAccountQuery(AccountQueryEntity accountQueryEntity);

    void showHome(HomeEntity homeEntity);

    /**
     * Receives the same HomeEntity type as showHome; the two are told apart only by which method
     * is called.
     */
    void showHomeSummary(HomeEntity homeEntity);
}
