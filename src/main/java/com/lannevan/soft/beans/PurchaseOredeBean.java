/*
 * Holds a nested tree of plain data: one DataBean, which holds a list of ShopsBean entries, each
 * of which holds its own list of SkuscdBean entries alongside per-shop totals and a selection
 * flag. No method computes anything; every getter returns its field and every setter overwrites
 * it, so values stay as the caller set them until set again. Numeric fields start at 0, booleans
 * at false and references at null, so callers walking the tree must handle a missing data, shops
 * or skuscd list.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class PurchaseOredeBean {

    /**
     * Null until setData is called; getData then returns the same object that was passed in, so
     * changes made through either reference are seen by both.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ShopsBean> shops;

        public List<ShopsBean> getShops() {
            return shops;
        }

        /**
         * Stores the given list reference itself without copying, so later additions or removals
         * by the caller show up through getShops.
         */
        public void setShops(List<ShopsBean> shops) {
            this.shops = shops;
        }

        /**
         * One entry in shops; its count, totalmoney and isselected are stored alongside the skuscd
         * list, and nothing here recomputes them from that list, so whoever changes the list must
         * also set these fields.
         */
        public static class ShopsBean {

            private int count;
            private boolean isselected;
            private int shopid;
            private String shopname;
            private List<SkuscdBean> skuscd;
            /**
             * Kept as a double, so sums of prices can carry binary rounding error, e.g. 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            private double totalmoney;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * The boolean getter uses the get prefix rather than is, so callers must use the exact
             * name getIsselected.
             */
            public boolean getIsselected() {
                return isselected;
            }

            public void setIsselected(boolean isselected) {
                this.isselected = isselected;
            }

            public int getShopid() {
                return shopid;
            }

            public void setShopid(int shopid) {
                this.shopid = shopid;
            }

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public List<SkuscdBean> getSkuscd() {
                return skuscd;
            }

            /**
             * Same as setShops: the list is stored by reference, and null is accepted and returned
             * unchanged by getSkuscd.
             */
            public void setSkuscd(List<SkuscdBean> skuscd) {
                this.skuscd = skuscd;
            }

            public double getTotalmoney() {
                return totalmoney;
            }

            public void setTotalmoney(double totalmoney) {
                this.totalmoney = totalmoney;
            }

            /**
             * One item inside a shop's skuscd list; it holds its own count and isselected,
             * separate from the shop-level ones, so selecting an item changes nothing on the
             * enclosing ShopsBean.
             */
            public static class SkuscdBean {

                private int count;
                private int id;
                private String img;
                /**
                 * An int, not a boolean like isselected below; the class puts no limit on which
                 * values it may hold.
                 */
                private int isretail;
                private boolean isselected;
                /**
                 * limitcount, maxcount and mincount are three independent ints; no setter checks
                 * them against each other or against count and stock, so a count above maxcount is
                 * stored as given.
                 */
                private int limitcount;
                private int maxcount;
                private int mincount;
                private String name;
                /**
                 * Stored as a double like totalmoney; nothing here multiplies it by count.
                 */
                private double price;
                private int prounit;
                private int skuid;
                private String specsinfo;
                private int stock;

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public int getIsretail() {
                    return isretail;
                }

                public void setIsretail(int isretail) {
                    this.isretail = isretail;
                }

                public boolean getIsselected() {
                    return isselected;
                }

                public void setIsselected(boolean isselected) {
                    this.isselected = isselected;
                }

                public int getLimitcount() {
                    return limitcount;
                }

                public void setLimitcount(int limitcount) {
                    this.limitcount = limitcount;
                }

                public int getMaxcount() {
                    return maxcount;
                }

                public void setMaxcount(int maxcount) {
                    this.maxcount = maxcount;
                }

                public int getMincount() {
                    return mincount;
                }

                public void setMincount(int mincount) {
                    this.mincount = mincount;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getProunit() {
                    return prounit;
                }

                public void setProunit(int prounit) {
                    this.prounit = prounit;
                }

                public int getSkuid() {
                    return skuid;
                }

                public void setSkuid(int skuid) {
                    this.skuid = skuid;
                }

                public String getSpecsinfo() {
                    return specsinfo;
                }

                public void setSpecsinfo(String specsinfo) {
                    this.specsinfo = specsinfo;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }
            }
        }
    }
}
