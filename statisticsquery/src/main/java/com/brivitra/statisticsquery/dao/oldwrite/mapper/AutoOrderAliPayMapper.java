/*
 * Inserts AutoOrderAliPayWithBLOBs records, reads one by Long id and updates one by id; it
 * declares no delete or criteria queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderAliPayWithBLOBs;

public interface AutoOrderAliPayMapper {
    int insertSelective(AutoOrderAliPayWithBLOBs record);

    AutoOrderAliPayWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderAliPayWithBLOBs record);
}
