/*
 * Maps payment channels to a display name and a numeric channel code, with lookup by code.
 */
package com.brivitra.statisticsquery.common;

public enum PayChannel {

    WX("微信", 1),

    ALI("支付宝", 4),

    BESTPAY("翼支付", 10),

    LKL("拉卡拉", 13),

    MYBANK("网商", 14);

    public final String name;

    public final Integer value;

    PayChannel(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 根据值获取实例
     *
     * @param currentPayChannel
     * @return
     */
    public static PayChannel getPayChannel(Integer currentPayChannel) {
        // Linear scan over the constants; a code with no match, including null, returns null, so 4
        // gives ALI and 2 gives null.
        for (PayChannel payChannel : PayChannel.values()) {
            if (payChannel.value.equals(currentPayChannel)) {
                return payChannel;
            }
        }
        return null;
    }

}
