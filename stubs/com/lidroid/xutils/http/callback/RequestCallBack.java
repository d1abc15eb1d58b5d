// Working replacement for xUtils 2 RequestCallBack: called on the main thread with a request's outcome.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Lacks xUtils's onStart, onLoading and onCancelled hooks.
 */
public abstract class RequestCallBack<T> {
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
