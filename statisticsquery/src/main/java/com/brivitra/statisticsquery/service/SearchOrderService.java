/*
 * Declares order searches: paged order lists with totals, paged per-store collection statistics
 * with totals, status chart data, and single order and refund lookups, plus an update of stored
 * search data. Two lookups come as a plain and a FromDb/FromDB pair with identical signatures.
 */
package com.brivitra.statisticsquery.service;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStorePageCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsStatusDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;

public interface SearchOrderService {
    PagingResult<OrderPageDTO> searchOrderPage(SearchOrderPageCondition condition);

    /**
     * Takes the same parameter and returns the same type as searchOrderPage, so callers can switch
     * between the two without other changes.
     */
    PagingResult<OrderPageDTO> searchOrderPageFromDb(SearchOrderPageCondition condition);

    OrderPageAggregateDTO searchOrderPageAggregate(@RequestBody @Validated SearchOrderPageCondition condition);

    /**
     * 分页查询门店收款统计信息
     * @param condition
     * @return
     */
    PagingResult<OrderStoreStatisticsPageDTO> searchOrderStorePage(SearchOrderStorePageCondition condition);

    /**
     * 获取门店收款统计总计信息
     * @return
     */
    OrderStoreStatisticsPageAggregateDTO searchOrderStorePageAggregate(SearchOrderStorePageCondition condition);

    /**
     * Takes the chart condition type that BaseService.checkDate(condition) validates and rewrites
     * in place.
     */
    List<OrderStatisticsStatusDTO> searchOrderStatus(SearchOrderStatisticsChartsCondition condition);

    /**
     * The four alternative keys are reference types, so any of them can be passed as null.
     */
    OrderInfoDTO searchOrderInfo(Long orderId, String orderNumber, Long merchantId, String outOrderNumber);

    /**
     * Has the same keys and result type as searchOrderInfo.
     */
    OrderInfoDTO searchOrderInfoFromDB(Long orderId, String orderNumber, Long merchantId, String outOrderNumber);

    /**
     * 更新订单搜索数据
     */
    void updateOrderInfo(OrderInfoDTO orderInfo);

    /**
     * Refunds are listed by order number only. A single refund is fetched by refundOrderNumber, or
     * by merchantId and outRefundNumber.
     */
    List<RefundOrderInfoDTO> searchRefundOrderList(String orderNo);

    /**
     * Covers the two key shapes named above: refundOrderNumber alone, or merchantId with
     * outRefundNumber.
     */
    RefundOrderInfoDTO searchRefundOrderInfo(String refundOrderNumber, Long merchantId, String outRefundNumber);
}
