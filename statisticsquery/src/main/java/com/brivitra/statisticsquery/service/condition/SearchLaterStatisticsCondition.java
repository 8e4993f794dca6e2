package com.brivitra.statisticsquery.service.condition;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 查询最近版块
 **/
@Data
public class SearchLaterStatisticsCondition {

    /** 当前时间 */
    @NotNull
    private Date nowDate;
    /** 当前参与计算的用户 */
    private List<Long> merchantIdList;
    /** 商家门店id */
    private Long storeId;
    /** 商家门店用户id */
    private Long storeUserId;
}
