package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderTransaction;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderTransactionExample;

import java.util.List;

public interface AutoOrderTransactionMapper {

    int insertSelective(AutoOrderTransaction record);

    /**
     * Returns an empty list, never null, when no row satisfies the example.
     */
    List<AutoOrderTransaction> selectByExample(AutoOrderTransactionExample example);

    AutoOrderTransaction selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderTransaction record);
}
