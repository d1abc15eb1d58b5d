/*
 * Flat address record with an id, name, mobile, street address, city and area names and an int
 * isdefault. Unlike AddressBean.DataBean it has no province fields and no codes, and it is not
 * Parcelable, so it cannot travel in a Bundle the same way.
 */
package com.lannevan.soft.beans;

public class AllAddressBean {

    private String address;
    private String areaname;
    private String cityname;
    private int id;
    /**
     * Kept as an int, like isdefault in AddressBean.DataBean.
     */
    private int isdefault;
    private String mobile;
    private String name;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
