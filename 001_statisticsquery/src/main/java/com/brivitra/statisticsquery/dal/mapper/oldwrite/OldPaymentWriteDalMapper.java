package com.brivitra.statisticsquery.dal.mapper.oldwrite;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderPayWithBLOBs;

import org.apache.ibatis.annotations.Param;

public interface OldPaymentWriteDalMapper {

    /**
     * With two parameters, the record's fields are reached through the autoOrderPayWithBLOBs
     * prefix.
     */
    void updateOrderPay(@Param("tableName") String tableName, @Param("autoOrderPayWithBLOBs") AutoOrderPayWithBLOBs autoOrderPayWithBLOBs);
}
