/*
 * Nested region tree. data lists top-level DataBean entries with pcode and pname, each holds
 * CitysBean entries with ccode and cname, and each of those holds AreasBean entries with acode and
 * aname. Every level overrides toString to return its name, so any widget that renders items with
 * toString shows names directly.
 */
package com.lannevan.soft.beans;

import java.util.List;

public class CityBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CitysBean> citys;
        private String pcode;
        private String pname;

        public List<CitysBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CitysBean> citys) {
            this.citys = citys;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        /**
         * Returns pname unchanged, so an entry with no name set gives null.
         */
        @Override
        public String toString() {
            return getPname();
        }

        /**
         * Middle level; its areas list stays null until set, and getAreas then returns null.
         */
        public static class CitysBean {

            private List<AreasBean> areas;
            private String ccode;
            private String cname;

            public List<AreasBean> getAreas() {
                return areas;
            }

            public void setAreas(List<AreasBean> areas) {
                this.areas = areas;
            }

            public String getCcode() {
                return ccode;
            }

            public void setCcode(String ccode) {
                this.ccode = ccode;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            /**
             * Same rule as the level above: the text shown is cname.
             */
            @Override
            public String toString() {
                return getCname();
            }

            /**
             * Leaf level with only a code and a name.
             */
            public static class AreasBean {

                private String acode;
                private String aname;

                public String getAcode() {
                    return acode;
                }

                public void setAcode(String acode) {
                    this.acode = acode;
                }

                public String getAname() {
                    return aname;
                }

                public void setAname(String aname) {
                    this.aname = aname;
                }

                /**
                 * Returns aname, the leaf-level label.
                 */
                @Override
                public String toString() {
                    return getAname();
                }
            }
        }
    }
}
