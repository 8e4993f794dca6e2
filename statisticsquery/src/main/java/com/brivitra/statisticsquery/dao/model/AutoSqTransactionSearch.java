/*
 * One searchable transaction row, copied to ES under transactionNumber. It links back through
 * orderId, payOrderNumber and refundOrderNumber and carries trade and acquirer numbers, merchant,
 * store and user ids, Byte type, status, pay status and refund status codes, the channel and end
 * time, and the BigDecimal amount, rate, settlement amount and service fee.
 */
package com.brivitra.statisticsquery.dao.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * sq_transaction_search, also the sq_transaction_search ES document (id = transactionNumber).
 */
@Data
public class AutoSqTransactionSearch {
    private Long id;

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

    private Byte type;

    private String businessDesc;

    private Byte status;

    private Byte payStatus;

    private Byte refundStatus;

    private Integer payChannelId;

    private Date endTime;

    private BigDecimal transactionAmount;

    private Byte payEntry;

    private Byte reconciliationFlag;

    private BigDecimal rate;

    private BigDecimal settlementAmount;

    private BigDecimal serviceFee;

    private Byte statisticsFlag;

    private Date createTime;

    private Date updateTime;
}
