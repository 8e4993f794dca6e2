package com.brivitra.statisticsquery.web.controller.condition;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 本日/本周/本月收款查询条件
 */
@Data
public class SearchDayWeekMonthOrderStatisticsCondition {
    /** 当前时间 */
    @NotNull
    private Date nowDate;
    /** 商户id */
    @NotNull
    private Long merchantId;
    /** 门店id */
    private Long storeId;
    /** 店员id */
    private Long storeUserId;
    /** 时间类型: 1 本日, 2 本周, 3 本月 (RankingWay) */
    @NotNull
    private Byte timeType;
}
