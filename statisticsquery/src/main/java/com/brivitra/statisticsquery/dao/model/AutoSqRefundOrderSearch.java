/*
 * One searchable refund row, copied to ES under refundOrderNumber: the refunded order's id and
 * number, merchant, store and user ids, the external refund number and appid, Byte status and
 * entry, the refund amount with its discount, real pay and paid-in amounts, and the refund time.
 */
package com.brivitra.statisticsquery.dao.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * sq_refund_order_search, also the sq_refund_order_search ES document (id = refundOrderNumber).
 */
@Data
public class AutoSqRefundOrderSearch {
    private Long id;

    private Long orderId;

    private String orderNumber;

    private Long merchantId;

    private Long storeId;

    private Long merchantUserId;

    private String refundOrderNumber;

    private String outRefundNumber;

    private String appid;

    private Byte status;

    private Byte payEntry;

    private BigDecimal refundAmount;

    private BigDecimal refundDiscount;

    private BigDecimal refundRealPayAmount;

    private BigDecimal refundPaidInAmount;

    private Date refundTime;

    private Byte statisticsFlag;

    private Date createTime;

    private Date updateTime;
}
