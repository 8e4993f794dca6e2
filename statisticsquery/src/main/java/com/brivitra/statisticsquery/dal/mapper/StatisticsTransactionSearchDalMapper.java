/*
 * Extends AutoSqTransactionSearchMapper with statements for transaction search rows: a delete by
 * time range, a batch insert, and a lookup by transaction number.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dao.mapper.AutoSqTransactionSearchMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StatisticsTransactionSearchDalMapper extends AutoSqTransactionSearchMapper {

    /**
     * Unlike the other search deletes this takes no flag, and MyBatis returns the deleted row
     * count.
     */
    long deleteTransactionSearchByTime(@Param("startDateTime") Date startDateTime,
                                       @Param("endDateTime") Date endDateTime);

    void insertSelectiveOnDuplicateKey(List<AutoSqTransactionSearch> transactionSearches);

    AutoSqTransactionSearch selectByTransactionNumberForUpdate(String transactionNumber);
}
