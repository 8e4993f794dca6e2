/*
 * Inserts AutoOrderMBestPayRefund records, looks one up by Long id and updates one by id; there is
 * no delete.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMBestPayRefund;

public interface AutoOrderMBestPayRefundMapper {
    int insertSelective(AutoOrderMBestPayRefund record);

    AutoOrderMBestPayRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderMBestPayRefund record);
}
