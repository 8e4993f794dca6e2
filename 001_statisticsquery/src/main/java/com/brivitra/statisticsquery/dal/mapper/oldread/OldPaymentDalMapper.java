package com.brivitra.statisticsquery.dal.mapper.oldread;

import com.brivitra.statisticsquery.dal.dto.MerchantIdAndAgentIdDTO;
import com.brivitra.statisticsquery.dal.dto.RefundOrderTransactionDTO;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoAlipayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoBestpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoLklpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoWxpayDTO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OldPaymentDalMapper {

    List<AutoSqPayOrderSearchWithBLOBs> selectPaymentList(
            @Param("orderPayTable") String orderPayTable,
            @Param("startDateTime") Date startDateTime,
            @Param("endDateTime") Date endDateTime,
            @Param("minOrderId") Long minOrderId,
            @Param("maxOrderId") Long maxOrderId);

    /**
     * onlySuccess is a primitive, so callers always pass true or false. The order id bounds are
     * boxed and can arrive null.
     */
    List<Long> selectRefundOrderList(@Param("startDateTime") Date startDateTime,
                                     @Param("endDateTime") Date endDateTime,
                                     @Param("onlySuccess") boolean onlySuccess,
                                     @Param("minOrderId") Long minOrderId,
                                     @Param("maxOrderId") Long maxOrderId);

    List<RefundOrderTransactionDTO> selectRefundListByOrderIdList(
            @Param("orderPayTable") String orderPayTable,
            @Param("orderIdList") List<Long> orderIdList,
            @Param("startDateTime") Date startDateTime,
            @Param("endDateTime") Date endDateTime);

    List<AutoSqTransactionSearch> selectOldMybankSettlementList(
            @Param("startDateTime") Date startDateTime,
            @Param("endDateTime") Date endDateTime);


    List<AutoSqOrderStatistics> selectStatisticsPaymentDetail(
            @Param("orderPayTable") String orderPayTable,
            @Param("startDateTime") Date startDateTime,
            @Param("endDateTime") Date endDateTime,
            @Param("minOrderId") Long minOrderId,
            @Param("maxOrderId") Long maxOrderId);

    List<AutoSqOrderStatistics> selectStatisticsRefundDetail(
            @Param("orderPayTable") String orderPayTable,
            @Param("orderIdList") List<Long> orderIdList,
            @Param("startDateTime") Date startDateTime,
            @Param("endDateTime") Date endDateTime);

    /**
     * With no row MyBatis returns null, and more than one row throws TooManyResultsException.
     */
    OrderInfoWxpayDTO selectWxOrderByOrderId(Long orderId);

    OrderInfoAlipayDTO selectAliOrderByOrderId(Long orderId);

    OrderInfoBestpayDTO selectBestpayOrderByOrderId(Long orderId);

    OrderInfoLklpayDTO selectLklOrderByOrderId(Long orderId);


    /**
     * Bound as list, the same name MyBatis gives an unannotated single List argument.
     */
    List<MerchantIdAndAgentIdDTO> selectAgentIdByMerchantIdList(@Param("list") List<Long> merchantIdList);
}
