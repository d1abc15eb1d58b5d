/*
 * Models one response as a four-level tree: the outer object holds envelope fields and a DataBean,
 * which holds cart-wide totals and a list of ShopsBean, each holding per-shop totals and a list of
 * SkuscdBean line entries. Every level is a plain mutable holder, so totals are stored as given
 * and never recomputed from the children. No list field is initialized, so each is null until set.
 * Unlike several sibling beans, the class does not implement Serializable.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class BuyToastBean {

    private int code;
    /**
     * The only link to the payload; getData returns null until setData runs, so callers must check
     * before walking down to shops and line entries.
     */
    private DataBean data;
    private String desc;
    /**
     * startTime and token are raw strings; nothing here parses or checks them.
     */
    private String startTime;
    private String token;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested, so it can be created without an enclosing BuyToastBean instance; the same
     * holds for the two classes nested inside it.
     */
    public static class DataBean {

        /**
         * amountpayable and money are double while delmoney is int, so this level can hold a
         * fractional payable total but only a whole-number deduction; CartList keeps the same
         * three values as strings.
         */
        private double amountpayable;
        private int count;
        private int delmoney;
        private boolean isselected;
        private double money;
        /**
         * selectedcount and count are independent; nothing keeps selectedcount at or below count
         * or derives either from shops.
         */
        private int selectedcount;
        /**
         * setShops keeps the passed list itself and getShops returns it, so changes made through
         * either reference show in this object.
         */
        private List<ShopsBean> shops;

        public double getAmountpayable() {
            return amountpayable;
        }

        public void setAmountpayable(double amountpayable) {
            this.amountpayable = amountpayable;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getDelmoney() {
            return delmoney;
        }

        public void setDelmoney(int delmoney) {
            this.delmoney = delmoney;
        }

        /**
         * A boolean field that already starts with is gets an extra is prefix here, so bean
         * introspection sees the property as isselected; the same pattern repeats on the nested
         * classes.
         */
        public boolean isIsselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getSelectedcount() {
            return selectedcount;
        }

        public void setSelectedcount(int selectedcount) {
            this.selectedcount = selectedcount;
        }

        public List<ShopsBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopsBean> shops) {
            this.shops = shops;
        }

        /**
         * Per-shop slice of the payload, with its own totals, flags and line entries; its values
         * are not summed into DataBean by this code.
         */
        public static class ShopsBean {

            private int activityid;
            private int count;
            private int delmoney;
            /**
             * freightMoney, selectTotalMoney and delmoney are int while totalmoney is double, so
             * only totalmoney can carry a fractional amount at the shop level.
             */
            private int freightMoney;
            private boolean iscoupon;
            private boolean isselected;
            private int selectCount;
            private int selectTotalMoney;
            private int shopid;
            private String shopname;
            private double totalmoney;
            /**
             * asd, csd and packscd are List<?>: the element type is unknown at compile time, so
             * getters yield elements only as Object that callers must cast, and setters accept a
             * list of any element type.
             */
            private List<?> asd;
            private List<?> csd;
            private List<?> packscd;
            /**
             * The only typed list at this level; like the others it stays null until set.
             */
            private List<SkuscdBean> skuscd;

            public int getActivityid() {
                return activityid;
            }

            public void setActivityid(int activityid) {
                this.activityid = activityid;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getDelmoney() {
                return delmoney;
            }

            public void setDelmoney(int delmoney) {
                this.delmoney = delmoney;
            }

            public int getFreightMoney() {
                return freightMoney;
            }

            public void setFreightMoney(int freightMoney) {
                this.freightMoney = freightMoney;
            }

            public boolean isIscoupon() {
                return iscoupon;
            }

            public void setIscoupon(boolean iscoupon) {
                this.iscoupon = iscoupon;
            }

            public boolean isIsselected() {
                return isselected;
            }

            public void setIsselected(boolean isselected) {
                this.isselected = isselected;
            }

            public int getSelectCount() {
                return selectCount;
            }

            public void setSelectCount(int selectCount) {
                this.selectCount = selectCount;
            }

            public int getSelectTotalMoney() {
                return selectTotalMoney;
            }

            public void setSelectTotalMoney(int selectTotalMoney) {
                this.selectTotalMoney = selectTotalMoney;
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

            public double getTotalmoney() {
                return totalmoney;
            }

            public void setTotalmoney(double totalmoney) {
                this.totalmoney = totalmoney;
            }

            public List<?> getAsd() {
                return asd;
            }

            public void setAsd(List<?> asd) {
                this.asd = asd;
            }

            public List<?> getCsd() {
                return csd;
            }

            public void setCsd(List<?> csd) {
                this.csd = csd;
            }

            public List<?> getPackscd() {
                return packscd;
            }

            public void setPackscd(List<?> packscd) {
                this.packscd = packscd;
            }

            public List<SkuscdBean> getSkuscd() {
                return skuscd;
            }

            public void setSkuscd(List<SkuscdBean> skuscd) {
                this.skuscd = skuscd;
            }

            /**
             * One line entry inside a shop; its identifiers, price, counts and limits are stored
             * as given with no cross-checks.
             */
            public static class SkuscdBean {

                private String actruleinfo;
                private int count;
                /**
                 * price and delmoney are int, so line amounts are whole numbers here, unlike the
                 * double totals at the upper levels.
                 */
                private int delmoney;
                private int id;
                private String img;
                private boolean isselected;
                /**
                 * limitcount, maxcount and stock sit beside count without any check, so a count
                 * above any of them is accepted and any cap must be enforced by the caller.
                 */
                private int limitcount;
                private int maxcount;
                private String name;
                private int price;
                private int protype;
                private int prounit;
                /**
                 * shopcartproid, id and spikeid are separate integers; this class keeps no link
                 * between them.
                 */
                private int shopcartproid;
                private String specsinfo;
                private int spikeid;
                private int stock;
                /**
                 * Same wildcard shape as the shop-level asd, so elements again come back only as
                 * Object.
                 */
                private List<?> asd;

                public String getActruleinfo() {
                    return actruleinfo;
                }

                public void setActruleinfo(String actruleinfo) {
                    this.actruleinfo = actruleinfo;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public int getDelmoney() {
                    return delmoney;
                }

                public void setDelmoney(int delmoney) {
                    this.delmoney = delmoney;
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

                public boolean isIsselected() {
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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public int getProtype() {
                    return protype;
                }

                public void setProtype(int protype) {
                    this.protype = protype;
                }

                public int getProunit() {
                    return prounit;
                }

                public void setProunit(int prounit) {
                    this.prounit = prounit;
                }

                public int getShopcartproid() {
                    return shopcartproid;
                }

                public void setShopcartproid(int shopcartproid) {
                    this.shopcartproid = shopcartproid;
                }

                public String getSpecsinfo() {
                    return specsinfo;
                }

                public void setSpecsinfo(String specsinfo) {
                    this.specsinfo = specsinfo;
                }

                public int getSpikeid() {
                    return spikeid;
                }

                public void setSpikeid(int spikeid) {
                    this.spikeid = spikeid;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public List<?> getAsd() {
                    return asd;
                }

                /**
                 * Stores the passed list by reference; it is not copied.
                 */
                public void setAsd(List<?> asd) {
                    this.asd = asd;
                }
            }
        }
    }
}
