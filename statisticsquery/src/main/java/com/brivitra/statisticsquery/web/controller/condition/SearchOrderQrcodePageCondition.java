package com.brivitra.statisticsquery.web.controller.condition;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * 二维码统计分页查询条件
 */
@Getter
@Setter
public class SearchOrderQrcodePageCondition extends PageRequest {
    /** 开始日期 */
    @NotNull
    private Date startDate;
    /** 结束日期 */
    @NotNull
    private Date endDate;
    /** 商户id */
    @NotNull
    private Long merchantId;
    /** 门店id */
    private Long storeId;
}
