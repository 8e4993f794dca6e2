package com.brivitra.statisticsquery.dal.mapper.oldread;

import com.brivitra.statisticsquery.dao.mapper.AutoSqTableMappingMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMapping;

import java.util.List;

public interface OldStatisticsTableMappingDalMapper extends AutoSqTableMappingMapper {
    List<String> selectTableName(String tableName);
    /**
     * Unannotated List argument; MyBatis exposes it to the statement as list or collection.
     */
    List<AutoSqTableMapping> selectAllInfo(List<AutoSqTableMapping> list);
}
