package com.brivitra.statisticsquery.dao.model.old;

/**
 * Criteria holder of AutoOrderTransactionMapper.selectByExample; nothing builds criteria for it yet.
 */
public class AutoOrderTransactionExample {
}
