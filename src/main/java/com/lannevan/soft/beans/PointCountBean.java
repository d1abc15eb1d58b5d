/*
 * Wraps one DataBean holding three integer counters, dfh, dsh and ysh, each with a plain getter
 * and setter.
 */
package com.lannevan.soft.beans;

public class PointCountBean {

    /**
     * Null until setData runs, so reading a counter needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each counter reads 0 when never set.
         */
        private int dfh;
        private int dsh;
        private int ysh;

        public int getDfh() {
            return dfh;
        }

        public void setDfh(int dfh) {
            this.dfh = dfh;
        }

        public int getDsh() {
            return dsh;
        }

        public void setDsh(int dsh) {
            this.dsh = dsh;
        }

        public int getYsh() {
            return ysh;
        }

        public void setYsh(int ysh) {
            this.ysh = ysh;
        }
    }
}
