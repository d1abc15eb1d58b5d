/*
 * Pairs an integer code with a single DataBean holding a title and content, rather than a list as
 * in MessageBean.
 */
package com.lannevan.soft.beans;

public class MessageInfoBean {

    private int code;
    /**
     * Null until setData is called.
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
     * Both fields start null and accept any string, including an empty one.
     */
    public static class DataBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
