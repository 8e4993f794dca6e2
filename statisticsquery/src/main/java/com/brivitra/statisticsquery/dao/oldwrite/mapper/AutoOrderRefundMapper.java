/*
 * Inserts AutoOrderRefund records and reads or updates one by Long id; nothing here deletes rows.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderRefund;

public interface AutoOrderRefundMapper {
    int insertSelective(AutoOrderRefund record);

    AutoOrderRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderRefund record);
}
