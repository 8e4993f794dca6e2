/*
 * Inserts AutoOrderPayWithBLOBs records and reads or updates one by Long id, declaring no delete
 * or criteria queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderPayWithBLOBs;

public interface AutoOrderPayMapper {
    int insertSelective(AutoOrderPayWithBLOBs record);

    AutoOrderPayWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderPayWithBLOBs record);
}
