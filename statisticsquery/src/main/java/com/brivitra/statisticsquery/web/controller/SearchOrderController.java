/*
 * Exposes order lookups over HTTP by handing each request body or path value to SearchOrderService
 * and wrapping the result with ResponseUtils. Paged list calls return an UnderlinePageResponse
 * built from the request's Page and the service's PagingResult. Detail, aggregate and refund calls
 * return a CamelResponse around a single DTO or list. The controller holds no state beyond the
 * injected service, so its endpoints can be called in any order.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.ResponseUtils;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.service.SearchOrderService;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderInfoCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 查询订单
 */
@RestController
public class SearchOrderController implements SearchOrderInterface {

    /**
     * Injected service that does every lookup and update here; the controller only adapts inputs
     * and outputs.
     */
    @Autowired
    private SearchOrderService searchOrderService;

    /**
     * 查询订单分页列表
     *
     * @param condition 查询条件
     * @return response
     */
    @Override
    public UnderlinePageResponse searchOrderPage(@Validated @RequestBody SearchOrderPageCondition condition) {
        // A request body without a page gets a fresh Page before the service runs, so the service
        // and successPage both read a non-null page object from the same condition.
        if(condition.getPage()==null){
            condition.setPage(new Page());
        }
        PagingResult<OrderPageDTO> pagingResult = searchOrderService.searchOrderPage(condition);
        // The same Page instance the service saw is passed on to the response builder, along with
        // the result's items and the label "list".
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * Same flow as searchOrderPage, including the Page default, but the rows come from the
     * service's searchOrderPageFromDb.
     */
    @Override
    public UnderlinePageResponse searchOrderPageFromDb(@Validated @RequestBody SearchOrderPageCondition condition) {
        if(condition.getPage()==null){
            condition.setPage(new Page());
        }
        PagingResult<OrderPageDTO> pagingResult = searchOrderService.searchOrderPageFromDb(condition);
        return ResponseUtils.successPage(condition.getPage(), pagingResult, "list", pagingResult.getItems());
    }

    /**
     * 查询订单列表的聚合数据
     *
     * @param condition 查询条件
     * @return response
     */
    @Override
    public CamelResponse<OrderPageAggregateDTO> searchOrderPageAggregate(@Validated @RequestBody SearchOrderPageCondition condition) {
        // Takes the same condition type as the paged list, so one request body can drive both the
        // list and its totals; no Page default is set here.
        OrderPageAggregateDTO dto = searchOrderService.searchOrderPageAggregate(condition);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 订单详情
     *
     * @param condition 查询条件
     * @return response
     */
    @Override
    public CamelResponse<OrderInfoDTO> searchOrderInfo(@Validated @RequestBody SearchOrderInfoCondition condition) {
        // All four identifiers are forwarded as given, nulls included, and the service decides
        // which of them it matches on.
        OrderInfoDTO dto = searchOrderService.searchOrderInfo(condition.getOrderId(), condition.getOrderNumber(),
                condition.getMerchantId(), condition.getOutOrderNumber());
        return ResponseUtils.successCamel(dto);
    }

    @Override
    public CamelResponse<OrderInfoDTO> searchOrderInfoFromDB(@Validated @RequestBody SearchOrderInfoCondition condition) {
        // Mirrors searchOrderInfo with the same four identifiers but calls searchOrderInfoFromDB.
        OrderInfoDTO dto = searchOrderService.searchOrderInfoFromDB(condition.getOrderId(), condition.getOrderNumber(),
                condition.getMerchantId(), condition.getOutOrderNumber());
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 根据订单号查询退款列表
     *
     * @param orderNumber 订单号
     * @return response
     */
    @Override
    public CamelResponse<List<RefundOrderInfoDTO>> searchRefundOrderList(@PathVariable String orderNumber) {
        List<RefundOrderInfoDTO> refundOrderList = searchOrderService.searchRefundOrderList(orderNumber);
        return ResponseUtils.successCamel(refundOrderList);
    }

    /**
     * 退款详情
     *
     * @param refundOrderNumber 退款单号
     * @return response
     */
    @Override
    public CamelResponse<RefundOrderInfoDTO> searchRefundOrderInfo(@PathVariable String refundOrderNumber) {
        // Looks up a refund by its refund number alone; the merchant and external refund number
        // slots are passed as null.
        RefundOrderInfoDTO dto = searchOrderService.searchRefundOrderInfo(refundOrderNumber, null, null);
        return ResponseUtils.successCamel(dto);
    }

    /**
     * 退款详情
     *
     * @param merchantId 商户号
     * @param outRefundNumber 外部退款单号
     * @return response
     */
    @Override
    public CamelResponse<RefundOrderInfoDTO> searchRefundOrderInfo(@PathVariable Long merchantId, @PathVariable String outRefundNumber) {
        // This overload fills the opposite slots: the refund number is null, and the merchant id
        // and external refund number come from the path, so each call gives the service one kind
        // of key.
        RefundOrderInfoDTO dto = searchOrderService.searchRefundOrderInfo(null, merchantId, outRefundNumber);
        return ResponseUtils.successCamel(dto);
    }

    @Override
    public void updateOrderInfo(@RequestBody OrderInfoDTO orderInfoDTO) {
        // The body goes to the service unchanged; the method returns nothing, so the caller gets
        // no DTO back.
        searchOrderService.updateOrderInfo(orderInfoDTO);
    }
}
