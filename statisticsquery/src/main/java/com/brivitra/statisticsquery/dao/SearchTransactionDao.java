package com.brivitra.statisticsquery.dao;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionPageDTO;

/**
 * Transaction lookups come in three forms: by number alone, by merchant id plus number for
 * payments, and by merchant id plus number for refunds. The paged list takes no separate Page
 * argument.
 */
public interface SearchTransactionDao {

    /**
     * 查询交易动态列表
     *
     * @param condition 筛选条件
     * @return
     */
    PagingResult<TransactionPageDTO> searchTransactionPage(SearchTransactionPageCondition condition);

    /**
     * 根据流水号查询交易详情
     *
     * @param transactionNumber 交易流水号
     * @return
     */
    TransactionInfoDTO searchTransactionInfo(String transactionNumber);

    /**
     * 根据流水号查询mysql交易详情
     */
    TransactionInfoDTO searchTransactionInfoFromDB(String transactionNumber);

    /**
     * 根据商户id和支付订单号 查询交易详情
     * @param merchantId 商户id
     * @param payOrderNumber 支付订单号
     * @return
     */
    TransactionInfoDTO searchPayTransactionInfo(Long merchantId, String payOrderNumber);

    /**
     * 根据商户id和支付订单号 查询mysql交易详情
     */
    TransactionInfoDTO searchPayTransactionInfoFromDB(Long merchantId, String payOrderNumber);

    /**
     * 查询退款流水详情
     * @param merchantId 商户id
     * @param refundOrderNumber 退款订单号
     * @return
     */
    TransactionInfoDTO searchRefundTransactionInfo(Long merchantId, String refundOrderNumber);

    /**
     * 根据流水号查询交易详情
     * @param transactionNumber 交易流水号
     * @return
     */
    TransactionInfoDTO searchTradeTransactionInfo(String transactionNumber);
}
