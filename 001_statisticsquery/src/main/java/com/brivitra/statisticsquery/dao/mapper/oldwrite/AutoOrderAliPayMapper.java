package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderAliPayWithBLOBs;

public interface AutoOrderAliPayMapper {

    int insertSelective(AutoOrderAliPayWithBLOBs record);

    /**
     * Returns null when no row matches; MyBatis throws if several match.
     */
    AutoOrderAliPayWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderAliPayWithBLOBs record);

}
