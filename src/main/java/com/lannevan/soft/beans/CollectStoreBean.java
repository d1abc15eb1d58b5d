/*
 * Maps a shop record from JSON using Gson, through four static factories that read either a whole
 * string or the value under one key of a JSON object, into one bean or a list of beans. The keyed
 * variants first parse the outer text with org.json and hand the string found under the key to
 * Gson. When org.json throws JSONException they print the stack trace and fall back, returning
 * null for one bean and an empty list for the array. All other members are plain getters and
 * setters with no checks or derived values.
 */
package com.lannevan.soft.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectStoreBean {

    /**
     * Gson fills fields by their Java names under its default naming, so renaming a field changes
     * the JSON key it reads; for example maxEmployee is filled only from the key maxEmployee, and
     * keys with no matching field are ignored.
     */
    private int accounttype;
    private String bankcardno;
    private String bankname;
    private String banktype;
    private int circleid;
    private int classid;
    private String companyname;


    private int consumption;
    /**
     * creattime and deltime are raw strings; no date parsing or ordering check happens here.
     */
    private String creattime;
    private String deltime;
    private int deluserid;
    private String description;
    /**
     * discount is a string while royaltyrate, margin and workingcost are int; nothing here
     * converts between them or limits their range.
     */
    private String discount;
    private String distances;
    private String hodername;
    private int id;
    private String imgurl;
    /**
     * isdel is stored on its own; setting it does not fill deltime or deluserid, nor the reverse.
     */
    private boolean isdel;
    private boolean isep;


    private boolean isflagship;
    private boolean isfree;
    private boolean isjck;
    private boolean isowned;
    private boolean issupport;
    private boolean issyncup;
    /**
     * latitude, longitude and distances are strings, so any distance math needs parsing first, and
     * no number format is checked here.
     */
    private String latitude;
    private String lineno;
    private String longitude;
    private int margin;
    private int maxEmployee;
    private int maxRole;
    private String name;
    private int popularity;
    private String reason;
    private int royaltyrate;
    private int settlementtype;


    private String shopaddress;

    private String shopcircle;


    private int shoplevelid;
    private String shopnum;
    private int status;
    private String supporttel;
    private int userid;
    private String username;
    private int workingcost;

    /**
     * Parses the whole string as one object; absent keys leave fields at their Java defaults, so
     * {"id":5} gives id 5, name null and isdel false. A null string yields null, and malformed
     * JSON throws Gson's unchecked JsonSyntaxException, which is not caught here.
     */
    public static CollectStoreBean objectFromData(String str) {

        return new Gson().fromJson(str, CollectStoreBean.class);
    }

    /**
     * Reads the string stored under key and parses that with Gson. If the text is not a JSON
     * object or the key is missing, the JSONException is caught and null is returned, so the
     * caller learns only that no bean came back; errors raised by Gson itself still propagate.
     */
    public static CollectStoreBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), CollectStoreBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a JSON array string into a list of beans; a null string yields null rather than an
     * empty list.
     */
    public static List<CollectStoreBean> arrayCollectStoreBeanFromData(String str) {

        // The anonymous TypeToken subclass captures ArrayList<CollectStoreBean> at runtime, so
        // Gson builds CollectStoreBean elements; with a raw List type it would produce generic
        // maps instead.
        Type listType = new TypeToken<ArrayList<CollectStoreBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Keyed array variant: same steps as the keyed single-object factory, but on a JSONException
     * it returns a new empty list, so callers cannot tell a failed parse from an empty array.
     */
    public static List<CollectStoreBean> arrayCollectStoreBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CollectStoreBean>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh raw ArrayList each time, so callers may add to it without affecting later calls.
        return new ArrayList();
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public String getBankcardno() {
        return bankcardno;
    }

    public void setBankcardno(String bankcardno) {
        this.bankcardno = bankcardno;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBanktype() {
        return banktype;
    }

    public void setBanktype(String banktype) {
        this.banktype = banktype;
    }

    public int getCircleid() {
        return circleid;
    }

    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public int getConsumption() {
        return consumption;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public String getDeltime() {
        return deltime;
    }

    public void setDeltime(String deltime) {
        this.deltime = deltime;
    }

    public int getDeluserid() {
        return deluserid;
    }

    public void setDeluserid(int deluserid) {
        this.deluserid = deluserid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDistances() {
        return distances;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public String getHodername() {
        return hodername;
    }

    public void setHodername(String hodername) {
        this.hodername = hodername;
    }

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

    /**
     * Boolean getters carry an extra is prefix because each field name already starts with is.
     */
    public boolean isIsdel() {
        return isdel;
    }

    public void setIsdel(boolean isdel) {
        this.isdel = isdel;
    }

    public boolean isIsep() {
        return isep;
    }

    public void setIsep(boolean isep) {
        this.isep = isep;
    }

    public boolean isIsflagship() {
        return isflagship;
    }

    public void setIsflagship(boolean isflagship) {
        this.isflagship = isflagship;
    }

    public boolean isIsfree() {
        return isfree;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public boolean isIsjck() {
        return isjck;
    }

    public void setIsjck(boolean isjck) {
        this.isjck = isjck;
    }

    public boolean isIsowned() {
        return isowned;
    }

    public void setIsowned(boolean isowned) {
        this.isowned = isowned;
    }

    public boolean isIssupport() {
        return issupport;
    }

    public void setIssupport(boolean issupport) {
        this.issupport = issupport;
    }

    public boolean isIssyncup() {
        return issyncup;
    }

    public void setIssyncup(boolean issyncup) {
        this.issyncup = issyncup;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLineno() {
        return lineno;
    }

    public void setLineno(String lineno) {
        this.lineno = lineno;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getMaxEmployee() {
        return maxEmployee;
    }

    public void setMaxEmployee(int maxEmployee) {
        this.maxEmployee = maxEmployee;
    }

    public int getMaxRole() {
        return maxRole;
    }

    public void setMaxRole(int maxRole) {
        this.maxRole = maxRole;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRoyaltyrate() {
        return royaltyrate;
    }

    public void setRoyaltyrate(int royaltyrate) {
        this.royaltyrate = royaltyrate;
    }

    public int getSettlementtype() {
        return settlementtype;
    }

    public void setSettlementtype(int settlementtype) {
        this.settlementtype = settlementtype;
    }

    public String getShopaddress() {
        return shopaddress;
    }

    public void setShopaddress(String shopaddress) {
        this.shopaddress = shopaddress;
    }

    public String getShopcircle() {
        return shopcircle;
    }

    public void setShopcircle(String shopcircle) {
        this.shopcircle = shopcircle;
    }

    public int getShoplevelid() {
        return shoplevelid;
    }

    public void setShoplevelid(int shoplevelid) {
        this.shoplevelid = shoplevelid;
    }

    public String getShopnum() {
        return shopnum;
    }

    public void setShopnum(String shopnum) {
        this.shopnum = shopnum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSupporttel() {
        return supporttel;
    }

    public void setSupporttel(String supporttel) {
        this.supporttel = supporttel;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getWorkingcost() {
        return workingcost;
    }

    public void setWorkingcost(int workingcost) {
        this.workingcost = workingcost;
    }
}
