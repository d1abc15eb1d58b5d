/*
 * Three-level holder for advertisement data. The top list data holds DataBean groups, and each
 * group pairs an int position with a list of ListBean items. Each item carries an image URL, a
 * target url, and type, typeid and typename values. No level parses or validates anything, and
 * lists start as null until set.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class AdsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A group of items that share one position value.
     */
    public static class DataBean {

        private List<ListBean> list;
        private int position;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * One entry in a group; type and typeid are plain ints that this class does not interpret.
         */
        public static class ListBean {

            private String imgurl;
            private int type;
            private int typeid;
            private String typename;
            private String url;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
