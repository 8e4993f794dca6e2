/*
 * Extends AutoSqPayOrderSearchMapper with statements for pay-order search rows: a delete by time
 * range and flag, a batch insert, and a lookup by order number.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dao.mapper.AutoSqPayOrderSearchMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StatisticsOrderSearchDalMapper extends AutoSqPayOrderSearchMapper {

    long deletePayOrderSearchByTime(@Param("startDateTime") Date startTime,
                                    @Param("endDateTime") Date endTime,
                                    @Param("statisticsFlag") Byte statisticsFlag);

    void insertSelectiveOnDuplicateKey(List<AutoSqPayOrderSearchWithBLOBs> payOrderSearchList);

    AutoSqPayOrderSearchWithBLOBs selectByOrderNumberForUpdate(String orderNumber);
}
