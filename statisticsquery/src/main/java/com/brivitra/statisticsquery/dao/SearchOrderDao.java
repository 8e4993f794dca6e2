package com.brivitra.statisticsquery.dao;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.statisticsquery.common.PayChannel;
import com.brivitra.statisticsquery.common.PayEntry;
import com.brivitra.statisticsquery.service.model.SearchOrderPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderStorePageDTO;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsStatusDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;

import java.util.Date;
import java.util.List;

/**
 * Order queries for lists, totals, charts and details. Each paged list has a matching totals
 * method that takes the same condition type, so a page and its totals agree only when both get the
 * same condition. Old-platform details are looked up by PayEntry and old order id, and
 * new-platform details by PayChannel, pay time and transaction number. Refunds are listed by the
 * original order number, or resolved one at a time from refund order number, merchant id and out
 * refund number.
 */
public interface SearchOrderDao {

    /**
     * 查询支付订单动态列表
     *
     * @param condition 筛选条件
     * @param page      页码
     * @return
     */
    PagingResult<OrderPageDTO> searchOrderPage(SearchOrderPageDTO condition, Page page);

    /**
     * 从mysql sq_pay_order_search查询支付订单动态列表
     */
    PagingResult<OrderPageDTO> searchOrderPageFromDb(SearchOrderPageDTO condition, Page page);

    /**
     * 支付订单动态列表总计统计
     *
     * @param condition 筛选条件
     * @return
     */
    OrderPageAggregateDTO searchOrderPageStatistics(SearchOrderPageDTO condition);

    /**
     * 查询门店统计列表
     *
     * @param condition 筛选条件
     * @param page      页码信息
     * @return
     */
    PagingResult<OrderStoreStatisticsPageDTO> searchOrderStorePage(SearchOrderStorePageDTO condition, Page page);

    /**
     * 查询门店统计列表总计统计
     *
     * @param condition 筛选条件
     * @return
     */
    OrderStoreStatisticsPageAggregateDTO searchOrderStorePageAggregate(SearchOrderStorePageDTO condition);


    /**
     * 查询订单状态统计饼图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderStatisticsStatusDTO> searchOrderStatusPie(SearchOrderStatisticsChartsCondition condition);


    /**
     * 查询订单详情
     */
    OrderInfoDTO searchOrderInfo(Long orderId, String orderNumber, Long merchantId, String outOrderNumber);

    /**
     * 从mysql订单表查询订单详情
     */
    OrderInfoDTO searchOrderInfoFromDB(Long orderId, String orderNumber, Long merchantId, String outOrderNumber);

    /**
     * 根据老平台类型和订单id查询订单详情
     *
     * @param payEntry 支付方式
     * @param orderId  老平台订单id
     * @return
     */
    OrderInfoDTO searchOldChannelOrderInfo(PayEntry payEntry, Long orderId);

    /**
     * 根据新平台id和流水号，查询新平台订单详情
     * @param payChannel 支付平台
     * @param transactionCreateTime 支付时间
     * @param transactionNumber 流水号
     * @return
     */
    OrderInfoDTO searchNewChannelOrderInfo(PayChannel payChannel, Date transactionCreateTime, String transactionNumber);

    /**
     * 根据原订单流水号，查询退款订单基本信息
     *
     * @param orderNumber 订单流水号
     * @return
     */
    List<RefundOrderInfoDTO> searchRefundOrderList(String orderNumber);

    /**
     * 根据退款流水号、商户id、退款号，查询退款订单的订单号、退款号
     *
     * @param refundOrderNumber 退款流水号
     * @param merchantId        商户id
     * @param outRefundNumber   退款号
     * @return
     */
    RefundOrderInfoDTO searchRefundOrderInfo(String refundOrderNumber, Long merchantId, String outRefundNumber);

}
