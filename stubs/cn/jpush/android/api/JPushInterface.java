// Stand-in for JPush's JPushInterface (no push service here): alias and resume calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void resumePush(Context context) {
    }
}
