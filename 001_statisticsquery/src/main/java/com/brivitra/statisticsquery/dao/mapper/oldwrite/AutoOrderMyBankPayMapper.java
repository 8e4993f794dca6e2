package com.brivitra.statisticsquery.dao.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderMyBankPay;

public interface AutoOrderMyBankPayMapper {

    int insertSelective(AutoOrderMyBankPay record);

    AutoOrderMyBankPay selectByPrimaryKey(Long id);

    /**
     * Returns affected rows; zero leaves the table unchanged and raises nothing.
     */
    int updateByPrimaryKeySelective(AutoOrderMyBankPay record);

}
