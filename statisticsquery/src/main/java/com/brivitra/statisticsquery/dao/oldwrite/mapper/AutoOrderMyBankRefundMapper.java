/*
 * Inserts AutoOrderMyBankRefund records and reads or updates one by Long id, with no delete or
 * criteria queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMyBankRefund;

public interface AutoOrderMyBankRefundMapper {
    int insertSelective(AutoOrderMyBankRefund record);

    AutoOrderMyBankRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderMyBankRefund record);
}
