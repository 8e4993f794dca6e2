package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderRefund;

public interface AutoOrderRefundMapper {

    int insertSelective(AutoOrderRefund record);

    /**
     * Absent rows come back as null, never as an empty object.
     */
    AutoOrderRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderRefund record);


}
