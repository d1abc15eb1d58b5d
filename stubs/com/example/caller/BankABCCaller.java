// Stand-in for the ABC bank app caller (no bank app here): the bank app counts as not installed, so nothing is paid.
package com.example.caller;

import android.content.Context;

public class BankABCCaller {
    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    public static void startBankABC(Context context, String packageName, String className, String method, String token) {
    }
}
