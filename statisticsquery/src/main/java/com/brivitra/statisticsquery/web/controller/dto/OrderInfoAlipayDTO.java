/*
 * Holds the Alipay channel order kept in OrderInfoDTO.alipayOrder; amounts are BigDecimal and the
 * trade and buyer values are strings.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderInfoAlipayDTO {
    private String tradeNo;
    private String buyerLogonId;
    private String buyerUserId;
    private BigDecimal totalAmount;
    private BigDecimal receiptAmount;
    private BigDecimal buyerPayAmount;
    private BigDecimal pointAmount;
    private BigDecimal invoiceAmount;
}
