/*
 * Menu response: data wraps a list of ConfigureEntity items under discover_new_menu, the same item
 * shape the banners use.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Menu of the discovery page.
 */
public class DiscoveryMenuNewEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ConfigureEntity> discover_new_menu;

        public List<ConfigureEntity> getDiscover_new_menu() {
            return discover_new_menu;
        }
    }
}
