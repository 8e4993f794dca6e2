/*
 * One day's agent and sub-agent commission, forming one point of a per-day commission series.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 每日分佣
 */
@Data
public class OrderStatisticsCommissionDayDTO {
    private Date date;
    private BigDecimal agentCommission;
    private BigDecimal subAgentCommission;
}
