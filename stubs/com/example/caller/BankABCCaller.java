// Stand-in for the ABC bank app caller (no bank app here): the bank app counts as not installed, so nothing is
// paid, unless a test sets it available with setAvailable; startBankABC then gets no answer.
package com.example.caller;

import android.content.Context;

public class BankABCCaller {
    private static boolean available;

    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static boolean isBankABCAvaiable(Context context) {
        return available;
    }

    public static void startBankABC(Context context, String packageName, String className, String method, String token) {
    }
}
