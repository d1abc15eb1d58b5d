/*
 * Pairs an integer code with a list of DataBean entries, each holding a content string, an id, a
 * sendtime string and an integer type.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class MessageBean {

    private int code;
    /**
     * Null until setData runs, so getData can return null rather than an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        private int id;
        /**
         * Kept as a String, so no date parsing or format check happens here.
         */
        private String sendtime;
        private int type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
