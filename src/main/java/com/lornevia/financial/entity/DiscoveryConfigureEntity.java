/*
 * Models a response whose data holds two lists of ConfigureEntity, one under discover_banner and
 * one under discover_new_menu, in a class that inherits from BaseEntity.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class DiscoveryConfigureEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The snake_case field names equal the JSON keys that a name-based mapper such as Gson
         * looks for, so renaming a field stops it from being filled.
         */
        private List<ConfigureEntity> discover_banner;
        private List<ConfigureEntity> discover_new_menu;

        public List<ConfigureEntity> getDiscover_banner() {
            return discover_banner;
        }

        public void setDiscover_banner(List<ConfigureEntity> discover_banner) {
            this.discover_banner = discover_banner;
        }

        public List<ConfigureEntity> getDiscover_new_menu() {
            return discover_new_menu;
        }

        public void setDiscover_new_menu(List<ConfigureEntity> discover_new_menu) {
            this.discover_new_menu = discover_new_menu;
        }
    }
}
