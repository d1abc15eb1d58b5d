package com.lannevan.soft.beans;

/**
 *         属性
 */
public class atrrs {
}
