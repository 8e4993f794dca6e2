package com.brivitra.statisticsquery.dao.model;

/**
 * Criteria holder for the AutoSqTransactionSearch mapper signatures. No code builds criteria on it.
 */
public class AutoSqTransactionSearchExample {
}
