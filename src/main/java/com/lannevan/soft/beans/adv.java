/*
 * Holds the fields of one record: ints id, pagemark, position, sort, type and typeid, plus imgurl,
 * typename and url strings. No method orders or filters records, so sort only takes effect where a
 * caller sorts by it.
 */
package com.lannevan.soft.beans;

public class adv {

    private int id;
    /**
     * imgurl and url are unvalidated strings and stay null until set.
     */
    private String imgurl;
    private int pagemark;
    private int position;
    private int sort;
    /**
     * type, typeid and typename are stored independently; setting one never updates the others, so
     * a caller must keep them in step.
     */
    private int type;
    private int typeid;
    private String typename;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getPagemark() {
        return pagemark;
    }

    public void setPagemark(int pagemark) {
        this.pagemark = pagemark;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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
