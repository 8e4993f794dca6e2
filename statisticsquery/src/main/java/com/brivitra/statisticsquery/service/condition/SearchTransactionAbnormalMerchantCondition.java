package com.brivitra.statisticsquery.service.condition;

import com.brivitra.microservice.common.Page;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 查询交易异常商户列表
 **/
@Data
public class SearchTransactionAbnormalMerchantCondition extends Page {

    /** 图表查询条件---开始时间 */
    @NotNull
    private Date startDate;
    /** 图表查询条件---结束时间 */
    @NotNull
    private Date endDate;
    /** 交易异常-次数 */
    private Long abnormalCount = 50L;
    /** 当前参与计算的用户 */
    private List<Long> merchantIdList;
}
