// Working replacement for xUtils 2 HttpRequest (only its HttpMethod enum): written from this app's calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only POST; xUtils also has GET, PUT, DELETE and others.
     */
    public enum HttpMethod { POST }
}
