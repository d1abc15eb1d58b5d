// Stand-in for ChinaUMS unified pay's UnifyPayRequest: channel and payload of a payment.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
