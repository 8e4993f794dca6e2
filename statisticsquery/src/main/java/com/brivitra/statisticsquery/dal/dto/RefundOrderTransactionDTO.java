/*
 * Holds one refund record together with its order's identifiers and payment fields. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, so every field is mutable and
 * starts as null.
 */
package com.brivitra.statisticsquery.dal.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class RefundOrderTransactionDTO {
    private Long orderId;

    private String orderNumber;

    private Long merchantId;

    private Long merchantUserId;

    private Long storeUserId;

    private Long storeId;

    private Byte payStatus;

    private String refundOrderNumber;

    private String outRefundNumber;

    private Byte status;

    /**
     * BigDecimal keeps the refund amounts as exact decimal values.
     */
    private BigDecimal refundAmount;

    private BigDecimal refundDiscount;

    private BigDecimal refundRealPayAmount;

    private BigDecimal refundPaidInAmount;

    private Date refundTime;

    private Integer payChannelId;

    private Byte payEntry;

    private Date createTime;

    private Date updateTime;

}
