package com.brivitra.statisticsquery.dao.model;

/**
 * Criteria holder for the AutoSqRefundOrderSearch mapper signatures. No code builds criteria on it.
 */
public class AutoSqRefundOrderSearchExample {
}
