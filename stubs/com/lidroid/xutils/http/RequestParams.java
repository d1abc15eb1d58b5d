// Working replacement for xUtils 2 RequestParams: form body and file parts of a request (UTF-8).
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    // This app adds no query-string parameters.
    public List<NameValuePair> getQueryStringParams() {
        return Collections.emptyList();
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
