package com.brivitra.statisticsquery.web.controller.condition;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * 收款金额排行查询条件
 */
@Getter
@Setter
public class SearchOrderAmountRankingCondition extends PageRequest {
    /** 开始时间 */
    @NotNull
    private Date startDate;
    /** 结束时间 */
    @NotNull
    private Date endDate;
    /** 排行类型: 1 门店, 2 员工 (RankingType) */
    private Byte rankingType;
    /** 商户id */
    @NotNull
    private Long merchantId;
    /** 门店id */
    private Long storeId;
}
