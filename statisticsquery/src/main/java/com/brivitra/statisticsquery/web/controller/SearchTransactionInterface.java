/*
 * Declares the HTTP contract under /api/sq/transaction for a paged transaction search and for
 * fetching one TransactionInfoDTO by transaction number, by merchant ID with a pay or refund order
 * number, or by a generic number. Only the page search takes a JSON body, validated through
 * @Validated; every other lookup reads its keys from path segments, with merchantId converted to
 * Long, so a non-numeric segment fails binding before the method is called. No mapping restricts
 * the HTTP method.
 */
package com.brivitra.statisticsquery.web.controller;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.UnderlinePageResponse;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 支付交易接口
 */
@RequestMapping("/api/sq/transaction")
public interface SearchTransactionInterface {
    /**
     * 交易分页列表查询
     */
    @RequestMapping(value = "/search-transaction-page")
    UnderlinePageResponse searchTransactionPage(@Validated @RequestBody SearchTransactionPageCondition searchTransactionPageCondition);

    /**
     * 交易实体查询
     */
    @RequestMapping(value = "/search-transaction-info/{transactionNumber}")
    CamelResponse<TransactionInfoDTO> searchTransactionInfo(@PathVariable(name = "transactionNumber") String transactionNumber);
    /**
     * Uses the same transactionNumber path variable and response type as searchTransactionInfo,
     * but sits under the separate path search-transaction-info-db, so callers pick between the two
     * only by URL.
     */
    @RequestMapping(value = "/search-transaction-info-db/{transactionNumber}")
    CamelResponse<TransactionInfoDTO> searchTransactionInfoFromDB(@PathVariable(name = "transactionNumber") String transactionNumber);
    /**
     * 通过商户编号与支付订单号查询
     * @param merchantId 商户ID
     * @param payOrderNumber 支付订单编号
     */
    @RequestMapping(value = "/search-pay-transaction-info/{merchantId}/{payOrderNumber}")
    CamelResponse<TransactionInfoDTO> searchPayTransactionInfo(@PathVariable(name = "merchantId")Long merchantId,@PathVariable(name = "payOrderNumber") String payOrderNumber);

    /**
     * Mirrors searchPayTransactionInfo with the same merchant ID and pay order number segments and
     * the same response type, reached through the -db path instead of the plain one.
     */
    @RequestMapping(value = "/search-pay-transaction-info-db/{merchantId}/{payOrderNumber}")
    CamelResponse<TransactionInfoDTO> searchPayTransactionInfoFromDB(@PathVariable(name = "merchantId")Long merchantId,@PathVariable(name = "payOrderNumber") String payOrderNumber);



    /**
     * 通过商户编号与退款订单号查询交易
     * @param merchantId 商户Id
     * @param refundOrderNumber 退款订单号
     */
    @RequestMapping(value = "/search-refund-transaction-info/{merchantId}/{refundOrderNumber}")
    CamelResponse<TransactionInfoDTO> searchRefundTransactionInfo(@PathVariable(name = "merchantId") Long merchantId,
                                                                  @PathVariable(name = "refundOrderNumber") String refundOrderNumber);


    /**
     * 通过编号查询交易信息
     */
    @RequestMapping(value = "/search-trade-transaction-info/{number}")
    CamelResponse<TransactionInfoDTO> searchTradeTransactionInfo(@PathVariable(name = "number") String number);
}
