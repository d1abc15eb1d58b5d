// Stand-in for the Baidu map SDK's GeoCoder (no map data here): answers on the main thread from the option given.
// A reverse geocode names the coordinate by its numbers; a geocode finds the address at the coordinate this coder
// last named (not found before that, or for an empty address).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private LatLng lastNamed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = lastNamed = option.location;
        // Unlike the SDK, which gives a place name, this gives e.g. "39.900000,116.400000" for
        // (39.9, 116.4).
        r.address = String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
        main.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(r);
        });
    }

    public void geocode(GeoCodeOption option) {
        final GeoCodeResult r = new GeoCodeResult();
        if (lastNamed == null || TextUtils.isEmpty(option.address)) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        r.address = (option.city == null ? "" : option.city) + option.address;
        r.location = lastNamed;
        main.post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(r);
        });
    }

    public void destroy() {
        listener = null;
    }
}
