/*
 * One order row of an order list, with its ids, its pay channel, type, entry and terminal codes,
 * its amounts and its times.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单列表项 (sq_pay_order_search 文档); commissionAmount = orderAmount - refundAmount
 */
@Data
public class OrderPageDTO {
    private Long orderId;
    private String orderNumber;
    private String outOrderNumber;
    private Long agentId;
    private Long subAgentId;
    private Long merchantId;
    private Long storeId;
    private Long merchantUserId;
    private Long storeUserId;
    private Long qrcodeId;
    private Integer payChannelId;
    private Byte payType;
    private Byte payEntry;
    private Byte payTerminal;
    private Byte status;
    private BigDecimal orderAmount;
    private BigDecimal discountAmount;
    private BigDecimal realPayAmount;
    private BigDecimal paidInAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    /**
     * Example: orderAmount 100.00 and refundAmount 30.00 give commissionAmount 70.00; an order
     * with no refund gets its full orderAmount.
     */
    private BigDecimal commissionAmount;
    private String body;
    private String note;
    /**
     * These are java.util.Date values, and their Lombok getters return the stored object itself,
     * not a copy.
     */
    private Date payTime;
    private Date refundTime;
    private Date createTime;
}
