/*
 * Carries one review submission's ids, type, star value, text, image string and an int showname
 * value as a Serializable holder of getters and setters.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class CommentBean implements Serializable {
    /**
     * Fields are package-private, so code in this package can set them directly, skipping the
     * setters; no serialVersionUID is declared, so the runtime derives one from the class shape
     * and changing the class breaks reading older serialized forms.
     */
    int orderdetaileid;
    int type;
    int spuid;
    int star;
    String content;
    String commimg;
    int showname;

    public int getOrderdetaileid() {
        return orderdetaileid;
    }

    public void setOrderdetaileid(int orderdetaileid) {
        this.orderdetaileid = orderdetaileid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpuid() {
        return spuid;
    }

    public void setSpuid(int spuid) {
        this.spuid = spuid;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommimg() {
        return commimg;
    }

    public void setCommimg(String commimg) {
        this.commimg = commimg;
    }

    public int getShowname() {
        return showname;
    }

    public void setShowname(int showname) {
        this.showname = showname;
    }
}
