/*
 * Declares order and settlement data syncs over a start and end date, each returning success.
 */
package com.brivitra.statisticsquery.service;

import java.util.Date;

public interface SyncOrderDataService {
    boolean syncOrderData(Date startDate, Date endDate);

    boolean syncSettlementData(Date startDate, Date endDate);
}
