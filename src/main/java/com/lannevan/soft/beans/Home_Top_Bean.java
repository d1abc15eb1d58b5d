/*
 * Holds one ranked product: an ordering value, a product id, an image, a name, a price and a sales
 * count, all stored as given.
 */
package com.lannevan.soft.beans;

public class Home_Top_Bean {

    /**
     * Only stored; nothing here sorts by it, so a list of these keeps the order it was built in
     * unless a caller sorts on getOrderby().
     */
    private int orderby;
    private int proid;
    private String proimg;
    private String proname;
    private double proprice;
    private int salescount;

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public String getProimg() {
        return proimg;
    }

    public void setProimg(String proimg) {
        this.proimg = proimg;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public double getProprice() {
        return proprice;
    }

    public void setProprice(double proprice) {
        this.proprice = proprice;
    }

    public int getSalescount() {
        return salescount;
    }

    public void setSalescount(int salescount) {
        this.salescount = salescount;
    }
}
