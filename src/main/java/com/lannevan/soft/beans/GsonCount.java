/*
 * Wraps one DataBean of five int counters, each read and written independently.
 */
package com.lannevan.soft.beans;

public class GsonCount {

    /**
     * Null until setData runs, so getData().getDfh() throws NullPointerException on a fresh bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Counters default to 0, so an unset counter and a true zero read the same; no total is
     * derived from them, and nothing keeps them non-negative.
     */
    public static class DataBean {

        private int dfh;
        private int dfk;
        private int dpj;
        private int dsh;
        private int tk;

        public int getDfh() {
            return dfh;
        }

        public void setDfh(int dfh) {
            this.dfh = dfh;
        }

        public int getDfk() {
            return dfk;
        }

        public void setDfk(int dfk) {
            this.dfk = dfk;
        }

        public int getDpj() {
            return dpj;
        }

        public void setDpj(int dpj) {
            this.dpj = dpj;
        }

        public int getDsh() {
            return dsh;
        }

        public void setDsh(int dsh) {
            this.dsh = dsh;
        }

        public int getTk() {
            return tk;
        }

        public void setTk(int tk) {
            this.tk = tk;
        }
    }
}
