// Working replacement for xUtils 2 BitmapLoadFrom: where a displayed bitmap came from.
package com.lidroid.xutils.bitmap.callback;

/**
 * No MEMORY_CACHE, unlike xUtils, since nothing is cached.
 */
public enum BitmapLoadFrom { DISK_CACHE, URI }
