/*
 * Full statistics for one query: the totals, the commissions and the discount split, plus
 * breakdowns by payEntry, payChannelId and payTerminal in three lists.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 实收统计(全部)
 */
@Data
public class OrderStatisticsAllDTO {
    private Long orderCount;
    private BigDecimal orderAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal realPayAmount;
    private BigDecimal discountAmount;
    private BigDecimal paidInAmount;
    private BigDecimal refundPaidInAmount;
    private BigDecimal agentCommission;
    private BigDecimal subAgentCommission;
    private BigDecimal effectiveAmount;
    private BigDecimal realIncome;
    private BigDecimal merchantDiscountAmount;
    private BigDecimal otherDiscountAmount;
    /**
     * Each list entry holds the order count and amount for one code; a list that is never set
     * stays null rather than empty.
     */
    private List<OrderStatisticsPayEntryDTO> payEntryList;
    private List<OrderStatisticsPayChannelIdDTO> payChannelIdList;
    private List<OrderStatisticsPayTerminalDTO> payTerminalList;
}
