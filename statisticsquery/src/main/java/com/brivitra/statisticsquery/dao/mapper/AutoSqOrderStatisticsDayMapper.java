/*
 * Maps AutoSqOrderStatisticsDay records to MyBatis statements that count, select, insert, update
 * and delete rows, matched either by a Long id or by an AutoSqOrderStatisticsDayExample.
 */
package com.brivitra.statisticsquery.dao.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatisticsDay;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatisticsDayExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoSqOrderStatisticsDayMapper {
    long countByExample(AutoSqOrderStatisticsDayExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoSqOrderStatisticsDay record);

    int insertSelective(AutoSqOrderStatisticsDay record);

    List<AutoSqOrderStatisticsDay> selectByExample(AutoSqOrderStatisticsDayExample example);

    AutoSqOrderStatisticsDay selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoSqOrderStatisticsDay record, @Param("example") AutoSqOrderStatisticsDayExample example);

    int updateByExample(@Param("record") AutoSqOrderStatisticsDay record, @Param("example") AutoSqOrderStatisticsDayExample example);

    int updateByPrimaryKeySelective(AutoSqOrderStatisticsDay record);

    int updateByPrimaryKey(AutoSqOrderStatisticsDay record);
}
