/*
 * Holds one channel refund record: order and refund order numbers, trade state, BigDecimal refund
 * amount, org, merchant, operator and device ids kept as strings, the reason and the refund time.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderMyBankRefund {
    private Long id;
    private String orderNo;
    private String refundOrderNo;
    private String tradeState;
    private BigDecimal refundAmount;
    private String isvOrgId;
    private String merchantId;
    private String refundReason;
    private String operatorId;
    private String deviceId;
    private Date gmtRefundMent;
    private Date createTime;
    private Date updateTime;
}
