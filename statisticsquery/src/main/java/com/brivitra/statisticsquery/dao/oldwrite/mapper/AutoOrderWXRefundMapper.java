/*
 * Inserts AutoOrderWXRefund records and reads or updates one by Long id, with no delete or
 * criteria queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderWXRefund;

public interface AutoOrderWXRefundMapper {
    int insertSelective(AutoOrderWXRefund record);

    AutoOrderWXRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderWXRefund record);
}
