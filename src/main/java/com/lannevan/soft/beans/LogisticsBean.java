/*
 * Wraps one DataBean carrying four time values as text and an integer status.
 */
package com.lannevan.soft.beans;

public class LogisticsBean {

    /**
     * Null until setData runs, so getData().getStatus() throws NullPointerException on a fresh
     * bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The times are plain strings, so no parsing, ordering, or check that one time follows another
     * happens here.
     */
    public static class DataBean {

        private String accepttime;
        private String assigntime;
        private String deliverdate;
        private String enterbatchtime;
        /**
         * An int with no fixed set of allowed values in this class; unset, it reads 0.
         */
        private int status;

        public String getAccepttime() {
            return accepttime;
        }

        public void setAccepttime(String accepttime) {
            this.accepttime = accepttime;
        }

        public String getAssigntime() {
            return assigntime;
        }

        public void setAssigntime(String assigntime) {
            this.assigntime = assigntime;
        }

        public String getDeliverdate() {
            return deliverdate;
        }

        public void setDeliverdate(String deliverdate) {
            this.deliverdate = deliverdate;
        }

        public String getEnterbatchtime() {
            return enterbatchtime;
        }

        public void setEnterbatchtime(String enterbatchtime) {
            this.enterbatchtime = enterbatchtime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
