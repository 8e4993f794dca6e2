/*
 * Provides count, select, insert, update and delete calls through MyBatis for AutoSqTableMapping
 * records, by Long id or by an AutoSqTableMappingExample.
 */
package com.brivitra.statisticsquery.dao.mapper;

import com.brivitra.statisticsquery.dao.model.AutoSqTableMapping;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMappingExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoSqTableMappingMapper {
    long countByExample(AutoSqTableMappingExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoSqTableMapping record);

    int insertSelective(AutoSqTableMapping record);

    List<AutoSqTableMapping> selectByExample(AutoSqTableMappingExample example);

    AutoSqTableMapping selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoSqTableMapping record, @Param("example") AutoSqTableMappingExample example);

    int updateByExample(@Param("record") AutoSqTableMapping record, @Param("example") AutoSqTableMappingExample example);

    int updateByPrimaryKeySelective(AutoSqTableMapping record);

    int updateByPrimaryKey(AutoSqTableMapping record);
}
