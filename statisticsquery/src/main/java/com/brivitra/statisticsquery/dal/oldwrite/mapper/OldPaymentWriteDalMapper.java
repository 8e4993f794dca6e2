package com.brivitra.statisticsquery.dal.oldwrite.mapper;

import com.brivitra.statisticsquery.dao.model.old.AutoOrderPayWithBLOBs;

import org.apache.ibatis.annotations.Param;

/**
 * description : 老库支付Mapper
 *
 */
public interface OldPaymentWriteDalMapper {

    /**
     * 修改老库订单数据
     *
     * @param orderPayTable  订单表号
     * @param autoOrderPayWithBLOBs 订单详情
     */
    void updateOrderPay(@Param("tableName") String orderPayTable, @Param("autoOrderPayWithBLOBs") AutoOrderPayWithBLOBs autoOrderPayWithBLOBs);
}
