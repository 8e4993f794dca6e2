/*
 * Holds shared string keys, table-name prefixes, date patterns and success-status sets used across
 * the service; TableCache switches on the table prefixes and builds table names from the date
 * patterns here.
 */
package com.brivitra.statisticsquery.common;

import java.util.Arrays;
import java.util.List;

public class Constant {

    public static final String TRANSACTION_TOPIC = "TRANSACTION_TOPIC";

    public static final String TRANSACTION_SYNC_ES = "TRANSACTION_SYNC_ES";

    public static final String ORDER_TOPIC = "ORDER_TOPIC";

    public static final String PAY_SYNC_ES = "PAY_SYNC_ES";

    public static final String REFUND_SYNC_ES = "REFUND_SYNC_ES";

    public static final String SQ_PAY_ORDER_SEARCH = "sq_pay_order_search";

    public static final String SQ_REFUND_ORDER_SEARCH = "sq_refund_order_search";

    public static final String SQ_TRANSACTION_SEARCH = "sq_transaction_search";

    public static final String SQ_ORDER_STATISTICS = "sq_order_statistics";

    /**
     * TableCache returns this fixed table name for the old-order prefix instead of building a
     * dated name, both as its default and when no mapped range fits.
     */
    public static final String OLD_ORDER_PAY_TABLE_DEFAULT = "order_pay";

    public static final String OLD_ORDER_PAY_TABLE_PREFIX = "order_pay_his_";

    public static final String ORDER_PAY_TABLE_PREFIX = "order_pay_";

    public static final String ORDER_REFUND_TABLE_PREFIX = "order_refund_";

    public static final String ORDER_TRANSACTION_TABLE_PREFIX = "order_transaction_";

    // 渠道微信订单
    public static final String ORDER_WX_PAY_PREFIX = "order_wx_pay_";

    // 渠道支付宝订单
    public static final String ORDER_ALI_PAY_PREFIX = "order_ali_pay_";

    // 渠道翼支付订单
    public static final String ORDER_BESTPAY_PAY_PREFIX = "order_best_pay_";

    // 渠道拉卡拉订单
    public static final String ORDER_LKL_PAY_PREFIX = "order_lkl_pay_";

    // 渠道MyBank订单
    public static final String ORDER_MY_BANK_PAY_PREFIX = "order_my_bank_pay_";

    /**
     * TableCache appends this year pattern to the refund prefix, so default refund table names
     * change once per year.
     */
    public static final String YEAR = "yyyy";

    public static final String YEAR_MONTH = "yyyyMM";

    /**
     * TableCache appends this day pattern to the pay and transaction prefixes, so those default
     * table names end in an eight-digit day.
     */
    public static final String YEAR_MONTH_DAY = "yyyyMMdd";

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String DATE_TIME_ZONE = "Asia/Shanghai";

    /**
     * 订单支付成功状态
     */
    public static final List<Byte> PAY_ORDER_SUCCESS_STATUS = Arrays.asList((byte) 1, (byte) 3, (byte) 5,
            (byte) 8, (byte) 9);

    /**
     * 退款订单成功状态
     */
    public static final List<Byte> REFUND_ORDER_SUCCESS_STATUS = Arrays.asList((byte) 1, (byte) 2, (byte) 3);

}
