/*
 * Extends AutoSqRefundOrderSearchMapper with statements for refund search rows: a delete by time
 * range and flag, a batch insert, and a lookup by esId.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dao.mapper.AutoSqRefundOrderSearchMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StatisticsRefundOrderSearchDalMapper extends AutoSqRefundOrderSearchMapper {

    /**
     * The return value is the count of deleted rows, and statisticsFlag is boxed, so it may be
     * bound as null.
     */
    long deleteRefundOrderSearchByTime(@Param("startDateTime") Date startDateTime,
                                       @Param("endDateTime") Date endDateTime,
                                       @Param("statisticsFlag") Byte statisticsFlag);

    void insertSelectiveOnDuplicateKey(List<AutoSqRefundOrderSearch> refundOrderSearchList);

    AutoSqRefundOrderSearch selectByEsIdForUpdate(String esId);
}
