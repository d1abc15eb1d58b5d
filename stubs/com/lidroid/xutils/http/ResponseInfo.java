// Working replacement for xUtils 2 ResponseInfo: a reply's body as `result`.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * Only the result; xUtils's ResponseInfo also carries the status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
