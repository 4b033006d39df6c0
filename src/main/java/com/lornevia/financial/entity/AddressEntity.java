/*
 * Response bean for a list of shipping addresses. data holds lsAddress, and each entry carries the
 * contact, phone, street text, postcode, and the names and codes of its province, city and
 * district. Only the three region names have setters, so a screen can change the displayed names
 * while the id, codes and contact fields stay as received.
 */
package com.lornevia.financial.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Shipping addresses of the current user.
 */
public class AddressEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when data carries no list. An empty list means the user has no addresses.
         */
        private List<LsAddressBean> lsAddress;

        public List<LsAddressBean> getLsAddress() {
            return lsAddress;
        }

        /**
         * One address; Serializable because screens pass it in an Intent.
         */
        public static class LsAddressBean implements Serializable {
            /**
             * Being an int, an entry without an id reads as 0.
             */
            private int id;
            private String contactName;
            private String mobilePhone;
            private String address;
            private String postCode;
            private String provinceName;
            private String cityName;
            private String districtName;
            private String provinceCode;
            private String cityCode;
            private String districtCode;

            public int getId() {
                return id;
            }

            public String getContactName() {
                return contactName;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getAddress() {
                return address;
            }

            public String getPostCode() {
                return postCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            /**
             * Setting a name leaves provinceCode untouched, since codes have no setters. Callers
             * that edit names must keep them consistent with the codes themselves.
             */
            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            /**
             * As with the province, cityCode is not updated when this name changes.
             */
            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getDistrictName() {
                return districtName;
            }

            /**
             * As with the province, districtCode is not updated when this name changes.
             */
            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getDistrictCode() {
                return districtCode;
            }
        }
    }
}
