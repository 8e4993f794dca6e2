/*
 * Plain data holder for one transaction: ids, reference numbers, BigDecimal amounts, byte-coded
 * type, status and payment fields, and two timestamps.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class TransactionPageDTO {

    private Long storeId;
    private Long orderId;
    private String transactionNumber;
    private String tradeTransactionNumber;
    private String payOrderNumber;
    private String refundOrderNumber;
    private String acquirerNumber;
    private BigDecimal transactionAmount;
    private Byte type;
    private Byte status;
    private Long merchantId;
    private Byte payEntry;
    private Byte payType;
    private Integer payChannelId;
    private Byte reconciliationFlag;
    private BigDecimal rate;
    private BigDecimal settlementAmount;
    private BigDecimal serviceFee;
    private Date endTime;
    private Date createTime;
}
