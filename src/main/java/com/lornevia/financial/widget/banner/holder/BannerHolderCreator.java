/*
 * Factory the banner asks for a fresh holder, one per page.
 */
package com.lornevia.financial.widget.banner.holder;

/**
 * Makes a new page holder for each banner page.
 */
public interface BannerHolderCreator<VH extends BannerHolder> {

    VH createViewHolder();
}
