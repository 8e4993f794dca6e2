/*
 * Same fields as OrderAliPay plus orderId, which ties this payment record to its order; amounts
 * are BigDecimal, and Lombok generates the accessors, equals, hashCode and toString.
 */
package com.brivitra.statisticsquery.dao.model.old;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class AutoOrderAliPay {
    private Long id;
    private Long orderId;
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
