package com.brivitra.statisticsquery.web.controller.condition;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 实收统计(全部)查询条件; either date may be left out
 */
@Data
public class SearchOrderStatisticsAllCondition {
    /** 开始时间 */
    private Date startDate;
    /** 结束时间 */
    private Date endDate;
    /** 商户id列表 */
    private List<Long> merchantIdList;
    /** 门店id */
    private Long storeId;
    /** 店员id */
    private Long storeUserId;
}
