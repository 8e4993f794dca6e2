/*
 * Extends AutoSqTaskMapper with task queries: the latest task of a type, tasks for a type and
 * date, a lookup by id, and a batch insert.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dao.mapper.AutoSqTaskMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTask;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StatisticsTaskDalMapper extends AutoSqTaskMapper  {

    /**
     * Returns one task, or null when none matches. More than one row makes MyBatis throw.
     */
    AutoSqTask selectLastByTaskType(Byte taskType);

    List<AutoSqTask> selectByTaskTypeAndStatisticsDate(@Param("taskType") Byte taskType,
                                                       @Param("statisticsTime") Date statisticsTime);

    AutoSqTask selectForUpdate(Long id);

    void insertList(List<AutoSqTask> taskList);
}
