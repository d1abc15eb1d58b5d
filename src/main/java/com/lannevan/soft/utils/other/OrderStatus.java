/*
 * Maps numeric order status codes to Chinese display labels. Two enums name the codes for whole
 * orders and for child orders, and a string switch turns a code into its label. The switch covers
 * every code of both enums, plus 11 to 13, which have no enum constant.
 */
package com.lannevan.soft.utils.other;

public class OrderStatus {

    /**
     * Constants for whole-order states. getValue returns the code, which is not the ordinal,
     * because 20 to 22 follow 9.
     */
    public enum orderstatus {

        待付款(0),
        待受理(1),
        已受理(2),
        待分配(3),
        待配送(4),
        取消申请中(5),

        已取消(6),
        取消不通过(7),
        待收货(8),
        已收货(9),

        仲裁待处理(20),
        仲裁已处理(21),
        取消仲裁(22);


        private int value;

        orderstatus(int value) {
            this.value = value;

        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Constant order is not code order, since 99 comes second, so use getValue, not the ordinal,
     * for the code. Codes 60 to 62 carry the same label text as parent codes 20 to 22.
     */
    public enum orderschildtatus {
        待收货(0),
        订单完成(99),

        退货申请中(50),
        退货审核通过(51),
        退货审核不通过(52),
        已退货(59),

        仲裁待处理(60),
        仲裁已处理(61),
        取消仲裁(62);

        private int value;

        orderschildtatus(int value) {
            this.value = value;

        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Takes the code as a decimal string. An unlisted code returns an empty string, and a null id
     * throws NullPointerException from the String switch. Codes 1 to 4 all return the same label,
     * so "1" and "3" display identically.
     */
    public static String StatusIdToShowText(String id) {
        String status = "";
        switch (id) {
            case "0":
                status = "待付款";
                break;
            case "1":
                status = "待发货";
                break;
            case "2":
                status = "待发货";
                break;
            case "3":
                status = "待发货";
                break;
            case "4":
                status = "待发货";
                break;
            case "5":
                status = "取消申请中";
                break;
            case "6":
                status = "已取消";
                break;
            case "7":
                status = "取消不通过";
                break;
            case "8":
                status = "待收货";
                break;
            case "9":
                status = "已收货";
                break;
            case "11":
                status = "结算未付款";
                break;
            case "12":
                status = "结算已付款";
                break;
            case "13":
                status = "待确认";
                break;
            case "20":
                status = "仲裁待处理";
                break;
            case "21":
                status = "仲裁已处理";
                break;
            case "22":
                status = "取消仲裁";
                break;
            case "50":
                status = "退货申请中";
                break;
            case "51":
                status = "退货审核通过";
                break;
            case "52":
                status = "退货审核不通过";
                break;
            case "59":
                status = "已退货";
                break;
            case "60":
                status = "仲裁待处理";
                break;
            case "61":
                status = "仲裁已处理";
                break;
            case "62":
                status = "取消仲裁";
                break;
            case "99":
                status = "订单完成";
                break;
        }
        return status;
    }
}
