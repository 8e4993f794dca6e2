package com.brivitra.statisticsquery.web.controller.condition;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 昨日与今日收款查询条件
 */
@Data
public class SearchLastTwoDayOrderStatisticsCondition {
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
}
