// Stand-in for ChinaUMS unified pay's UnifyPayListener.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
