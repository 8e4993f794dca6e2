package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderAliRefund;

public interface AutoOrderAliRefundMapper {

    int insertSelective(AutoOrderAliRefund record);

    AutoOrderAliRefund selectByPrimaryKey(Long id);

    /**
     * Returns the number of affected rows, letting callers detect a miss.
     */
    int updateByPrimaryKeySelective(AutoOrderAliRefund record);


}
