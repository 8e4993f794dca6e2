/*
 * Extends AutoSqTableMappingMapper with queries for table-name mappings: listing names by prefix,
 * reading the stored rows for a given list, and a batch insert.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dao.mapper.AutoSqTableMappingMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMapping;

import java.util.List;

public interface StatisticsTableMappingDalMapper  extends AutoSqTableMappingMapper{

    List<String>  selectTableName(String tablePrefix);

    List<AutoSqTableMapping>  selectAllInfo(List<AutoSqTableMapping> tableMappingList);

    void insertSelectiveOnDuplicateKey(List<AutoSqTableMapping> tableMappingList);

}
