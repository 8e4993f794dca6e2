package com.brivitra.statisticsquery.dal.oldread.mapper;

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

/**
 * description : 老库支付Mapper
 *
 */
public interface OldPaymentDalMapper {

    /**
     * 查询支付信息列表-老库-成功的订单
     * @param orderTableName 订单表名
     * @param startTime
     * @param endTime
     * @param minOrderId 校验的订单边界
     * @param maxOrderId 校验的订单边界
     * @return AutoSqPayOrderSearchWithBLOBs集合
     */
    List<AutoSqPayOrderSearchWithBLOBs> selectPaymentList(@Param("orderPayTable") String orderTableName,
                                                                 @Param("startDateTime") Date startTime,
                                                                 @Param("endDateTime") Date endTime,
                                                                 @Param("minOrderId") Long minOrderId,
                                                                 @Param("maxOrderId") Long maxOrderId);

    /**
     * 条件查询退款订单详情-老库
     * @param startDate 退款开始时间 退款时间
     * @param endDate 退款结束时间  退款时间
     * @param isQuerySuccess 是否查询成功的退款 true成功的退款  false所有 适用校验
     * @param minId
     * @param maxId
     * @return List<Long> 退款订单表中的订单id数组集合
     */
    List<Long> selectRefundOrderList(@Param("startDateTime") Date startDate,
                                             @Param("endDateTime") Date endDate,
                                             @Param("onlySuccess") boolean isQuerySuccess,
                                             @Param("minOrderId") Long minId,
                                             @Param("maxOrderId") Long maxId);

    /**
     * 条件查询退款订单详情
     * @param orderTableName 订单表号 用于查询退款订单对应的支付方式、支付时间、（支付）商户id
     * @param orderIdList 订单id集合 退款订单
     * @param startDateTime 退款开始时间 退款时间
     * @param endDateTime 退款结束时间  退款时间
     * @return List<RefundOrderTransactionDTO>
     */
    List<RefundOrderTransactionDTO> selectRefundListByOrderIdList(@Param("orderPayTable") String orderTableName,
                                                                                   @Param("orderIdList") List<Long> orderIdList,
                                                                                   @Param("startDateTime") Date startDateTime,
                                                                                   @Param("endDateTime") Date endDateTime);

    /**
     * 一定范围内 手刷-结算表-浙商，老库表
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return AutoSqTransactionSearch集合
     */
    List<AutoSqTransactionSearch> selectOldMybankSettlementList(@Param("startDateTime") Date startTime,
                                                                        @Param("endDateTime") Date endTime);

    /**
     * 支付数据数统计，选择老库数据库且为支付
     * @param orderTableName 订单表表名
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param minOrderId 首订单id
     * @param maxOrderId 尾订单id
     * @return AutoSqOrderStatistics集合
     */
    List<AutoSqOrderStatistics> selectStatisticsPaymentDetail(@Param("orderPayTable") String orderTableName,
                                                                      @Param("startDateTime") Date startTime,
                                                                      @Param("endDateTime") Date endTime,
                                                                      @Param("minOrderId") Long minOrderId,
                                                                      @Param("maxOrderId") Long maxOrderId);
    /**
     * 退款数据统计，老库
     * @param orderTableName 订单表表名
     * @param orderIdList 订单id集合
     * @param startDateTime 开始时间
     * @param endDateTime 结束时间
     * @return AutoSqOrderStatistics集合
     */
    List<AutoSqOrderStatistics> selectStatisticsRefundDetail(@Param("orderPayTable") String orderTableName,
                                                                     @Param("orderIdList") List<Long> orderIdList,
                                                                     @Param("startDateTime") Date startDateTime,
                                                                     @Param("endDateTime") Date endDateTime);

    /**
     * 根据订单id，查询微信支付订单详情
     * @param orderId 订单id
     * @return
     */
    OrderInfoWxpayDTO selectWxOrderByOrderId(Long orderId);

    /**
     * 根据订单id，查询支付宝支付订单详情
     * @param orderId 订单id
     * @return
     */
    OrderInfoAlipayDTO selectAliOrderByOrderId(Long orderId);

    /**
     * 根据订单id，查询翼支付支付订单详情
     * @param orderId 订单id
     * @return
     */
    OrderInfoBestpayDTO selectBestpayOrderByOrderId(Long orderId);

    /**
     * 根据订单id，查询拉卡拉支付支付订单详情
     * @param orderId 订单id
     * @return
     */
    OrderInfoLklpayDTO selectLklOrderByOrderId(Long orderId);

    /**
     * 根据商户id 集合，查询 商户id和代理商id 的信息
     * @param merchantIdList
     * @return List<MerchantIdAndAgentIdDTO>
     */
    List<MerchantIdAndAgentIdDTO> selectAgentIdByMerchantIdList(@Param("list") List<Long> merchantIdList);
}
