/*
 * Holds the picked images in one public static list that is shared across the whole process.
 */
package com.lannevan.soft.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图的共享状态。
 */
public class Bimp {
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
