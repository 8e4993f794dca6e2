/*
 * Inserts AutoOrderAliRefund records and reads or updates one by Long id, with no delete or
 * criteria queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderAliRefund;

public interface AutoOrderAliRefundMapper {
    int insertSelective(AutoOrderAliRefund record);

    AutoOrderAliRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderAliRefund record);
}
