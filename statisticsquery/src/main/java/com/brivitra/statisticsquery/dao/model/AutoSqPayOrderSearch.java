/*
 * One searchable pay order row, copied to ES under orderNumber: merchant, store, user, QR code and
 * agent ids, channel and Byte codes, the order amounts, and the refund count, amounts and refund
 * time.
 */
package com.brivitra.statisticsquery.dao.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * sq_pay_order_search, also the sq_pay_order_search ES document (id = orderNumber).
 */
@Data
public class AutoSqPayOrderSearch {
    private Long id;

    /**
     * Distinct from id; the DAO lookups and the ES document use orderNumber, not this field.
     */
    private Long orderId;

    private String orderNumber;

    private String outOrderNumber;

    private String appid;

    private Long merchantId;

    private Long storeId;

    private Long merchantUserId;

    private Long storeUserId;

    private Long qrcodeId;

    private Long agentId;

    private Long subAgentId;

    private Integer payChannelId;

    private Byte payType;

    private Byte payEntry;

    private Byte payTerminal;

    private Byte status;

    private BigDecimal orderAmount;

    private BigDecimal transactionAmount;

    private BigDecimal discountAmount;

    private BigDecimal realPayAmount;

    private BigDecimal paidInAmount;

    private Long refundCount;

    private BigDecimal refundAmount;

    private BigDecimal refundRealPayAmount;

    private BigDecimal refundPaidInAmount;

    private Date refundTime;

    private Date payTime;

    /**
     * body and attach are plain columns; the larger detail and note live only in
     * AutoSqPayOrderSearchWithBLOBs.
     */
    private String body;

    private String attach;

    private Byte statisticsFlag;

    private Byte oldFlag;

    private Date createTime;

    private Date updateTime;
}
