package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderBestPayRefund;

public interface AutoOrderBestPayRefundMapper {

    int insertSelective(AutoOrderBestPayRefund record);

    /**
     * Returns null rather than throwing when no row matches the id.
     */
    AutoOrderBestPayRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderBestPayRefund record);

}
