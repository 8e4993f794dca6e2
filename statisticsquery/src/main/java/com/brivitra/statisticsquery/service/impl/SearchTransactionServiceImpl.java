/*
 * Serves transaction reads as one paged search plus six single-record lookups, keyed by
 * transaction number, by merchant id with a pay or refund order number, or by a lone trade number.
 * The two FromDB methods differ from their plain twins only in which DAO method they call. The
 * injected DAO is the only state.
 */
package com.brivitra.statisticsquery.service.impl;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.dao.SearchTransactionDao;
import com.brivitra.statisticsquery.service.BaseService;
import com.brivitra.statisticsquery.service.SearchTransactionService;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionPageDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Delegates each query straight to SearchTransactionDao with no checks. Arguments and results,
 * including nulls, pass through unchanged.
 */
@Service
public class SearchTransactionServiceImpl extends BaseService implements SearchTransactionService {

    private static final Logger log = LoggerFactory.getLogger(SearchTransactionServiceImpl.class);

    /**
     * Shared by every method. This class keeps no other field that a call reads or changes.
     */
    @Autowired
    private SearchTransactionDao searchTransactionDao;

    @Override
    public PagingResult<TransactionPageDTO> searchTransactionPage(SearchTransactionPageCondition condition) {
        // Paging and filtering come entirely from the condition, which is handed over as is.
        return searchTransactionDao.searchTransactionPage(condition);
    }

    @Override
    public TransactionInfoDTO searchTransactionInfo(String transactionNumber) {
        return searchTransactionDao.searchTransactionInfo(transactionNumber);
    }

    @Override
    public TransactionInfoDTO searchPayTransactionInfo(Long merchantId, String payOrderNumber) {
        // Same merchant and pay order number pair that the order detail lookup uses to attach a
        // pay transaction to an order.
        return searchTransactionDao.searchPayTransactionInfo(merchantId, payOrderNumber);
    }

    @Override
    public TransactionInfoDTO searchTransactionInfoFromDB(String transactionNumber) {
        return searchTransactionDao.searchTransactionInfoFromDB(transactionNumber);
    }

    @Override
    public TransactionInfoDTO searchPayTransactionInfoFromDB(Long merchantId, String payOrderNumber) {
        // FromDB twin of searchPayTransactionInfo, taking the same key pair.
        return searchTransactionDao.searchPayTransactionInfoFromDB(merchantId, payOrderNumber);
    }

    @Override
    public TransactionInfoDTO searchRefundTransactionInfo(Long merchantId, String refundOrderNumber) {
        // Same merchant and refund order number pair that the refund lookups in the order service
        // use.
        return searchTransactionDao.searchRefundTransactionInfo(merchantId, refundOrderNumber);
    }

    @Override
    public TransactionInfoDTO searchTradeTransactionInfo(String number) {
        // The number is passed on as it stands, with no check on which kind of number it is.
        return searchTransactionDao.searchTradeTransactionInfo(number);
    }
}
