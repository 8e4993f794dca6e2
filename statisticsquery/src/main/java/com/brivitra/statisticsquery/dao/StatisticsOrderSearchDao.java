/*
 * Puts the pay order, refund order and transaction search tables behind the same three writes
 * each: delete by time window, upsert one row, upsert a list. The lookups key on orderNumber,
 * refundOrderNumber and transactionNumber, the same values each model uses as its ES document id.
 */
package com.brivitra.statisticsquery.dao;

import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchExample;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;

import java.util.Date;
import java.util.List;

/**
 * Writes the pay order, refund order and transaction search rows to MySQL and to the ES indices
 * of the same names; the lookups read MySQL.
 */
public interface StatisticsOrderSearchDao {

    void deletePayOrderSearchByTime(Date startTime, Date endTime);

    void insertOrUpdatePayOrderSearch(AutoSqPayOrderSearchWithBLOBs order);

    /**
     * Batch form of the single-row upsert above.
     */
    void insertOrUpdatePayOrderSearch(List<AutoSqPayOrderSearchWithBLOBs> orderList);

    void deleteRefundOrderSearchByTime(Date startTime, Date endTime);

    void insertOrUpdateRefundOrderSearch(AutoSqRefundOrderSearch refundOrder);

    void insertOrUpdateRefundOrderSearch(List<AutoSqRefundOrderSearch> refundOrderList);

    void deleteTransactionSearchByTime(Date startTime, Date endTime);

    void insertOrUpdateTransactionSearch(AutoSqTransactionSearch transaction);

    void insertOrUpdateTransactionSearch(List<AutoSqTransactionSearch> transactionList);

    /**
     * Returns the row with its detail and note text; selectOrderByOrderNumber returns the same row
     * without them.
     */
    AutoSqPayOrderSearchWithBLOBs selectOrderByOrderNumberForUpdate(String orderNumber);

    AutoSqPayOrderSearch selectOrderByOrderNumber(String orderNumber);

    /**
     * Returns the rows matching an AutoSqPayOrderSearchExample, whose page field can bound how
     * many come back.
     */
    List<AutoSqPayOrderSearchWithBLOBs> selectOrderByExampleWithBLOBs(AutoSqPayOrderSearchExample example);

    AutoSqRefundOrderSearch selectOrderByRefundOrderNumberForUpdate(String refundOrderNumber);

    AutoSqTransactionSearch selectTransactionByTransactionNumberForUpdate(String transactionNumber);
}
