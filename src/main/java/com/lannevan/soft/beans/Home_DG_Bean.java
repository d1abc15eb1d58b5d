/*
 * Holds an image address as text, a nickname and an integer order count, each set and read without
 * checks; ordernum reads 0 until it is set.
 */
package com.lannevan.soft.beans;

public class Home_DG_Bean {

    private String imgurl;
    private String nickname;
    private int ordernum;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }
}
