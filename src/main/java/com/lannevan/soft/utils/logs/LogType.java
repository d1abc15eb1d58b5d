/*
 * Holds string constants used as the module label of log records, grouping entries by severity or
 * by app area.
 */
package com.lannevan.soft.utils.logs;

public class LogType {
    public static final String Log = "Log";
    public static final String Error = "Error";
    public static final String Crash = "Crash";

    /**
     * Index and Order have lowercase values, so the stored label differs in case from the constant
     * name.
     */
    public final static String Index = "index";
    public final static String Search = "Search";
    public final static String Ptorder = "Ptorder";
    public final static String Vipui = "Vipui";
    public final static String Login = "Login";
    public final static String Mall = "Mall";
    public final static String ShopCar = "ShopCar";
    public final static String Sign = "Sign";
    public final static String Order = "order";

    public final static String upload = "upload";

    public LogType() {

    }
}
