/*
 * Offers the same count, select, insert, update and delete calls for AutoSqOrderStatistics
 * records, keyed by a Long id or filtered by an AutoSqOrderStatisticsExample; MyBatis binds each
 * method to the mapped statement of the same name.
 */
package com.brivitra.statisticsquery.dao.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatisticsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoSqOrderStatisticsMapper {
    long countByExample(AutoSqOrderStatisticsExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoSqOrderStatistics record);

    int insertSelective(AutoSqOrderStatistics record);

    List<AutoSqOrderStatistics> selectByExample(AutoSqOrderStatisticsExample example);

    /**
     * MyBatis returns null when no row has this id, and throws if the statement yields more than
     * one row.
     */
    AutoSqOrderStatistics selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoSqOrderStatistics record, @Param("example") AutoSqOrderStatisticsExample example);

    int updateByExample(@Param("record") AutoSqOrderStatistics record, @Param("example") AutoSqOrderStatisticsExample example);

    int updateByPrimaryKeySelective(AutoSqOrderStatistics record);

    int updateByPrimaryKey(AutoSqOrderStatistics record);
}
