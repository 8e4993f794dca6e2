/*
 * Holds one store's settlement figures for a paged listing: transaction and refund counts and
 * amounts, the amount pending settlement, and the service fee.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the accessors, equals, hashCode and toString; fields that are never set stay
 * null rather than zero.
 */
@Data
public class SettlementStoreStatisticsPageDTO {
    /**
     * 门店id
     */
    private Long storeId;

    /**
     * 交易总笔数
     */
    private Long transactionCount;
    /**
     * 交易总金额
     */
    private BigDecimal transactionAmount;
    /**
     * 退款总笔数
     */
    private  Long refundCount;
    /**
     * 退款总金额
     */
    private  BigDecimal refundAmount;
    /**
     * 待结算金额
     */
    private BigDecimal settlementAmount;

    /**
     * 手续费
     */
    private  BigDecimal serviceFeeAmount;




}
