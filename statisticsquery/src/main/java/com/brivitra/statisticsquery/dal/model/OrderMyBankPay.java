/*
 * Holds one channel payment record: poly order and order numbers, channel and bank types, a
 * BigDecimal coupon fee, credit text and the device IP.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderMyBankPay {
    private Long id;
    private String polyOrderNumber;
    private String orderNo;
    private String channelType;
    private String bankType;
    private BigDecimal couponFee;
    private String credit;
    private String deviceIp;
    private Date createTime;
    private Date updateTime;
}
