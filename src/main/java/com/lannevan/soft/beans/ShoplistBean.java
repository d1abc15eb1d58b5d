/*
 * An empty class with no fields or methods; an instance carries no data.
 */
package com.lannevan.soft.beans;

public class ShoplistBean {
}
