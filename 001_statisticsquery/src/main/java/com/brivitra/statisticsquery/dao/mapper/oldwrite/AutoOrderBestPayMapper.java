package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderBestPay;

public interface AutoOrderBestPayMapper {

    /**
     * Returns the affected row count as reported by the JDBC driver.
     */
    int insertSelective(AutoOrderBestPay record);

    AutoOrderBestPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderBestPay record);

}
