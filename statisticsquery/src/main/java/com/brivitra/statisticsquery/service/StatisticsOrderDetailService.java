/*
 * Declares order-detail statistics runs for one pay order, for a refund together with its original
 * order within a start and end time, or for a whole date range, each reporting success as a
 * boolean.
 */
package com.brivitra.statisticsquery.service;

import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;

import java.util.Date;

public interface StatisticsOrderDetailService {
    boolean statisticsOrder(AutoSqPayOrderSearchWithBLOBs order, Date startTime, Date endTime);

    boolean statisticsRefundOrder(AutoSqPayOrderSearchWithBLOBs orderOri, AutoSqRefundOrderSearch refundOrder, Date startTime, Date endTime);

    boolean statisticsOrderDetail(Date startDate, Date endDate);
}
