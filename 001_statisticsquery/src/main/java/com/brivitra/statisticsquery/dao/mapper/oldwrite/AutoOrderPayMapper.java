package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderPayWithBLOBs;

public interface AutoOrderPayMapper {

    /**
     * Returns the inserted row count, not the generated primary key.
     */
    int insertSelective(AutoOrderPayWithBLOBs record);

    AutoOrderPayWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderPayWithBLOBs record);
}
