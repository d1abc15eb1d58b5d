/*
 * Holds one coupon record: ids, int type codes, name and number, two money values, time stamps
 * kept as strings, the owning shop and user, and a boolean isuser flag. It is a plain
 * getter/setter holder with no logic, no JSON factory and no Serializable marker.
 */
package com.lannevan.soft.beans;

public class CouponBean {

    /**
     * couponid and id are separate fields; nothing here links them or keeps them equal.
     */
    private int couponid;
    /**
     * The type codes are plain ints with no range check; their meanings are not defined in this
     * class.
     */
    private int couponissuetype;
    private String couponname;
    private String couponnum;
    private int coupontype;
    private int couponusetype;
    /**
     * Both money values are double and unchecked, so nothing here requires fullreductionvalue to
     * be at least facevalue or either to be positive.
     */
    private double facevalue;//面值价格
    private double fullreductionvalue;//满减值
    /**
     * gettime, outtime, providetime and usetime are raw strings; no parsing is done, so their
     * order is not enforced and any text is accepted.
     */
    private String gettime;
    private int id;
    /**
     * Stored apart from usetime, so setting isuser does not record a time.
     */
    private boolean isuser;
    private String outtime;
    private String providetime;
    /**
     * shopid and shopname are set independently and can disagree; nothing keeps them in step.
     */
    private int shopid;
    private String shopname;
    private int userid;
    private String usetime;
    private int usetypeid;

    public int getCouponid() {
        return couponid;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public int getCouponissuetype() {
        return couponissuetype;
    }

    public void setCouponissuetype(int couponissuetype) {
        this.couponissuetype = couponissuetype;
    }

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public String getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(String couponnum) {
        this.couponnum = couponnum;
    }

    public int getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(int coupontype) {
        this.coupontype = coupontype;
    }

    public int getCouponusetype() {
        return couponusetype;
    }

    public void setCouponusetype(int couponusetype) {
        this.couponusetype = couponusetype;
    }

    public double getFacevalue() {
        return facevalue;
    }

    public void setFacevalue(double facevalue) {
        this.facevalue = facevalue;
    }

    public double getFullreductionvalue() {
        return fullreductionvalue;
    }

    public void setFullreductionvalue(double fullreductionvalue) {
        this.fullreductionvalue = fullreductionvalue;
    }

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Named isIsuser because the field already starts with is, so bean introspection reads the
     * property as isuser.
     */
    public boolean isIsuser() {
        return isuser;
    }

    public void setIsuser(boolean isuser) {
        this.isuser = isuser;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getProvidetime() {
        return providetime;
    }

    public void setProvidetime(String providetime) {
        this.providetime = providetime;
    }

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public int getUsetypeid() {
        return usetypeid;
    }

    public void setUsetypeid(int usetypeid) {
        this.usetypeid = usetypeid;
    }
}
