/*
 * Holds a status code and one DataBean that groups coupons into two lists: platCoupon, whose
 * entries are PlatCouponBean, and supplierCoupon, whose entries are SupplierCouponBean, each
 * wrapping a further list of ShopCouponBean. PlatCouponBean and ShopCouponBean declare the same
 * ten fields with the same types but are separate classes, so one cannot be passed where the other
 * is expected and a field added to one is not added to the other. All accessors only read or write
 * their fields; selection, validity and totals are not computed here.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class Shop_CouponBean {

    /**
     * Defaults to 0 when never set; this class gives no value a special meaning.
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

    public static class DataBean {

        /**
         * Both lists start null and are stored by reference, so a missing list stays null rather
         * than becoming empty.
         */
        private List<PlatCouponBean> platCoupon;
        private List<SupplierCouponBean> supplierCoupon;

        public List<PlatCouponBean> getPlatCoupon() {
            return platCoupon;
        }

        public void setPlatCoupon(List<PlatCouponBean> platCoupon) {
            this.platCoupon = platCoupon;
        }

        public List<SupplierCouponBean> getSupplierCoupon() {
            return supplierCoupon;
        }

        public void setSupplierCoupon(List<SupplierCouponBean> supplierCoupon) {
            this.supplierCoupon = supplierCoupon;
        }

        /**
         * A coupon in the platCoupon list; it sits at the top level, whereas shop coupons sit one
         * level deeper inside SupplierCouponBean.
         */
        public static class PlatCouponBean {

            private int couponid;
            private String couponname;
            /**
             * coupontype and couponusetype are plain ints with no range check, so any value set is
             * returned as is.
             */
            private int coupontype;
            private int couponusetype;
            /**
             * facevalue and fullreductionvalue are doubles held side by side; no method here
             * compares them or checks either against an order total.
             */
            private double facevalue;
            private double fullreductionvalue;
            /**
             * gettime and outtime are kept as strings, so no date parsing or expiry check happens
             * in this class; comparing them needs parsing by the caller.
             */
            private String gettime;
            private String outtime;
            /**
             * A mutable flag read through isSelected; setting it on one coupon does not clear it
             * on others, so any one-at-a-time rule must be kept by the caller.
             */
            private boolean selected;
            /**
             * A shop id carried on each coupon; nothing here ties it to the list the coupon sits
             * in.
             */
            private int shopid;

            public int getCouponid() {
                return couponid;
            }

            public void setCouponid(int couponid) {
                this.couponid = couponid;
            }

            public String getCouponname() {
                return couponname;
            }

            public void setCouponname(String couponname) {
                this.couponname = couponname;
            }

            public int getCoupontype() {
                return coupontype;
            }

            public void setCoupontype(int coupontype) {
                this.coupontype = coupontype;
            }

            public int getCouponusetype() {
                return couponusetype;
            }

            public void setCouponusetype(int couponusetype) {
                this.couponusetype = couponusetype;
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

            public String getGettime() {
                return gettime;
            }

            public void setGettime(String gettime) {
                this.gettime = gettime;
            }

            public String getOuttime() {
                return outtime;
            }

            public void setOuttime(String outtime) {
                this.outtime = outtime;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getShopid() {
                return shopid;
            }

            public void setShopid(int shopid) {
                this.shopid = shopid;
            }
        }

        /**
         * Adds one level of nesting: each supplierCoupon entry holds only its own shopCoupon list,
         * so reaching a coupon takes getData().getSupplierCoupon().get(i).getShopCoupon().get(j).
         */
        public static class SupplierCouponBean {

            private List<ShopCouponBean> shopCoupon;

            public List<ShopCouponBean> getShopCoupon() {
                return shopCoupon;
            }

            /**
             * Keeps the caller's list reference without copying; null is stored and returned as
             * given.
             */
            public void setShopCoupon(List<ShopCouponBean> shopCoupon) {
                this.shopCoupon = shopCoupon;
            }

            /**
             * Field for field the same as PlatCouponBean; code that handles both kinds must read
             * each class separately or copy values across by hand.
             */
            public static class ShopCouponBean {

                private int couponid;
                private String couponname;
                private int coupontype;
                private int couponusetype;
                private double facevalue;
                private double fullreductionvalue;
                private String gettime;
                private String outtime;
                /**
                 * As in PlatCouponBean, this flag is independent per instance and starts false.
                 */
                private boolean selected;
                private int shopid;

                public int getCouponid() {
                    return couponid;
                }

                public void setCouponid(int couponid) {
                    this.couponid = couponid;
                }

                public String getCouponname() {
                    return couponname;
                }

                public void setCouponname(String couponname) {
                    this.couponname = couponname;
                }

                public int getCoupontype() {
                    return coupontype;
                }

                public void setCoupontype(int coupontype) {
                    this.coupontype = coupontype;
                }

                public int getCouponusetype() {
                    return couponusetype;
                }

                public void setCouponusetype(int couponusetype) {
                    this.couponusetype = couponusetype;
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

                public String getGettime() {
                    return gettime;
                }

                public void setGettime(String gettime) {
                    this.gettime = gettime;
                }

                public String getOuttime() {
                    return outtime;
                }

                public void setOuttime(String outtime) {
                    this.outtime = outtime;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public int getShopid() {
                    return shopid;
                }

                public void setShopid(int shopid) {
                    this.shopid = shopid;
                }
            }
        }
    }
}
