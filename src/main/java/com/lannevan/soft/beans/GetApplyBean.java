/*
 * Wraps a list of entries, each carrying request and check times as text, a price, two remarks, an
 * integer status and a user id and name. The outer object only stores and returns the list
 * reference, and each entry is a separate mutable holder with no validation.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class GetApplyBean {

    /**
     * Null until setData is called; getData returns this same list, so changes made through it
     * show up in the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an outer GetApplyBean instance.
     */
    public static class DataBean {

        private String applytime;
        private String checkremark;
        private String checktime;
        private double price;
        private String remark;
        /**
         * Plain int, so a status that was never set reads 0.
         */
        private int status;
        private int userid;
        private String username;

        public String getApplytime() {
            return applytime;
        }

        public void setApplytime(String applytime) {
            this.applytime = applytime;
        }

        public String getCheckremark() {
            return checkremark;
        }

        public void setCheckremark(String checkremark) {
            this.checkremark = checkremark;
        }

        public String getChecktime() {
            return checktime;
        }

        public void setChecktime(String checktime) {
            this.checktime = checktime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
