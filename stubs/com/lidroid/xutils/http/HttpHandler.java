// Working replacement for xUtils 2 HttpHandler: the handle HttpUtils.send returns for a queued request.
package com.lidroid.xutils.http;

/**
 * Holds nothing; unlike xUtils's handle, this one cannot cancel the request.
 */
public class HttpHandler<T> {
}
