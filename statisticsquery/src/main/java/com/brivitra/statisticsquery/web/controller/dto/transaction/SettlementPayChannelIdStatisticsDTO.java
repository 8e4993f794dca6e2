/*
 * Count and amount for one payChannelId in settlement figures, shaped like
 * OrderStatisticsPayChannelIdDTO.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 按支付渠道结算统计
 */
@Data
public class SettlementPayChannelIdStatisticsDTO {
    private Integer payChannelId;
    private Long orderCount;
    private BigDecimal orderAmount;
}
