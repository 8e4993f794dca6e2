/*
 * Carries the transaction chart query's input: start and end dates that @NotNull requires, plus
 * optional merchant ids, store id and store user id.
 */
package com.brivitra.statisticsquery.service.condition;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class SearchStatisticsChartsCondition {

    /** 图表查询条件---开始时间 */
    @NotNull
    private Date startDate;
    /** 图表查询条件---结束时间 */
    @NotNull
    private Date endDate;
    /** 当前参与计算的用户 */
    private List<Long> merchantIdList;
    /** 商家门店id */
    private Long storeId;
    /** 商家门店用户id */
    private Long storeUserId;
}
