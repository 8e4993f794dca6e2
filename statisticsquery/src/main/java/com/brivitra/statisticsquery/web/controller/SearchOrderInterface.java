/*
 * Declares the HTTP contract under /api/sq/order for listing, aggregating and fetching orders and
 * their refunds, and for updating an order; a controller implementing this interface picks up
 * these mappings. No mapping sets a method, so Spring accepts any HTTP method on each path.
 * Request bodies marked @Validated are checked against their condition's constraints before the
 * implementation runs. The two searchRefundOrderInfo overloads are told apart by path shape: one
 * segment after the prefix binds a refund order number, while two bind a merchant ID, converted to
 * Long, and a merchant refund number.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderInfoCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 订单查询接口
 */
@RequestMapping("/api/sq/order")
public interface SearchOrderInterface {

    /**
     * 订单列表查询
     */
    @RequestMapping(value = "/search-order-page")
    UnderlinePageResponse searchOrderPage(@Validated @RequestBody SearchOrderPageCondition searchOrderPageCondition);

    /**
     * Takes the same validated SearchOrderPageCondition body and returns the same
     * UnderlinePageResponse as searchOrderPage, but is bound to its own path
     * /search-order-page-fromdb, so callers choose between the two only by URL.
     */
    @RequestMapping(value = "/search-order-page-fromdb")
    UnderlinePageResponse searchOrderPageFromDb(@Validated @RequestBody SearchOrderPageCondition searchOrderPageCondition);

    /**
     * 订单列表统计
     */
    @RequestMapping(value = "/search-order-page-aggregate")
    CamelResponse<OrderPageAggregateDTO> searchOrderPageAggregate(@Validated @RequestBody SearchOrderPageCondition searchOrderPageCondition);

    /**
     * 订单实体查询
     */
    @RequestMapping(value = "/search-order-info")
    CamelResponse<OrderInfoDTO> searchOrderInfo(@Validated @RequestBody SearchOrderInfoCondition searchOrderInfoCondition);


    /**
     * Counterpart of searchOrderInfo at /search-order-info-db, taking the same validated
     * SearchOrderInfoCondition and returning the same CamelResponse<OrderInfoDTO>, so the URL
     * alone selects which one runs.
     */
    @RequestMapping(value = "/search-order-info-db")
    CamelResponse<OrderInfoDTO> searchOrderInfoFromDB(@Validated @RequestBody SearchOrderInfoCondition searchOrderInfoCondition);

    /**
     * 查询订单下的退款列表
     */
    @RequestMapping(value = "/search-refund-order-list/{orderNumber}")
    CamelResponse<List<RefundOrderInfoDTO>> searchRefundOrderList(@PathVariable("orderNumber")String orderNumber);

    /**
     * 退款实体查询
     */
    @RequestMapping(value = "/search-refund-order-info/{refundOrderNumber}")
    CamelResponse<RefundOrderInfoDTO> searchRefundOrderInfo(@PathVariable(value = "refundOrderNumber")String refundOrderNumber);

    /**
     * 通过商户ID与商户退款单号查询退款
     */
    @RequestMapping(value = "/search-refund-order-info/{merchantId}/{outRefundNumber}")
    CamelResponse<RefundOrderInfoDTO> searchRefundOrderInfo(@PathVariable(value = "merchantId")Long merchantId,@PathVariable(value = "outRefundNumber") String outRefundNumber);
    
    //更新
    @RequestMapping(value = "/update-order-info")
    void updateOrderInfo(@RequestBody OrderInfoDTO orderInfoDTO);

}
