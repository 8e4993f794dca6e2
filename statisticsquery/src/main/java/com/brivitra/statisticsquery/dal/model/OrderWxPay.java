/*
 * Holds one channel payment record: transaction id, return message, openid and sub-openid each
 * with a subscribe flag string, bank and fee types, BigDecimal cash and coupon fees, an ISV id and
 * a free-charge coupon amount.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderWxPay {
    private Long id;
    private String transactionId;
    private String returnMsg;
    private String openid;
    private String isSubscribe;
    private String subOpenid;
    private String subIsSubscribe;
    private String bankType;
    private String feeType;
    private String cashFeeType;
    private BigDecimal cashFee;
    private BigDecimal couponFee;
    private Long wxIsvId;
    private BigDecimal freeChargeCoupon;
    private Date createTime;
    private Date updateTime;
}
