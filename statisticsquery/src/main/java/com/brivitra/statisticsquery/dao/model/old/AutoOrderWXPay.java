/*
 * Lombok @Data bean of payment details keyed by orderId: transactionId, return message, openid and
 * subOpenid with their subscribe flags as text, bank and fee types, BigDecimal cash, coupon and
 * free-charge coupon amounts, wxIsvId and promotionDetail text.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderWXPay {
    private Long id;
    private Long orderId;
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
    private Date createTime;
    private Date updateTime;
    private BigDecimal freeChargeCoupon;
    private String promotionDetail;
}
