package com.brivitra.statisticsquery.web.controller.condition.transaction;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 结算统计(折线图、总计、列表)查询条件
 */
@Data
public class SearchSettlementStatisticsLineCondition {
    /** 开始日期 */
    @NotNull
    private Date startDate;
    /** 结束日期 */
    @NotNull
    private Date endDate;
    /** 商户ID */
    @NotNull
    private Long merchantId;
    /** 门店ID */
    private Long storeId;
    /** 收银员ID */
    private Long storeUserId;
}
