/*
 * Wraps a list of address entries under data. Each DataBean holds a name, a mobile, a street
 * address, three code and name pairs for province, city and area, an int id and an int isdefault.
 * Only DataBean implements Parcelable, so single entries can be put in an Intent or Bundle while
 * the wrapper cannot.
 */
package com.lannevan.soft.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One address entry; its getters and setters store values as given, with no validation.
     */
    public static class DataBean implements Parcelable {

        private String address;
        private String areacode;
        private String areaname;
        private String citycode;
        private String cityname;
        private int id;
        private int isdefault;
        private String mobile;
        private String name;
        private String provincecode;
        private String provincename;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvincecode() {
            return provincecode;
        }

        public void setProvincecode(String provincecode) {
            this.provincecode = provincecode;
        }

        public String getProvincename() {
            return provincename;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: five strings, two ints,
         * then four strings. Inserting a field before id in writeToParcel alone would shift every
         * later read, so id would take that field's bytes.
         */
        protected DataBean(Parcel in) {
            address = in.readString();
            areacode = in.readString();
            areaname = in.readString();
            citycode = in.readString();
            cityname = in.readString();
            id = in.readInt();
            isdefault = in.readInt();
            mobile = in.readString();
            name = in.readString();
            provincecode = in.readString();
            provincename = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero means that no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are allowed here; Parcel writes a marker that readString turns back
            // into null.
            dest.writeString(address);
            dest.writeString(areacode);
            dest.writeString(areaname);
            dest.writeString(citycode);
            dest.writeString(cityname);
            dest.writeInt(id);
            dest.writeInt(isdefault);
            dest.writeString(mobile);
            dest.writeString(name);
            dest.writeString(provincecode);
            dest.writeString(provincename);
        }

        /**
         * Parcelable requires this public static field named CREATOR; the framework uses it to
         * rebuild entries through the Parcel constructor and to size arrays of them.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls for the framework to fill.
                return new DataBean[size];
            }
        };
    }
}
