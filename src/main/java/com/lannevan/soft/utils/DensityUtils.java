/*
 * Converts dp to pixels by forwarding to the mutils Utils.dip2px helper.
 */
package com.lannevan.soft.utils;

import android.content.Context;

import com.lidroid.mutils.utils.Utils;

public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return Utils.dip2px(context, dp);
    }
}
