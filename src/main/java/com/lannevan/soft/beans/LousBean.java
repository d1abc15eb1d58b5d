/*
 * Four levels of holders. The outer bean keeps a list of groups, and each group keeps a gcode, a
 * status and a list of orders. Each order keeps ids, codes, amounts, shop details and a list of
 * line entries, and each line keeps a product's count, image, name, price, status and unit data.
 * Reaching one line goes through getData(), a group's getOrderlist(), an order's getLsitdetais(),
 * then an index, and any list that was never set is null. Each level has its own status field, and
 * nothing here keeps them consistent.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class LousBean {

    /**
     * The getter returns this same list, so code that edits it changes what every holder of the
     * bean sees.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored separately from each order's groupcode; nothing here checks that they match.
         */
        private String gcode;
        private List<OrderlistBean> orderlist;
        /**
         * Independent of the status held by each order and line; changing one does not touch the
         * others.
         */
        private int status;

        public String getGcode() {
            return gcode;
        }

        public void setGcode(String gcode) {
            this.gcode = gcode;
        }

        public List<OrderlistBean> getOrderlist() {
            return orderlist;
        }

        public void setOrderlist(List<OrderlistBean> orderlist) {
            this.orderlist = orderlist;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Static at each level, so new LousBean.DataBean.OrderlistBean() builds an order without a
         * group or an outer bean.
         */
        public static class OrderlistBean {

            /**
             * Held separately from price; nothing here derives actualpay from price or from the
             * lines.
             */
            private double actualpay;
            private String code;
            private String groupcode;
            private int id;
            /**
             * An int, not a boolean, so any value may be stored; unset, it reads 0.
             */
            private int iscomment;
            /**
             * Null until set; the getter returns this same list rather than a copy.
             */
            private List<LsitdetaisBean> lsitdetais;
            private double price;
            private int shopid;
            private String shopname;
            private int status;
            private String supporttel;

            public double getActualpay() {
                return actualpay;
            }

            public void setActualpay(double actualpay) {
                this.actualpay = actualpay;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getGroupcode() {
                return groupcode;
            }

            public void setGroupcode(String groupcode) {
                this.groupcode = groupcode;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIscomment() {
                return iscomment;
            }

            public void setIscomment(int iscomment) {
                this.iscomment = iscomment;
            }

            public List<LsitdetaisBean> getLsitdetais() {
                return lsitdetais;
            }

            public void setLsitdetais(List<LsitdetaisBean> lsitdetais) {
                this.lsitdetais = lsitdetais;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSupporttel() {
                return supporttel;
            }

            public void setSupporttel(String supporttel) {
                this.supporttel = supporttel;
            }

            /**
             * One line of an order; orderid is a plain int, and no code here links it to the
             * enclosing order's id.
             */
            public static class LsitdetaisBean {

                private int orderid;
                private int productcount;
                private String productimg;
                private String productname;
                /**
                 * Nothing multiplies this by productcount; a caller wanting a line total computes
                 * it, e.g. 3.5 * 2 = 7.0.
                 */
                private double productprice;
                private int status;
                /**
                 * Stored apart from unitvalue, which is text; nothing here combines or checks the
                 * two.
                 */
                private int unitcount;
                private String unitvalue;

                public int getOrderid() {
                    return orderid;
                }

                public void setOrderid(int orderid) {
                    this.orderid = orderid;
                }

                public int getProductcount() {
                    return productcount;
                }

                public void setProductcount(int productcount) {
                    this.productcount = productcount;
                }

                public String getProductimg() {
                    return productimg;
                }

                public void setProductimg(String productimg) {
                    this.productimg = productimg;
                }

                public String getProductname() {
                    return productname;
                }

                public void setProductname(String productname) {
                    this.productname = productname;
                }

                public double getProductprice() {
                    return productprice;
                }

                public void setProductprice(double productprice) {
                    this.productprice = productprice;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getUnitcount() {
                    return unitcount;
                }

                public void setUnitcount(int unitcount) {
                    this.unitcount = unitcount;
                }

                public String getUnitvalue() {
                    return unitvalue;
                }

                public void setUnitvalue(String unitvalue) {
                    this.unitvalue = unitvalue;
                }
            }
        }
    }
}
