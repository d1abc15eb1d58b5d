/*
 * Declares a callback that takes a file path; LogUpLoad implements it by deleting that file.
 */
package com.lannevan.soft.utils.other;

public interface UpLoadCallBack {
    void delfile(String path);
}
