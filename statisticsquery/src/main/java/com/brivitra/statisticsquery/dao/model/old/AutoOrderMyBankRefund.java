/*
 * Lombok @Data bean of one refund record: orderNumber/orderNo and refundOrderNumber/refundOrderNo
 * pairs, trade state as text, a BigDecimal refundAmount, org, merchant, operator and device ids as
 * strings, the refund reason and three timestamps.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderMyBankRefund {
    private Long id;
    private String orderNumber;
    private String refundOrderNumber;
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
