package com.brivitra.statisticsquery.dao;

import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;

import java.util.Date;
import java.util.Map;

/**
 * Order statistics rows in MySQL and in the sq_order_statistics ES index, keyed by esId.
 */
public interface StatisticsOrderDetailDao {

    void deleteStatisticsByTime(Date transactionStartTime, Date transactionEndTime);

    void insertSelectiveOnDuplicateKey(Map<String, AutoSqOrderStatistics> allDetailMap);

    AutoSqOrderStatistics selectByEsIdForUpdate(String esId);
}
