/*
 * Wraps a list of DataBean entries, each with an id, sendtime, status, title and type; unlike
 * MessageBean it carries no code and no content.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class MsgBean {

    /**
     * Null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * Kept as text; nothing here parses or validates it.
         */
        private String sendtime;
        /**
         * status and type are plain ints with no range check; both read 0 when never set.
         */
        private int status;
        private String title;
        private int type;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
