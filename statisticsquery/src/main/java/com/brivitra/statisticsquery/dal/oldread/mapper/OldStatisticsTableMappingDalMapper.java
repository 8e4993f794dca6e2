/*
 * Mapper interface that inherits the operations of AutoSqTableMappingMapper and adds two reads:
 * table names found by a name prefix, and table-mapping records found from a given list.
 */
package com.brivitra.statisticsquery.dal.oldread.mapper;

import com.brivitra.statisticsquery.dao.mapper.AutoSqTableMappingMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMapping;

import java.util.List;

public interface OldStatisticsTableMappingDalMapper extends AutoSqTableMappingMapper {

    /**
     * 查询表名称
     *
     * @param tablePrefix 表名前缀
     * @return
     */
    List<String> selectTableName(String tablePrefix);

    /**
     * 查询所有索引表信息
     *
     */
    List<AutoSqTableMapping> selectAllInfo(List<AutoSqTableMapping> list);
}
