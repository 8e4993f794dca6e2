package com.brivitra.statisticsquery.dao.model;

/**
 * Criteria holder for the AutoSqOrderStatisticsDay mapper signatures. No code builds criteria on it.
 */
public class AutoSqOrderStatisticsDayExample {
}
