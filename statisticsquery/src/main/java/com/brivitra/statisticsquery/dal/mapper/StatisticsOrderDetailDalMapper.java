/*
 * Adds statistics-row statements to those inherited from AutoSqOrderStatisticsMapper: a time-range
 * delete, a batch insert and a single lookup by esId.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dao.mapper.AutoSqOrderStatisticsMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StatisticsOrderDetailDalMapper extends AutoSqOrderStatisticsMapper {

    /**
     * MyBatis returns the number of rows the delete affected.
     */
    long deleteStatisticsByTime(@Param("transactionStartTime") Date transactionStartTime,
                                @Param("transactionEndTime") Date transactionEndTime);

    void insertSelectiveOnDuplicateKey(List<AutoSqOrderStatistics> statisticsList);

    AutoSqOrderStatistics selectByEsIdForUpdate(String esId);
}
