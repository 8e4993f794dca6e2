/*
 * Enumerates the payment terminals with a display name and byte code, and finds a terminal from
 * its code.
 */
package com.brivitra.statisticsquery.common;

import java.util.Objects;

public enum PayTerminal {

    PC("pc收银台", (byte) 1),

    ANDROID("安卓", (byte) 2),

    IOS("IOS", (byte) 3),

    CASHIER_API("收银API", (byte) 4),

    QR_CODE("二维码", (byte) 5),

    LKL("拉卡拉", (byte) 6),

    MINI_APPS("小程序", (byte) 7),

    CASHIER_DESK("点餐收银台", (byte) 8),

    CHINAUMS_TERMINAL("银联商务pos", (byte) 9),

    SCENIC_APPLET_TERMINAL("景区小程序", (byte) 10),

    MBR_H5_TERMINAL("H5", (byte) 11),

    HANDHELD_POS("手持pos", (byte) 12),

    WX_CARD("微信卡券", (byte) 13),

    ACCOUNT("记账", (byte) 14),

    SELF_HELP_TERMINAL("自助收款机", (byte) 15),

    DOUBLE_SCREEN_TERMINAL("双屏幕收款机", (byte) 16),

    /**
     * EMPTY carries code 0 and an empty name, so a lookup with 0 returns EMPTY rather than null.
     */
    EMPTY("", (byte) 0);


    /**
     * 可用于展示的名称
     **/
    public final String name;

    /**
     * 终端编码值
     **/
    public final Byte code;

    PayTerminal(String name, Byte code) {
        this.name = name;
        this.code = code;
    }

    public static PayTerminal getPayTerminal(Byte code) {
        for (PayTerminal payTerminal : PayTerminal.values()) {
            // Objects.equals accepts a null argument; every constant has a non-null code, so null
            // and any code above 16 end in null.
            if (Objects.equals(payTerminal.code, code)) {
                return payTerminal;
            }
        }
        return null;
    }
}
