/*
 * Three-level address tree for a cascading picker: each province holds its cities and each city
 * holds its districts. Every level returns its name from getPickerViewText, so the picker library
 * shows the name directly. Callers walk getCity and then getDistrict to fill the second and third
 * columns, and either list stays null if the source entry leaves it out.
 */
package com.lornevia.financial.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of the address list (assets crf_cities.json) with its cities and districts.
 */
public class AreaEntity implements IPickerViewData {

    private String name;
    private String code;
    /**
     * Only the province level has postCode; cities and districts carry just a name and a code.
     */
    private String postCode;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPostCode() {
        return postCode;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * The picker shows this text, so the column label is the province name, not its code.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean implements IPickerViewData {
        private String name;
        private String code;
        private List<DistrictBean> district;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<DistrictBean> getDistrict() {
            return district;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class DistrictBean implements IPickerViewData {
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
}
