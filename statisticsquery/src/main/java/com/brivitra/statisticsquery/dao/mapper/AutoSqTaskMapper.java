/*
 * Provides count, select, insert, update and delete calls through MyBatis for AutoSqTask records,
 * keyed by Long id or filtered by an AutoSqTaskExample.
 */
package com.brivitra.statisticsquery.dao.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqTask;
import com.brivitra.statisticsquery.dao.model.AutoSqTaskExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoSqTaskMapper {
    long countByExample(AutoSqTaskExample example);

    /**
     * Returns how many rows were deleted, so 0 shows the id matched nothing.
     */
    int deleteByPrimaryKey(Long id);

    int insert(AutoSqTask record);

    int insertSelective(AutoSqTask record);

    List<AutoSqTask> selectByExample(AutoSqTaskExample example);

    AutoSqTask selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoSqTask record, @Param("example") AutoSqTaskExample example);

    int updateByExample(@Param("record") AutoSqTask record, @Param("example") AutoSqTaskExample example);

    int updateByPrimaryKeySelective(AutoSqTask record);

    int updateByPrimaryKey(AutoSqTask record);
}
