package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMyBankRefund;

public interface AutoOrderMyBankRefundMapper {

    int insertSelective(AutoOrderMyBankRefund record);

    /**
     * Yields null for an absent id, while several matching rows throw instead.
     */
    AutoOrderMyBankRefund selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoOrderMyBankRefund record);

}
