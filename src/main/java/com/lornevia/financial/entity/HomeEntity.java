/*
 * Page-configuration response: data holds many configured lists, each a list of HomeCommonDataBean
 * named after its area, plus three product lists of HomeProductBean and the server time. Product
 * items implement MultiItemEntity, so a multi-type list adapter picks each card's layout from
 * getItemType. setData is the only setter: it lets a caller build or replace the whole payload,
 * while every nested value stays read-only. Any list the response leaves out stays null, so
 * callers check before iterating.
 */
package com.lornevia.financial.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Response of the page-configuration endpoints: configured areas and the home product lists.
 */
public class HomeEntity extends BaseEntity {

    /**
     * Stays null if the response has no data object, so check it before reading any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The only mutator, and it swaps the whole payload, so a reader holding the old DataBean keeps
     * seeing the old values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page configuration: each snake_case field is one configured area of the app, keyed as in the
     * JSON. nowTime is the server clock in milliseconds.
     */
    public static class DataBean {
        /**
         * All these areas share HomeCommonDataBean, so the same reading code serves each of them,
         * and item fields an area does not send stay null.
         */
        private List<HomeCommonDataBean> app_banner;
        private List<HomeCommonDataBean> app_top_menu;
        private List<HomeCommonDataBean> app_block_menu;
        private List<HomeCommonDataBean> app_pop_up;
        private List<HomeCommonDataBean> app_suspension;
        private List<HomeCommonDataBean> product_category_period;
        private List<HomeCommonDataBean> risk_limit_cash;
        private List<HomeCommonDataBean> remain_tips;
        private List<HomeCommonDataBean> register_protocol;
        private List<HomeCommonDataBean> open_protocol;
        private List<HomeCommonDataBean> offline_invest_protocal;
        private List<HomeCommonDataBean> xjd_invest_protocal;
        private List<HomeCommonDataBean> ncp_invest_protocal;
        private List<HomeCommonDataBean> app_bankauth_tips;
        private List<HomeCommonDataBean> app_cgbank_name;
        private List<HomeCommonDataBean> xy_auth_list;
        private List<HomeCommonDataBean> standard_show;
        private List<HomeCommonDataBean> exclusive_plan;
        private List<HomeCommonDataBean> month_tips;
        private List<HomeCommonDataBean> app_bank_list;
        private List<HomeCommonDataBean> app_home_about_lornevia;
        private List<HomeCommonDataBean> app_new_help;
        private List<HomeCommonDataBean> app_new_exclusive;
        private List<HomeCommonDataBean> product_exclusive_plan;
        /**
         * These three lists use the product card type instead, so their items carry amounts,
         * yields and a view type.
         */
        private List<HomeProductBean> app_new_product;
        private List<HomeProductBean> app_old_product;
        private List<HomeProductBean> app_recommend_product;
        /**
         * Stays 0 if the response leaves it out, which a caller must not mistake for a real time.
         */
        private long nowTime;

        /**
         * The getters below return the stored lists themselves, not copies, so a change a caller
         * makes to a list is seen by every other reader of this object.
         */
        public List<HomeCommonDataBean> getApp_banner() {
            return app_banner;
        }

        public List<HomeCommonDataBean> getApp_top_menu() {
            return app_top_menu;
        }

        public List<HomeCommonDataBean> getApp_block_menu() {
            return app_block_menu;
        }

        public List<HomeCommonDataBean> getApp_pop_up() {
            return app_pop_up;
        }

        public List<HomeCommonDataBean> getApp_suspension() {
            return app_suspension;
        }

        public List<HomeCommonDataBean> getProduct_category_period() {
            return product_category_period;
        }

        public List<HomeCommonDataBean> getRisk_limit_cash() {
            return risk_limit_cash;
        }

        public List<HomeCommonDataBean> getRemain_tips() {
            return remain_tips;
        }

        public List<HomeCommonDataBean> getRegister_protocol() {
            return register_protocol;
        }

        public List<HomeCommonDataBean> getOpen_protocol() {
            return open_protocol;
        }

        public List<HomeCommonDataBean> getOffline_invest_protocal() {
            return offline_invest_protocal;
        }

        public List<HomeCommonDataBean> getXjd_invest_protocal() {
            return xjd_invest_protocal;
        }

        public List<HomeCommonDataBean> getNcp_invest_protocal() {
            return ncp_invest_protocal;
        }

        public List<HomeCommonDataBean> getApp_bankauth_tips() {
            return app_bankauth_tips;
        }

        public List<HomeCommonDataBean> getApp_cgbank_name() {
            return app_cgbank_name;
        }

        public List<HomeCommonDataBean> getXy_auth_list() {
            return xy_auth_list;
        }

        public List<HomeCommonDataBean> getStandard_show() {
            return standard_show;
        }

        public List<HomeCommonDataBean> getExclusive_plan() {
            return exclusive_plan;
        }

        public List<HomeCommonDataBean> getMonth_tips() {
            return month_tips;
        }

        public List<HomeCommonDataBean> getApp_bank_list() {
            return app_bank_list;
        }

        public List<HomeCommonDataBean> getApp_home_about_lornevia() {
            return app_home_about_lornevia;
        }

        public List<HomeCommonDataBean> getApp_new_help() {
            return app_new_help;
        }

        public List<HomeCommonDataBean> getApp_new_exclusive() {
            return app_new_exclusive;
        }

        public List<HomeCommonDataBean> getProduct_exclusive_plan() {
            return product_exclusive_plan;
        }

        public List<HomeProductBean> getApp_new_product() {
            return app_new_product;
        }

        public List<HomeProductBean> getApp_old_product() {
            return app_old_product;
        }

        public List<HomeProductBean> getApp_recommend_product() {
            return app_recommend_product;
        }

        public long getNowTime() {
            return nowTime;
        }

        /**
         * One configured item of a page area (banner, menu, tip, protocol link).
         */
        public static class HomeCommonDataBean {
            /**
             * All six are text and stay null when an item leaves them out.
             */
            private String name;
            private String jumpUrl;
            private String iconUrl;
            private String content;
            private String urlKey;
            private String area;

            public String getName() {
                return name;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getContent() {
                return content;
            }

            public String getUrlKey() {
                return urlKey;
            }

            public String getArea() {
                return area;
            }
        }

        /**
         * One product card. Type "4" is a new listing (view type 18), any other type an old one
         * (17), the same rule as ComplianceInvestmentListEntity.DataBean.ProductListBean.
         */
        public static class HomeProductBean implements MultiItemEntity {
            /**
             * Amounts, yields and day counts are strings, so callers parse them before any
             * arithmetic and must handle null or non-numeric text.
             */
            private String contractPrefix;
            private String productName;
            private String productType;
            /**
             * These are string flags rather than booleans, so callers compare their text.
             */
            private String isNewBie;
            private String isFull;
            private String minYield;
            private String maxYield;
            private String tipsStart;
            private String lowestAmount;
            /**
             * Example: planAmount "100000" and finishAmount "25000" parse to a quarter of the
             * plan, but a zero or missing planAmount must be guarded before dividing.
             */
            private String planAmount;
            private String finishAmount;
            private String remainDays;
            private String freezePeriod;
            /**
             * A long that stays 0 when the response leaves it out.
             */
            private long saleTime;
            /**
             * Only getItemType reads type, and no getter exposes it.
             */
            private String type;
            /**
             * Only the value 1 counts as recommended, so 0, 2 or a missing value all read as not
             * recommended.
             */
            private int recommendedState;

            public String getContractPrefix() {
                return contractPrefix;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductType() {
                return productType;
            }

            public String getIsNewBie() {
                return isNewBie;
            }

            public String getIsFull() {
                return isFull;
            }

            public String getMinYield() {
                return minYield;
            }

            public String getMaxYield() {
                return maxYield;
            }

            public String getTipsStart() {
                return tipsStart;
            }

            public String getLowestAmount() {
                return lowestAmount;
            }

            public String getPlanAmount() {
                return planAmount;
            }

            public String getFinishAmount() {
                return finishAmount;
            }

            public String getRemainDays() {
                return remainDays;
            }

            public String getFreezePeriod() {
                return freezePeriod;
            }

            public long getSaleTime() {
                return saleTime;
            }

            /**
             * The multi-type list adapter calls this for each item to choose which registered
             * layout to inflate.
             */
            @Override
            public int getItemType() {
                // TextUtils.equals accepts null and needs an exact match. Example: type "4" gives
                // 18, while null, "" or " 4" give 17.
                return TextUtils.equals("4", type) ? 18 : 17;
            }

            /**
             * Example: recommendedState 1 gives true and 2 gives false.
             */
            public boolean isRecommend() {
                return recommendedState == 1;
            }
        }
    }
}
