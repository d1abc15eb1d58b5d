/*
 * Callback pair for an HTTP request's outcome: an error message or the response text.
 */
package com.lidroid.mutils.network;

public interface HttpBack {
	public void onFailure(String msg);

	public void onSuccess(String result);
}
