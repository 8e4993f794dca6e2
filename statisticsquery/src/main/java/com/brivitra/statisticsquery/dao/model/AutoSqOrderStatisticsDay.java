package com.brivitra.statisticsquery.dao.model;

/**
 * sq_order_statistics_day row type. Only the AutoSqOrderStatisticsDayMapper signatures name it;
 * no code reads or writes a member.
 */
public class AutoSqOrderStatisticsDay {
}
