/*
 * Holds one transaction as a flat record: the order, payment, refund and trade identifiers, the
 * owning merchant and store, status codes, channel, amounts and timestamps. Lombok @Data generates
 * the accessors, equals, hashCode and toString from these fields.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class TransactionInfoDTO {
    private String transactionNumber;
    private Long orderId;
    private String payOrderNumber;
    private String refundOrderNumber;
    private String tradeTransactionNumber;
    private String acquirerNumber;

    private Long merchantId;
    private Long storeId;
    private Long merchantUserId;
    private Long storeUserId;

    /**
     * Type, status, pay and flag fields are numeric codes held as Byte wrappers, so each can be
     * null. Their meanings are not defined here.
     */
    private Byte type;
    private String businessDesc;

    private Byte status;
    private Byte payStatus;
    private Byte refundStatus;

    private Integer payChannelId;
    private Date endTime;
    private BigDecimal transactionAmount;
    private Byte payEntry;
    private Byte payType;
    private Byte payTerminal;
    private Long qrcodeId;

    private Byte statisticsFlag;
    private Byte reconciliationFlag;

    private BigDecimal rate;
    private BigDecimal settlementAmount;
    private BigDecimal serviceFee;

    private Date createTime;
    private Date updateTime;
}
