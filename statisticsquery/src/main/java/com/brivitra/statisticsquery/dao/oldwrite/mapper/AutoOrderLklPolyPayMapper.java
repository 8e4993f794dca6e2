/*
 * Inserts AutoOrderLklPolyPay records and reads or updates a single one by its Long id, without
 * delete or criteria queries.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderLklPolyPay;

public interface AutoOrderLklPolyPayMapper {
    int insertSelective(AutoOrderLklPolyPay record);

    AutoOrderLklPolyPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderLklPolyPay record);
}
