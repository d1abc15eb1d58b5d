/*
 * Only the nested DataBean holds data, describing one coupon: its name, face value, full-reduction
 * value, id and two time strings. The outer class declares no fields or list, so anything holding
 * several DataBean entries must keep them elsewhere.
 */
package com.lannevan.soft.beans;

public class YouHuiJuanBean {
    public static class DataBean {

        private String couponname;
        /**
         * facevalue and fullreductionvalue are independent doubles; nothing here checks one
         * against the other or applies either to a price.
         */
        private double facevalue;
        private double fullreductionvalue;
        private int id;
        /**
         * outtime and providetime are plain strings, so expiry is never checked here and comparing
         * them needs parsing first.
         */
        private String outtime;
        private String providetime;

        public String getCouponname() {
            return couponname;
        }

        public void setCouponname(String couponname) {
            this.couponname = couponname;
        }

        public double getFacevalue() {
            return facevalue;
        }

        public void setFacevalue(double facevalue) {
            this.facevalue = facevalue;
        }

        public double getFullreductionvalue() {
            return fullreductionvalue;
        }

        public void setFullreductionvalue(double fullreductionvalue) {
            this.fullreductionvalue = fullreductionvalue;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOuttime() {
            return outtime;
        }

        public void setOuttime(String outtime) {
            this.outtime = outtime;
        }

        public String getProvidetime() {
            return providetime;
        }

        public void setProvidetime(String providetime) {
            this.providetime = providetime;
        }
    }
}
