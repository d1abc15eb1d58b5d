/*
 * Holds a trimmed order shape: one DataBean wrapping a list of ChildrenBean lines, each with only
 * an id, a productcount and a skuId. These three names match fields of
 * OrderDatailsbean.DataBean.ChildrenBean, and every level implements Serializable.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, any field change alters the computed one.
 */
public class OrderDatailsbean_Return implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until setChildren runs.
         */
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * productcount is a plain int with no lower bound; 0 is its value when never set.
         */
        public static class ChildrenBean implements Serializable {

            private int id;
            private int productcount;
            private int skuId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getProductcount() {
                return productcount;
            }

            public void setProductcount(int productcount) {
                this.productcount = productcount;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }
        }
    }
}
