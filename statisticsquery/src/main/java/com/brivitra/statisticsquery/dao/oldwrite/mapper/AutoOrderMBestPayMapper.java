/*
 * Inserts AutoOrderMBestPay records and reads or updates one by Long id; rows cannot be deleted
 * through it.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMBestPay;

public interface AutoOrderMBestPayMapper {
    int insertSelective(AutoOrderMBestPay record);

    AutoOrderMBestPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderMBestPay record);
}
