/*
 * An element of OrderInfoDTO.refundOrderList, with its own status and payEntry, and with
 * refundAmount next to refundDiscount, refundRealPayAmount and refundPaidInAmount.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One refund order as stored in sq_refund_order_search, with its refund transaction.
 */
@Data
public class RefundOrderInfoDTO {
    private Long orderId;
    private String orderNumber;
    private Long merchantId;
    private Long storeId;
    private String refundOrderNumber;
    private String outRefundNumber;
    private Byte status;
    private Byte payEntry;
    private BigDecimal refundAmount;
    private BigDecimal refundDiscount;
    private BigDecimal refundRealPayAmount;
    private BigDecimal refundPaidInAmount;
    private Date refundTime;
    private Date createTime;
    private Date updateTime;

    /**
     * This is the same TransactionInfoDTO type as OrderInfoDTO.transactionInfo, so a change to
     * that type reaches both.
     */
    private TransactionInfoDTO transactionInfo;
}
