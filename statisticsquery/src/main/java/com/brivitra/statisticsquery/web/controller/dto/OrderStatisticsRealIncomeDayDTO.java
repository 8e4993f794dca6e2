/*
 * One day's realIncome, pairing a date with the daily form of OrderStatisticsAllDTO.realIncome.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 每日实收
 */
@Data
public class OrderStatisticsRealIncomeDayDTO {
    private Date date;
    private BigDecimal realIncome;
}
