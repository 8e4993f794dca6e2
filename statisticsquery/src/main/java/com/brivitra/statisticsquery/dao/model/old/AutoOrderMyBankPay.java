/*
 * Lombok @Data bean of payment details keyed by orderId and orderNumber: mybankOrderNo, channel
 * description, bank type, a BigDecimal coupon fee, credit as text and the device IP.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderMyBankPay {
    private Long id;
    private Long orderId;
    private String orderNumber;
    private String mybankOrderNo;
    private String payChlDesc;
    private String bankType;
    private BigDecimal couponFee;
    private String credit;
    private Date createTime;
    private Date updateTime;
    private String deviceCreateIp;
}
