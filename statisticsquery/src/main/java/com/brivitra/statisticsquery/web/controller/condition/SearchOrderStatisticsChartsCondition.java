package com.brivitra.statisticsquery.web.controller.condition;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 订单统计图表查询条件
 */
@Data
public class SearchOrderStatisticsChartsCondition {
    /** 开始时间 */
    @NotNull
    private Date startDate;
    /** 结束时间 */
    @NotNull
    private Date endDate;
    /** 商户id列表 */
    private List<Long> merchantIdList;
    /** 门店id */
    private Long storeId;
    /** 店员id */
    private Long storeUserId;
}
