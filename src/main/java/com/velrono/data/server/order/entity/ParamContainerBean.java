/*
 * Serializable container whose only content is the nested ParamsBean, a flat group of order
 * parameters, from SKU ids and location to exam date, price and contact details, each read through
 * a plain getter that does no checks or conversion.
 */
package com.velrono.data.server.order.entity;

public class ParamContainerBean implements java.io.Serializable {

    public static class ParamsBean implements java.io.Serializable {
        /**
         * Integer elements, so the list may hold null entries; getSkuIds returns this same list
         * object, so changes made through it change the bean.
         */
        public java.util.List<java.lang.Integer> skuIds;
        public java.lang.String province;
        public java.lang.String city;
        /**
         * Kept as a String with no format check here.
         */
        public java.lang.String examdate;
        /**
         * Price is a String, so any number parsing or validation falls to the caller.
         */
        public java.lang.String price;
        public String email;
        public String username;
        public String telephone;

        public java.util.List<java.lang.Integer> getSkuIds() {
            return skuIds;
        }

        public java.lang.String getProvince() {
            return province;
        }

        public java.lang.String getCity() {
            return city;
        }

        public java.lang.String getExamdate() {
            return examdate;
        }

        public java.lang.String getPrice() {
            return price;
        }

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
