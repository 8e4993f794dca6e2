/*
 * One merchant row keyed by agentId, subAgentId and merchantId.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 商户统计分页项
 */
@Data
public class OrderMerchantStatisticsPageDTO {
    private Long agentId;
    private Long subAgentId;
    private Long merchantId;
    private Long orderCount;
    private BigDecimal orderAmount;
    private Long refundCount;
    private BigDecimal refundAmount;
    private BigDecimal realPayAmount;
    private BigDecimal discountAmount;
    private BigDecimal paidInAmount;
    private BigDecimal effectiveAmount;
    private BigDecimal agentCommission;
    private BigDecimal subAgentCommission;
}
