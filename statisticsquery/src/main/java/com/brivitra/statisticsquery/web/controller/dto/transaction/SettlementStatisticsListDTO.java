/*
 * Carries one settlement statistics row, with Lombok @Data generating accessors, equals, hashCode
 * and toString. Counts are Long and money fields are BigDecimal, and nothing here derives
 * settlementAmount from the other fields.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 结算统计列表项: one row per day, merchant and pay channel
 */
@Data
public class SettlementStatisticsListDTO {
    private Date transactionDate;
    private Long merchantId;
    private Integer payChannelId;
    private Long transactionCount;
    private BigDecimal transactionAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal serviceFee;
    private BigDecimal settlementAmount;
}
