/*
 * Carries order counts and amounts for yesterday and today, with accessors generated by Lombok's
 * @Data.
 */
package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class LastOrderStatisticsDTO {
    private Long yesterdayOrderCount;
    private BigDecimal yesterdayOrderAmount;
    private Long todayOrderCount;
    private BigDecimal todayOrderAmount;

    /**
     * Sets all four fields to zero instead of null and returns this, so a new instance can be
     * chained.
     */
    public LastOrderStatisticsDTO initNumber() {
        setYesterdayOrderCount(0L);
        setYesterdayOrderAmount(BigDecimal.ZERO);
        setTodayOrderCount(0L);
        setTodayOrderAmount(BigDecimal.ZERO);
        return this;
    }
}
