package com.brivitra.statisticsquery.web.controller.condition;

import com.brivitra.commons.request.PageRequest;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * 商户支付方式统计分页查询条件
 */
@Getter
@Setter
public class SearchOrderMerchantPayEntryPageCondition extends PageRequest {
    /** 开始日期 */
    @NotNull
    private Date startDate;
    /** 结束日期 */
    @NotNull
    private Date endDate;
    /** 支付渠道来源列表 */
    private List<Byte> payEntryList;
    /** 商户id列表 */
    private List<Long> merchantIdList;
    /** 代理商名 */
    private String agentName;
    /** 商户名 */
    private String merchantName;
}
