package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderWXRefund;

public interface AutoOrderWXRefundMapper {

    /**
     * The returned count reports rows inserted; it does not carry the new id.
     */
    int insertSelective(AutoOrderWXRefund record);

    AutoOrderWXRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderWXRefund record);

}
