/*
 * Inserts AutoOrderWXPay records and reads or updates one by Long id, with no delete or criteria
 * queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderWXPay;

public interface AutoOrderWXPayMapper {
    int insertSelective(AutoOrderWXPay record);

    AutoOrderWXPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderWXPay record);
}
