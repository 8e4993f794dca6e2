/*
 * Inserts AutoOrderTransaction records, reads or updates one by Long id, and also lists the rows
 * matching an AutoOrderTransactionExample.
 */
package com.brivitra.statisticsquery.dao.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderTransaction;
import com.brivitra.statisticsquery.dao.model.old.AutoOrderTransactionExample;

import java.util.List;

public interface AutoOrderTransactionMapper {
    int insertSelective(AutoOrderTransaction record);

    /**
     * Returns an empty list rather than null when no row matches the example.
     */
    List<AutoOrderTransaction> selectByExample(AutoOrderTransactionExample example);

    AutoOrderTransaction selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderTransaction record);
}
