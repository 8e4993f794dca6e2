package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 每日按支付入口统计; every day of the range, with an empty list when it has no orders
 */
@Data
public class OrderStatisticsPayEntryDayDTO {
    private Date date;
    private List<OrderStatisticsPayEntryDTO> payEntryList;
}
