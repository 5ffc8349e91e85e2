package com.obrevel.sdk.everyday_188;

/** One cell of the daily lottery grid. */
public class LotteryBean {
    public String id;
    public String amount;
}
