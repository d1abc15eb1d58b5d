/*
 * Holds an int code and one DataBean of address and account text: address, area, city, province,
 * contact name, image URL and two license fields. Every field in DataBean is a String that starts
 * null, so a reader building a full address from provincename, cityname, areaname and address must
 * handle any of them being null. Setters overwrite and getters return the stored value without
 * change.
 */
package com.lannevan.soft.beans;

public class UserInfoBean {

    /**
     * Defaults to 0 when never set; the class gives no value a special meaning.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries contactname and imgUrl as UserXinxiBean's DataBean does, but the two are unrelated
     * types, so values must be copied by hand between them.
     */
    public static class DataBean {

        private String address;
        private String areaname;
        private String cityname;
        private String contactname;
        /**
         * Spelled in camel case, unlike the lowercase names of the other fields; the accessor
         * names follow that spelling.
         */
        private String imgUrl;
        private String licensenum;
        private String licenseshopname;
        private String provincename;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getContactname() {
            return contactname;
        }

        public void setContactname(String contactname) {
            this.contactname = contactname;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLicensenum() {
            return licensenum;
        }

        public void setLicensenum(String licensenum) {
            this.licensenum = licensenum;
        }

        public String getLicenseshopname() {
            return licenseshopname;
        }

        public void setLicenseshopname(String licenseshopname) {
            this.licenseshopname = licenseshopname;
        }

        public String getProvincename() {
            return provincename;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }
    }
}
