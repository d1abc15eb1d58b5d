// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: a coordinate's address, its parts and nearby places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Address parts stay empty strings and the place list stays empty; the GeoCoder here sets only the
 * address and location.
 */
public class ReverseGeoCodeResult extends SearchResult {
    String address;
    LatLng location;
    final AddressComponent addressDetail = new AddressComponent();
    final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

    public static class AddressComponent {
        public String countryName = "", countryCode = "", province = "", city = "", district = "", street = "",
                streetNumber = "", adcode = "";
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
