/*
 * Serves paged statistics tables and, for four of the six tables, a matching totals endpoint. Page
 * endpoints return an UnderlinePageResponse from the request's Page and the service's
 * PagingResult. Totals endpoints take the same condition type and return a CamelResponse with one
 * aggregate DTO. Store tables go to SearchOrderService, and the merchant, store user, QR code,
 * merchant payment entry and daily payment entry tables go to SearchOrderStatisticsService. Page
 * and totals calls share no state, so a client may send them in either order with the same body.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.ResponseUtils;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.service.SearchOrderService;
import com.brivitra.statisticsquery.service.SearchOrderStatisticsService;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderDayPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderQrcodePageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStorePageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStoreUserPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsQrcodePageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreUserStatisticsPageDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单统计 - 分页列表相关
 */
@RestController
public class SearchOrderStatisticsPageController implements SearchOrderStatisticsPageInterface {

    /**
     * Handles every table except the store table.
     */
    @Autowired
    private SearchOrderStatisticsService searchOrderStatisticsService;

    /**
     * Used only for the store page and its totals.
     */
    @Autowired
    private SearchOrderService searchOrderService;

    /**
     * 门店统计分页
     *
     * @param condition
     * @return
     */
    @Override
    public UnderlinePageResponse searchOrderStorePage(@Validated @RequestBody SearchOrderStorePageCondition condition){
        // The Page echoed in the response is the one from the request body; this controller does
        // not create one.
        PagingResult<OrderStoreStatisticsPageDTO> pagingResult = searchOrderService.searchOrderStorePage(condition);
        // The page items go to successPage with the label "list", alongside the full PagingResult.
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 门店统计分页相加后总金额
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<OrderStoreStatisticsPageAggregateDTO> searchOrderStorePageAggregate(@Validated @RequestBody SearchOrderStorePageCondition condition){
        // Store totals come from SearchOrderService like the store page, so both views go through
        // the same service.
        OrderStoreStatisticsPageAggregateDTO dto = searchOrderService.searchOrderStorePageAggregate(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 商户统计分页
     *
     * @param condition
     * @return
     */
    @Override
    public UnderlinePageResponse searchOrderMerchantPage(@Validated @RequestBody SearchOrderMerchantPageCondition condition){
        // Merchant rows come from the statistics service, unlike the store rows above.
        PagingResult<OrderMerchantStatisticsPageDTO> pagingResult = searchOrderStatisticsService.searchOrderMerchantPage(condition);
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 商户统计分页相加后总金额
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<OrderMerchantStatisticsPageAggregateDTO> searchOrderMerchantPageAggregate(@Validated @RequestBody SearchOrderMerchantPageCondition condition) {
        // Takes the same merchant condition as the page call, so the totals row reflects the same
        // filters as the listed rows.
        OrderMerchantStatisticsPageAggregateDTO dto = searchOrderStatisticsService.searchOrderMerchantPageAggregate(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 员工统计分页
     *
     * @param condition
     * @return
     */
    @Override
    public UnderlinePageResponse searchOrderStoreUserPage(@Validated @RequestBody SearchOrderStoreUserPageCondition condition){
        // The store user table has page rows only; this controller offers no totals endpoint for
        // it.
        PagingResult<OrderStoreUserStatisticsPageDTO> pagingResult = searchOrderStatisticsService.searchOrderStoreUserPage(condition);
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 二维码统计分页
     *
     * @param condition
     * @return
     */
    @Override
    public UnderlinePageResponse searchOrderQrcodePage(@Validated @RequestBody SearchOrderQrcodePageCondition condition) {
        // The QR code table likewise has page rows only, with no totals endpoint here.
        PagingResult<OrderStatisticsQrcodePageDTO> pagingResult = searchOrderStatisticsService.searchOrderQrcodePage(condition);
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 商家支付方式分页
     *
     * @param condition
     * @return
     */
    @Override
    public UnderlinePageResponse searchOrderMerchantPayEntryPage(@Validated @RequestBody SearchOrderMerchantPayEntryPageCondition condition){
        // Rows split by merchant and payment entry, echoed with the request's Page.
        PagingResult<OrderMerchantPayEntryStatisticsPageDTO> pagingResult = searchOrderStatisticsService.searchOrderMerchantPayEntryPage(condition);
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 商家支付方式分页相加后总金额
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<OrderMerchantPayEntryStatisticsPageAggregateDTO> searchOrderMerchantPayEntryPageAggregate(@Validated @RequestBody SearchOrderMerchantPayEntryPageCondition condition){
        // Totals for the merchant payment entry table, built from the same condition type as its
        // page call.
        OrderMerchantPayEntryStatisticsPageAggregateDTO dto = searchOrderStatisticsService.searchOrderMerchantPayEntryPageAggregate(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 按日支付方式分页
     *
     * @param condition
     * @return
     */
    @Override
    public UnderlinePageResponse searchOrderDayPayEntryPage(@Validated @RequestBody SearchOrderDayPayEntryPageCondition condition){
        // Rows split by day and payment entry, echoed with the request's Page.
        PagingResult<OrderStatisticsDayPayEntryPageDTO> pagingResult = searchOrderStatisticsService.searchOrderDayPayEntryPage(condition);
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 按日支付方式分页相加后总金额
     *
     * @param condition
     * @return
     */
    @Override
    public CamelResponse<OrderStatisticsDayPayEntryPageAggregateDTO> searchOrderDayPayEntryPageAggregate(@Validated @RequestBody SearchOrderDayPayEntryPageCondition condition){
        // Totals for the daily payment entry table, built from the same condition type as its page
        // call.
        OrderStatisticsDayPayEntryPageAggregateDTO dto = searchOrderStatisticsService.searchOrderDayPayEntryPageAggregate(condition);
        return ResponseUtils.successCamel(dto);
    }

}
