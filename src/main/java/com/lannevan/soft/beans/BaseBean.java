/*
 * Generic response holder with code, data, desc and h5Json as strings and page and sum as ints.
 * Here code is a String, while AllBean, CuidanBean and the other beans with a code use an int, and
 * data stays raw text rather than a typed object.
 */
package com.lannevan.soft.beans;

public class BaseBean {

    private String code;
    private String data;
    private String desc;
    private String h5Json;
    private int page;
    private int sum;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getH5Json() {
        return h5Json;
    }

    public void setH5Json(String h5Json) {
        this.h5Json = h5Json;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
