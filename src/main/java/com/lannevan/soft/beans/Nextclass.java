/*
 * Holds one child entry with an integer id, an image string and a name, each with a plain getter
 * and setter.
 */
package com.lannevan.soft.beans;

public class Nextclass {

    private int id;
    private String img;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
