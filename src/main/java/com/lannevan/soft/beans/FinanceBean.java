/*
 * Mutable record of one money entry: a time as text, a description, an amount and an integer kind,
 * stored as given with no checks.
 */
package com.lannevan.soft.beans;

public class FinanceBean {

    private String createtime;
    private String description;
    /**
     * A double, so totals carry binary rounding: 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double money;
    private int type;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
