/*
 * Order count and amount for one payChannelId, listed in OrderStatisticsAllDTO and, per day, in
 * OrderStatisticsPayChannelIdDayDTO.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 按支付渠道统计
 */
@Data
public class OrderStatisticsPayChannelIdDTO {
    private Integer payChannelId;
    private Long orderCount;
    private BigDecimal orderAmount;
}
