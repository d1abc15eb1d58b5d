/*
 * Holds one flat record with an id, an ordernum, integer points and productcount, product name and
 * image, receiver name and tel, a province, city and area name plus a street address, a remark, a
 * createtime string and an integer status. Every member is a plain getter or setter with no
 * validation or derived value. PtorderInfoBean.DataBean carries the same fields except id.
 */
package com.lannevan.soft.beans;

public class PtorderBean {

    /**
     * address, areaname, cityname and provincename are stored separately; nothing here joins them
     * into one full address.
     */
    private String address;
    private String areaname;
    private String cityname;
    /**
     * createtime is text and is not parsed here.
     */
    private String createtime;
    private int id;
    /**
     * ordernum is a String, separate from the integer id.
     */
    private String ordernum;
    /**
     * points and productcount are ints with no range check; both read 0 when never set, and
     * nothing here multiplies them.
     */
    private int points;
    private int productcount;
    private String productimg;
    private String productname;
    private String provincename;
    private String receivename;
    private String receivetel;
    private String remark;
    /**
     * status is a raw int that reads 0 when never set.
     */
    private int status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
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

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getReceivetel() {
        return receivetel;
    }

    public void setReceivetel(String receivetel) {
        this.receivetel = receivetel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
