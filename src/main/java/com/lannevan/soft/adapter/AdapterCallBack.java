/*
 * Single-method listener that hands one value of type T back.
 */
package com.lannevan.soft.adapter;

public interface AdapterCallBack<T> {
	public void callback(T str1);
}
