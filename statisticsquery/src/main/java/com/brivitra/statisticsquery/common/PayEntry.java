/*
 * Lists payment entry kinds, each with a display name and a byte code from 0 to 5, plus lookup by
 * code.
 */
package com.brivitra.statisticsquery.common;

public enum PayEntry {

    WXPAY("微信支付", (byte) 0),

    ALIPAY("支付宝", (byte) 1),

    CARDPAY("银行卡", (byte) 2),

    BESTPAY("翼支付", (byte) 3),

    LBFPAY("乐百分分期支付", (byte) 4),

    UNIONPAY("银联支付", (byte) 5);

    public final String name;

    public final Byte value;

    PayEntry(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 根据值获取实例
     *
     * @param currentPayEntry
     * @return
     */
    public static PayEntry getPayEntry(Byte currentPayEntry) {
        // Byte.equals needs a Byte argument; null or an unknown code falls through to null.
        for (PayEntry payEntry : PayEntry.values()) {
            if (payEntry.value.equals(currentPayEntry)) {
                return payEntry;
            }
        }
        return null;
    }
}
