/*
 * Factory that returns a new banner holder for each page through createHolder.
 */
package com.lornevia.financial.widget.banner.holder;

/**
 * Makes a new page holder for each banner page (the older home screen's creator).
 */
public interface MZHolderCreator<VH extends BannerHolder> {

    VH createHolder();
}
