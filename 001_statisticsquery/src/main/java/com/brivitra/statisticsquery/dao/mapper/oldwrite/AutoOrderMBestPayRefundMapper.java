package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMBestPayRefund;

public interface AutoOrderMBestPayRefundMapper {

    /**
     * The int result is the driver's inserted row count, not a key.
     */
    int insertSelective(AutoOrderMBestPayRefund record);

    AutoOrderMBestPayRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderMBestPayRefund record);

}
