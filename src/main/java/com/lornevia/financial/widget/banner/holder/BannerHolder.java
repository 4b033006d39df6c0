/*
 * Contract for one banner page: createView builds the page view, then onBind fills that view with
 * the item at a position.
 */
package com.lornevia.financial.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the page of one banner item.
 *
 * @param <T> the banner item type
 */
public interface BannerHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
