/*
 * Two levels of holders: a list of groups, each with its own topicName and a list of entries, and
 * each entry carries an id, an image address and a topicName of its own.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class Home_Pingpai {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Independent of ListBean's topicName; setting one leaves the other unchanged.
         */
        private String topicName;

        /**
         * Returns the stored list itself, so adding to it changes this group directly; null until
         * setList runs.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        /**
         * Static, so entries can be created without a group instance.
         */
        public static class ListBean {

            private int id;
            private String topicImg;
            private String topicName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTopicImg() {
                return topicImg;
            }

            public void setTopicImg(String topicImg) {
                this.topicImg = topicImg;
            }

            public String getTopicName() {
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }
        }
    }
}
