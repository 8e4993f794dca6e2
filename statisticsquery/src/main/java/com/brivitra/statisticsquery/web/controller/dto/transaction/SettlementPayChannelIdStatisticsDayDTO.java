/*
 * Returned as a list by searchSettlementPayChannelStatisticsLine; each element pairs a date with
 * that day's channel figures.
 */
package com.brivitra.statisticsquery.web.controller.dto.transaction;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 每日按支付渠道结算统计
 */
@Data
public class SettlementPayChannelIdStatisticsDayDTO {
    private Date date;
    private List<SettlementPayChannelIdStatisticsDTO> payChannelList;
}
