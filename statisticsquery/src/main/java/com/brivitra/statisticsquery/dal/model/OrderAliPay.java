/*
 * Holds one channel payment record: trade number, buyer identifiers, the BigDecimal amount
 * breakdown, store name and row timestamps; Lombok @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.brivitra.statisticsquery.dal.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OrderAliPay {
    private Long id;
    private String tradeNo;
    private String buyerLogonId;
    private BigDecimal totalAmount;
    private BigDecimal receiptAmount;
    private BigDecimal buyerPayAmount;
    private BigDecimal pointAmount;
    private BigDecimal invoiceAmount;
    private BigDecimal cardBalance;
    private String storeName;
    private String buyerUserId;
    private Date createTime;
    private Date updateTime;
}
