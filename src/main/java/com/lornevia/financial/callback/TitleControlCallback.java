/*
 * Three-method listener: one method receives a JsTitleControlEntity.DataBean, the other two take
 * no arguments.
 */
package com.lornevia.financial.callback;

import com.lornevia.financial.entity.JsTitleControlEntity;

public interface TitleControlCallback {
    void onTitleControlLoaded (JsTitleControlEntity.DataBean titleControl);

    void onLoadFailed ();

    void onRefresh ();
}
