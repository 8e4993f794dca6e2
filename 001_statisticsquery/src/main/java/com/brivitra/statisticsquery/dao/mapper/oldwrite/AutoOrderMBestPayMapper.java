package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMBestPay;

public interface AutoOrderMBestPayMapper {

    int insertSelective(AutoOrderMBestPay record);

    /**
     * A missing row yields null, so callers must null-check the result.
     */
    AutoOrderMBestPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderMBestPay record);

}
