/*
 * Totals for an order list, with a breakdown per payEntry in payEntryList; unlike the statistics
 * DTOs, it has no refundCount.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单列表统计
 */
@Data
public class OrderPageAggregateDTO {
    private Long orderCount;
    private BigDecimal orderAmount;
    private BigDecimal discountAmount;
    private BigDecimal realPayAmount;
    private BigDecimal paidInAmount;
    private BigDecimal refundAmount;
    private List<OrderStatisticsPayEntryDTO> payEntryList;
}
