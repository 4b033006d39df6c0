/*
 * Two-level bank-location list for a picker: each province shows its name and holds its cities,
 * and each city carries a code beside its name.
 */
package com.lornevia.financial.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of the bank-city list (assets bank_cities.json) and its cities.
 */
public class BankCityEntity implements IPickerViewData {

    /**
     * This level has no getName, so the province name can be read only through getPickerViewText.
     */
    private String name;
    private List<AreaBean> area;

    public List<AreaBean> getArea() {
        return area;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class AreaBean implements IPickerViewData {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
