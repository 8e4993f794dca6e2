/*
 * Holds settlement statistics: transaction and refund counts and amounts, plus a settlement
 * amount, with every field a nullable wrapper type.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SettlementStatisticsDTO {

    /** 交易单数 **/
    private Long transactionCount;

    /** 交易金额 **/
    private BigDecimal transactionAmount;

    /** 退款单数 **/
    private Long refundCount;

    /** 退款金额 **/
    private BigDecimal refundAmount;

    /** 结算金额 **/
    private BigDecimal settlementAmount;
}
