package com.lornevia.financial.entity;

import java.util.List;

/**
 * A province of the bank-city list (assets bank_cities.json) and its cities.
 */
public class BankCityEntity {

    private String name;
    private List<AreaBean> area;

    public List<AreaBean> getArea() {
        return area;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class AreaBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPickerViewText() {
            return name;
        }
    }
}
