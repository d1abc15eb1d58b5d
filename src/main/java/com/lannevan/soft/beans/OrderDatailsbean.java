/*
 * Models an order detail response as three nested levels: the outer object pairs an integer code
 * with one DataBean, the DataBean holds the order's contact, pricing, payment and status fields
 * plus a list of ChildrenBean lines, and each ChildrenBean holds one product line with its counts,
 * prices and a CommentBean. Every level implements Serializable, so an instance can be passed
 * whole through Java serialization provided each referenced type is serializable too. All members
 * are plain field accessors with no validation or derived values.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping fields changes it, and bytes written before such a change no longer deserialize.
 */
public class OrderDatailsbean implements Serializable {

    private int code;
    /**
     * Null until setData runs; callers must check it before reading any order field.
     */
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

    /**
     * Holds the order-level fields; amounts are doubles, so arithmetic on them carries binary
     * floating rounding, for example 0.1 + 0.2 evaluates to 0.30000000000000004, and code that
     * prints such results raw can show those tails.
     */
    public static class DataBean implements Serializable {

        /**
         * actualPay, backmoney, discount and price are separate stored values; none is computed
         * from the others in this class.
         */
        private double actualPay;
        private String address;
        private double backmoney;
        private String cancelReason;
        /**
         * Null until setChildren runs, so a loop over getChildren needs a null check; an empty
         * list and a missing list are different states.
         */
        private List<ChildrenBean> children;
        /**
         * clerkcontact and clerkName use different capitalization, so their accessor names differ
         * in the same way.
         */
        private String clerkcontact;
        private String clerkName;
        /**
         * This String code is distinct from the integer code on the outer class; the two share a
         * name but not a type.
         */
        private String code;
        private String contactname;
        private String contacttel;
        /**
         * deliveryMode, payType and status are raw ints with no range check; each reads 0 when
         * never set.
         */
        private int deliveryMode;
        private double discount;
        /**
         * Kept as text; nothing here parses it as a date.
         */
        private String freePaydatestr;
        private String groupCode;
        private int id;
        private String membercode;
        private String membername;
        private String mobile;
        private int payType;
        private double price;
        private String remark;
        private String shopname;
        private int status;

        public double getActualPay() {
            return actualPay;
        }

        public void setActualPay(double actualPay) {
            this.actualPay = actualPay;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(double backmoney) {
            this.backmoney = backmoney;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public String getClerkcontact() {
            return clerkcontact;
        }

        public void setClerkcontact(String clerkcontact) {
            this.clerkcontact = clerkcontact;
        }

        public String getClerkName() {
            return clerkName;
        }

        public void setClerkName(String clerkName) {
            this.clerkName = clerkName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getContactname() {
            return contactname;
        }

        public void setContactname(String contactname) {
            this.contactname = contactname;
        }

        public String getContacttel() {
            return contacttel;
        }

        public void setContacttel(String contacttel) {
            this.contacttel = contacttel;
        }

        public int getDeliveryMode() {
            return deliveryMode;
        }

        public void setDeliveryMode(int deliveryMode) {
            this.deliveryMode = deliveryMode;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getFreePaydatestr() {
            return freePaydatestr;
        }

        public void setFreePaydatestr(String freePaydatestr) {
            this.freePaydatestr = freePaydatestr;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMembercode() {
            return membercode;
        }

        public void setMembercode(String membercode) {
            this.membercode = membercode;
        }

        public String getMembername() {
            return membername;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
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

        /**
         * One product line of the order; the comment field is created eagerly, so getComment
         * returns a non-null CommentBean unless setComment(null) is called.
         */
        public static class ChildrenBean implements Serializable {

            /**
             * Because this field is neither transient nor static, serializing a ChildrenBean also
             * serializes the CommentBean, which fails with NotSerializableException if that type
             * does not implement Serializable.
             */
            private CommentBean comment = new CommentBean();
            private int id;
            private boolean isOOSFlag;
            private String ordercode;
            /**
             * orderid and ordercode are stored independently; nothing here keeps them consistent
             * with each other or with the parent DataBean's id and code.
             */
            private int orderid;
            /**
             * orderTime is text and is not parsed here.
             */
            private String orderTime;
            /**
             * outcount, productcount, receivecount, returncount and unitcount are independent ints
             * with no check that any stays within another, so for example returncount can exceed
             * productcount.
             */
            private int outcount;
            private int productcount;
            private String productimg;
            private String productname;
            /**
             * productprice is a double per line; nothing here multiplies it by a count.
             */
            private double productprice;
            private int receivecount;
            private int returncount;
            /**
             * returntype and status are raw ints, 0 when never set.
             */
            private int returntype;
            private String shdeal;
            private int skuId;
            private int status;
            /**
             * shdeal and thhzcdeal are Strings with no content rule in this class; they read null
             * when never set.
             */
            private String thhzcdeal;
            private int unitcount;
            /**
             * unitvalue is text, separate from the integer unitcount.
             */
            private String unitvalue;

            public CommentBean getComment() {
                return comment;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * isIsOOSFlag and getIsOOSFlag both return the same isOOSFlag field, so either
             * accessor name reads the same value; setIsOOSFlag is the single writer.
             */
            public boolean isIsOOSFlag() {
                return isOOSFlag;
            }

            public boolean getIsOOSFlag() {
                return isOOSFlag;
            }

            public void setIsOOSFlag(boolean isOOSFlag) {
                this.isOOSFlag = isOOSFlag;
            }

            public String getOrdercode() {
                return ordercode;
            }

            public void setOrdercode(String ordercode) {
                this.ordercode = ordercode;
            }

            public int getOrderid() {
                return orderid;
            }

            public void setOrderid(int orderid) {
                this.orderid = orderid;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public int getOutcount() {
                return outcount;
            }

            public void setOutcount(int outcount) {
                this.outcount = outcount;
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

            public int getReceivecount() {
                return receivecount;
            }

            public void setReceivecount(int receivecount) {
                this.receivecount = receivecount;
            }

            public int getReturncount() {
                return returncount;
            }

            public void setReturncount(int returncount) {
                this.returncount = returncount;
            }

            public int getReturntype() {
                return returntype;
            }

            public void setReturntype(int returntype) {
                this.returntype = returntype;
            }

            public String getShdeal() {
                return shdeal;
            }

            public void setShdeal(String shdeal) {
                this.shdeal = shdeal;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getThhzcdeal() {
                return thhzcdeal;
            }

            public void setThhzcdeal(String thhzcdeal) {
                this.thhzcdeal = thhzcdeal;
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
