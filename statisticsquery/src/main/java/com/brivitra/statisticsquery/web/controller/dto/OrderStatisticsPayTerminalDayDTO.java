package com.brivitra.statisticsquery.web.controller.dto;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 每日按支付终端统计; every day of the range, with an empty list when it has no orders
 */
@Data
public class OrderStatisticsPayTerminalDayDTO {
    private Date date;
    private List<OrderStatisticsPayTerminalDTO> payTerminalList;
}
