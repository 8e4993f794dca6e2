/*
 * Returned by searchOrderStorePageAggregate with the same SearchOrderStorePageCondition as
 * searchOrderStorePage; it has the store row's fields without storeId.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 门店统计总计
 */
@Data
public class OrderStoreStatisticsPageAggregateDTO {
    private Long orderCount;
    private BigDecimal orderAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal realPayAmount;
    private BigDecimal discountAmount;
    private BigDecimal paidInAmount;
}
