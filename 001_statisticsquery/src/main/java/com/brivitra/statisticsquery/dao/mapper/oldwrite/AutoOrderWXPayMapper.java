package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderWXPay;

public interface AutoOrderWXPayMapper {

    int insertSelective(AutoOrderWXPay record);

    /**
     * Returns null if no row has this id, so check before use.
     */
    AutoOrderWXPay selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderWXPay record);

}
