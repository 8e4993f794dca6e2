package com.brivitra.statisticsquery.dao.model;

/**
 * Criteria holder for the AutoSqOrderStatistics mapper signatures. No code builds criteria on it.
 */
public class AutoSqOrderStatisticsExample {
}
