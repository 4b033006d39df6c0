/*
 * Banner response: data wraps a list of ConfigureEntity items under the discover_banner key, and
 * the getter's name mirrors that key.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Banners of the discovery page.
 */
public class DiscoveryBannerEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ConfigureEntity> discover_banner;

        public List<ConfigureEntity> getDiscover_banner() {
            return discover_banner;
        }
    }
}
