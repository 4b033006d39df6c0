/*
 * Callbacks a home screen implements so loaded results can be handed to it, one method per kind of
 * data: assets, version, notice, account query, and full or summary home content.
 */
package com.lornevia.financial.module.home.view;

import com.lornevia.financial.entity.AccountQueryEntity;
import com.lornevia.financial.entity.AssetsEntity;
import com.lornevia.financial.entity.HomeEntity;
import com.lornevia.financial.entity.NoticeEntity;
import com.lornevia.financial.entity.VersionEntity;
import com.lornevia.financial.module.base.BaseView;

public interface HomeNoticeView extends BaseView {
    void showAssets(AssetsEntity assetsEntity);

    void showVersion(VersionEntity versionEntity);

    void showNotice(NoticeEntity noticeEntity);

    void showAccountQuery(AccountQueryEntity accountQueryEntity);

    void showHome(HomeEntity homeEntity);

    /**
     * Takes the same HomeEntity as showHome, so only the method called tells the two apart.
     */
    void showHomeSummary(HomeEntity homeEntity);
}
