/*
 * A row keyed by date, payEntry, agentId, subAgentId and merchantId, carrying the same money
 * fields as OrderStatisticsDayPayEntryPageAggregateDTO.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 按日支付方式统计分页项
 */
@Data
public class OrderStatisticsDayPayEntryPageDTO {
    /**
     * Its Lombok getter returns the stored Date object, so changing that object also changes this
     * row.
     */
    private Date date;
    private Long agentId;
    private Long subAgentId;
    private Long merchantId;
    private Byte payEntry;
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
