package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderDayPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderMerchantPayEntryPageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderQrcodePageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStorePageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStoreUserPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageAggregateDTO;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 订单统计 - 分页列表接口
 */
@RequestMapping("/api/sq/orderstatisticspage")
public interface SearchOrderStatisticsPageInterface {

    /**
     * 门店统计分页
     */
    @RequestMapping(value = "/search-order-store-page")
    UnderlinePageResponse searchOrderStorePage(@Validated @RequestBody SearchOrderStorePageCondition condition);

    /**
     * 门店统计分页相加后总金额
     */
    @RequestMapping(value = "/search-order-store-page-aggregate")
    CamelResponse<OrderStoreStatisticsPageAggregateDTO> searchOrderStorePageAggregate(@Validated @RequestBody SearchOrderStorePageCondition condition);

    /**
     * 商户统计分页
     */
    @RequestMapping(value = "/search-order-merchant-page")
    UnderlinePageResponse searchOrderMerchantPage(@Validated @RequestBody SearchOrderMerchantPageCondition condition);

    /**
     * 商户统计分页相加后总金额
     */
    @RequestMapping(value = "/search-order-merchant-page-aggregate")
    CamelResponse<OrderMerchantStatisticsPageAggregateDTO> searchOrderMerchantPageAggregate(@Validated @RequestBody SearchOrderMerchantPageCondition condition);

    /**
     * 员工统计分页
     */
    @RequestMapping(value = "/search-order-store-user-page")
    UnderlinePageResponse searchOrderStoreUserPage(@Validated @RequestBody SearchOrderStoreUserPageCondition condition);

    /**
     * 二维码统计分页
     */
    @RequestMapping(value = "/search-order-qrcode-page")
    UnderlinePageResponse searchOrderQrcodePage(@Validated @RequestBody SearchOrderQrcodePageCondition condition);

    /**
     * 商家支付方式分页
     */
    @RequestMapping(value = "/search-order-merchant-pay-entry-page")
    UnderlinePageResponse searchOrderMerchantPayEntryPage(@Validated @RequestBody SearchOrderMerchantPayEntryPageCondition condition);

    /**
     * 商家支付方式分页相加后总金额
     */
    @RequestMapping(value = "/search-order-merchant-pay-entry-page-aggregate")
    CamelResponse<OrderMerchantPayEntryStatisticsPageAggregateDTO> searchOrderMerchantPayEntryPageAggregate(@Validated @RequestBody SearchOrderMerchantPayEntryPageCondition condition);

    /**
     * 按日支付方式分页
     */
    @RequestMapping(value = "/search-order-day-pay-entry-page")
    UnderlinePageResponse searchOrderDayPayEntryPage(@Validated @RequestBody SearchOrderDayPayEntryPageCondition condition);

    /**
     * 按日支付方式分页相加后总金额
     */
    @RequestMapping(value = "/search-order-day-pay-entry-page-aggregate")
    CamelResponse<OrderStatisticsDayPayEntryPageAggregateDTO> searchOrderDayPayEntryPageAggregate(@Validated @RequestBody SearchOrderDayPayEntryPageCondition condition);
}
