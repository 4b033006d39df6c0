/*
 * Parses the auto-renewal explanation response. xtTips reuses HomeEntity's nested
 * HomeCommonDataBean type, so both responses share one item type and the same parsing.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Auto-renewal explanation; xtTips is a configured area like those of HomeEntity.
 */
public class ZdxtRateEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeEntity.DataBean.HomeCommonDataBean> xtTips;

        public List<HomeEntity.DataBean.HomeCommonDataBean> getXtTips() {
            return xtTips;
        }
    }
}
