/*
 * Single-method listener that likewise passes back one T value.
 */
package com.lannevan.soft.adapter;

public interface AdapterPackageCallBack<T> {
	public void adpackagecallback(T str1);
}
