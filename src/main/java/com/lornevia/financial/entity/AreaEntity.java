package com.lornevia.financial.entity;

import java.util.List;

/**
 * A province of the address list (assets crf_cities.json) with its cities and districts.
 */
public class AreaEntity {

    private String name;
    private String code;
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

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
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

        public String getPickerViewText() {
            return name;
        }

        public static class DistrictBean {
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
}
