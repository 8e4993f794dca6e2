/*
 * Inserts AutoOrderMyBankPay records and reads or updates one by Long id, with no delete or
 * criteria queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMyBankPay;

public interface AutoOrderMyBankPayMapper {
    int insertSelective(AutoOrderMyBankPay record);

    AutoOrderMyBankPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderMyBankPay record);
}
