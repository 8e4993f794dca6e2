/*
 * Declares a table-name sync over a start and end date, returning success.
 */
package com.brivitra.statisticsquery.service;

import java.util.Date;

public interface TableMappingService {
    boolean syncTableName(Date startDate, Date endDate);
}
