/*
 * Inserts AutoOrderBestPayRefund records, fetches one by Long id and updates one by id; no delete
 * or criteria methods exist.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderBestPayRefund;

public interface AutoOrderBestPayRefundMapper {
    int insertSelective(AutoOrderBestPayRefund record);

    AutoOrderBestPayRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderBestPayRefund record);
}
