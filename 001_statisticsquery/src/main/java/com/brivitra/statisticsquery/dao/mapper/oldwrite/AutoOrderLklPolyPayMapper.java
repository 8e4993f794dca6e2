package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderLklPolyPay;

public interface AutoOrderLklPolyPayMapper {

    int insertSelective(AutoOrderLklPolyPay record);

    AutoOrderLklPolyPay selectByPrimaryKey(Long id);

    /**
     * Callers can check the returned row count to see whether anything changed.
     */
    int updateByPrimaryKeySelective(AutoOrderLklPolyPay record);

}
