package com.brivitra.statisticsquery.service.model;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Description: 商户支付渠道交易信息统计 DTO
 */
@Data
public class SearchOrderMerchantPayEntryPageDTO {

    /**
     * 开始日期
     */
    private Date startDate;

    /**
     * 结束日期
     */
    private Date endDate;

    /**
     * 商户pid列表
     */
    private List<Long> merchantIdList;

    /**
     * 支付渠道来源列表
     */
    private List<Byte> payEntryList;

}
