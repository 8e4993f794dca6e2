package com.brivitra.statisticsquery.service.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 今日与昨日统计
 **/
@Data
public class LaterStatisticsDTO {
    /**
     * 今日支付金额
     * */
    private BigDecimal todayAmount;
    /**
     * 今日支付笔数
     * */
    private Long todayCount;
    /**
     * 昨日支付金额
     * */
    private BigDecimal yesterdayAmount;
    /**
     * 昨日支付笔数
     * */
    private Long yesterdayCount;
}
