/*
 * Returned by searchOrderDayPayEntryPageAggregate with the same
 * SearchOrderDayPayEntryPageCondition as the day pay-entry page, asDayCount included; it leaves
 * out the row's date and id keys.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 按日支付方式统计总计
 */
@Data
public class OrderStatisticsDayPayEntryPageAggregateDTO {
    private Long orderCount;
    private BigDecimal orderAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal realPayAmount;
    private BigDecimal discountAmount;
    private BigDecimal paidInAmount;
    private BigDecimal agentCommission;
    private BigDecimal subAgentCommission;
    private BigDecimal effectiveAmount;
}
