/*
 * Wraps one DataBean of six int counters, read and written one at a time.
 */
package com.lannevan.soft.beans;

public class LousPointBean {

    /**
     * Null until setData runs, so calls through getData() need it set first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Shares dfh, dpj, dsh and tk with GsonCount.DataBean, but it is a different type that has dqr
     * and js instead of dfk, so one cannot stand in for the other.
     */
    public static class DataBean {

        private int dfh;
        private int dpj;
        private int dqr;
        private int dsh;
        private int js;
        private int tk;

        public int getDfh() {
            return dfh;
        }

        public void setDfh(int dfh) {
            this.dfh = dfh;
        }

        public int getDpj() {
            return dpj;
        }

        public void setDpj(int dpj) {
            this.dpj = dpj;
        }

        public int getDqr() {
            return dqr;
        }

        public void setDqr(int dqr) {
            this.dqr = dqr;
        }

        public int getDsh() {
            return dsh;
        }

        public void setDsh(int dsh) {
            this.dsh = dsh;
        }

        public int getJs() {
            return js;
        }

        public void setJs(int js) {
            this.js = js;
        }

        public int getTk() {
            return tk;
        }

        public void setTk(int tk) {
            this.tk = tk;
        }
    }
}
