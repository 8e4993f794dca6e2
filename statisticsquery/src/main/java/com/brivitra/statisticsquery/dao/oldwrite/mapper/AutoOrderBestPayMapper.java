/*
 * Inserts AutoOrderBestPay records and reads or updates one by its Long id; nothing here deletes
 * rows.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderBestPay;

public interface AutoOrderBestPayMapper {
    int insertSelective(AutoOrderBestPay record);

    AutoOrderBestPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderBestPay record);
}
