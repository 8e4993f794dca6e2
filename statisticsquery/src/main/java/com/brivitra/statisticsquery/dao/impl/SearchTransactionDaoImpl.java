/*
 * Looks up transactions in the Elasticsearch index sq_transaction_search and, for
 * single-transaction lookups, falls back to MySQL through PaymentDalMapper. The paged search
 * builds a bool query from whichever condition fields are set, sorts by createTime descending and
 * maps hits to TransactionPageDTO. Single lookups go through searchTransactionInfo, which queries
 * the index and, on no hit, calls searchTransactionInfoFromDB with the same filters against
 * current and previous tables named by TableCache. searchTradeTransactionInfo follows the same
 * index-then-database path but matches one number across three fields and rejects more than one
 * hit.
 */
package com.brivitra.statisticsquery.dao.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.page.PagingResult;
import com.brivitra.statisticsquery.common.TableCache;
import com.brivitra.statisticsquery.common.TransactionType;
import com.brivitra.statisticsquery.dal.mapper.PaymentDalMapper;
import com.brivitra.statisticsquery.dao.BaseSearchDao;
import com.brivitra.statisticsquery.dao.SearchTransactionDao;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchTransactionPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.TransactionPageDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class SearchTransactionDaoImpl extends BaseSearchDao implements SearchTransactionDao {

    private static final Logger log = LoggerFactory.getLogger(SearchTransactionDaoImpl.class);

    /**
     * Client used for every index query here; each search targets the sq_transaction_search index
     * and type.
     */
    @Autowired
    private TransportClient transportClient;

    /**
     * Mapper for the MySQL fallback; its queries take lists of table names rather than one fixed
     * table.
     */
    @Autowired
    private PaymentDalMapper paymentDalMapper;

    /**
     * Returns one page of transactions plus the total match count; each filter is added only when
     * its field is set, and all added clauses must hold.
     */
    @Override
    public PagingResult<TransactionPageDTO> searchTransactionPage(SearchTransactionPageCondition condition) {
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();

        // The single merchant id is wrapped in a one-element list, or passed as null when absent.
        this.setBaseTermQuery(boolQuery,
                condition.getMerchantId() != null ? Arrays.asList(condition.getMerchantId()) : null,
                condition.getStoreId(), condition.getStoreUserId());

        // Start is inclusive and end exclusive, both as epoch milliseconds, so a time on a shared
        // boundary falls in only one range.
        if (condition.getStartTime() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("createTime").gte(condition.getStartTime().getTime()));
        }
        if (condition.getEndTime() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("createTime").lt(condition.getEndTime().getTime()));
        }
        if (condition.getStatusList() != null && condition.getStatusList().size() > 0) {
            boolQuery.must(QueryBuilders.termsQuery("status", condition.getStatusList()));
        }
        if (condition.getStoreIdList() != null && condition.getStoreIdList().size() > 0) {
            boolQuery.must(QueryBuilders.termsQuery("storeId", condition.getStoreIdList()));
        }
        if (!StringUtils.isEmpty(condition.getOrderNumber())) {
            boolQuery.must(QueryBuilders.termQuery("payOrderNumber", condition.getOrderNumber()));
        }
        // A single payChannelId and a payChannelIdList may both be set; both clauses are then
        // required, so the single id must also be in the list for any hit to match.
        if (condition.getPayChannelId() != null) {
            boolQuery.must(QueryBuilders.termQuery("payChannelId", condition.getPayChannelId()));
        }
        if (condition.getReconciliationFlag() != null) {
            boolQuery.must(QueryBuilders.termQuery("reconciliationFlag", condition.getReconciliationFlag()));
        }
        if (condition.getPayChannelIdList() != null && condition.getPayChannelIdList().size() > 0) {
            boolQuery.must(QueryBuilders.termsQuery("payChannelId", condition.getPayChannelIdList()));
        }
        if (!StringUtils.isEmpty(condition.getTradeTransactionNumber())) {
            boolQuery.must(QueryBuilders.termQuery("tradeTransactionNumber", condition.getTradeTransactionNumber()));
        }
        if (condition.getType() != null) {
            boolQuery.must(QueryBuilders.termQuery("type", condition.getType()));
        }

        SearchRequestBuilder search = transportClient
                .prepareSearch("sq_transaction_search")
                .setTypes("sq_transaction_search");

        // From and size come from the condition's page; results are ordered newest first by
        // createTime.
        search.setQuery(boolQuery)
                .setFrom(condition.getPage().getFirstResult())
                .setSize(condition.getPage().getEveryPageCount())
                .addSort(SortBuilders.fieldSort("createTime").order(SortOrder.DESC));

        SearchResponse searchResponse = search.execute().actionGet();
        // totalHits counts every match in the index, length only the hits returned for this page.
        long totalHits = searchResponse.getHits().totalHits;
        long length = searchResponse.getHits().getHits().length;
        log.info("共查询到[{}]条数据,处理数据条数[{}]", totalHits, length);

        List<TransactionPageDTO> dtoList = new ArrayList<>();

        // Hits are converted only on an HTTP 200 status; otherwise the list stays empty but
        // totalHits is still returned.
        if (searchResponse.status().getStatus() == 200) {
            for (SearchHit searchHit : searchResponse.getHits().getHits()) {
                // The hit's document id is put into the source map under the key id before the
                // source is parsed with fastjson.
                searchHit.getSourceAsMap().put("id", searchHit.getId());
                TransactionPageDTO dto = JSONObject.parseObject(searchHit.getSourceAsString(), TransactionPageDTO.class);
                dtoList.add(dto);
            }
        }

        return new PagingResult<>(totalHits, dtoList);
    }

    /**
     * Looks up by transaction number alone, newest index hit first, falling back to the database
     * when the index has none.
     */
    @Override
    public TransactionInfoDTO searchTransactionInfo(String transactionNumber) {
        return this.searchTransactionInfo(transactionNumber, null, null, null, null);
    }

    /**
     * Restricts the lookup to payment transactions of one merchant with the given pay order
     * number; index first, then database.
     */
    @Override
    public TransactionInfoDTO searchPayTransactionInfo(Long merchantId, String payOrderNumber) {
        return this.searchTransactionInfo(null, TransactionType.PAYMENT, merchantId, payOrderNumber, null);
    }

    @Override
    public TransactionInfoDTO searchTransactionInfoFromDB(String transactionNumber) {
        return this.searchTransactionInfoFromDB(transactionNumber, null, null, null, null);
    }

    @Override
    public TransactionInfoDTO searchPayTransactionInfoFromDB(Long merchantId, String payOrderNumber) {
        return this.searchTransactionInfoFromDB(null, TransactionType.PAYMENT, merchantId, payOrderNumber, null);
    }

    /**
     * Refund lookup by merchant and refund order number; index first, then database.
     */
    @Override
    public TransactionInfoDTO searchRefundTransactionInfo(Long merchantId, String refundOrderNumber) {
        return this.searchTransactionInfo(null, TransactionType.REFUND, merchantId, null, refundOrderNumber);
    }

    /**
     * Finds the single transaction whose transactionNumber, tradeTransactionNumber or
     * acquirerNumber matches the given number, checking the index before MySQL.
     */
    @Override
    public TransactionInfoDTO searchTradeTransactionInfo(String number) {
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();

        // A multi-match query spreads one number over three fields; an empty number adds no
        // clause, and a bool query without clauses matches every document.
        if (!StringUtils.isEmpty(number)) {
            boolQuery.must(QueryBuilders.multiMatchQuery(number,
                    new String[]{"transactionNumber", "tradeTransactionNumber", "acquirerNumber"}));
        }

        SearchRequestBuilder search = transportClient
                .prepareSearch("sq_transaction_search")
                .setTypes("sq_transaction_search");

        search.setQuery(boolQuery);
        search.addSort(SortBuilders.fieldSort("createTime").order(SortOrder.DESC));

        SearchResponse searchResponse = search.execute().actionGet();

        // More than one hit makes the number ambiguous, so an exception is thrown instead of
        // picking one; exactly one hit is parsed and returned.
        if (searchResponse.status().getStatus() == 200 && searchResponse.getHits().getHits().length > 0) {
            if (searchResponse.getHits().getHits().length > 1) {
                throw new IllegalArgumentException("参数错误，该条件下存在多条交易");
            }
            return JSONObject.parseObject(
                    searchResponse.getHits().getHits()[0].getSourceAsString(),
                    TransactionInfoDTO.class);
        }

        // Reached on no hit or a non-200 status; the current time is passed as both TableCache
        // arguments, and the previous tables derive from those names.
        String currentOrderPayTable = TableCache.getOrderPayTableName(new Date(), new Date());
        String previousOrderPayTable = TableCache.getPreviousOrderPayTableName(currentOrderPayTable);
        String currentOrderTransactionTable = TableCache.getOrderTransactionTableName(new Date(), new Date());
        String previousOrderTransactionTable = TableCache.getPreviousOrderTransactionTableName(currentOrderTransactionTable);

        // If any of the four table names is empty the lookup returns null rather than querying a
        // partial set of tables.
        if (StringUtils.isEmpty(currentOrderPayTable)
                || StringUtils.isEmpty(previousOrderPayTable)
                || StringUtils.isEmpty(currentOrderTransactionTable)
                || StringUtils.isEmpty(previousOrderTransactionTable)) {
            return null;
        } else {
            List<String> orderPayTableList = Arrays.asList(currentOrderPayTable, previousOrderPayTable);
            List<String> orderTransactionTableList = Arrays.asList(currentOrderTransactionTable, previousOrderTransactionTable);
            log.warn("查询mysql表名:{},{}",
                    JSONObject.toJSONString(orderTransactionTableList),
                    JSONObject.toJSONString(orderPayTableList));

            // The mapper receives both table lists, current first, and the raw number; the result
            // is logged and returned as is.
            TransactionInfoDTO dto = paymentDalMapper.selectTransactionInfoByMultiField(orderTransactionTableList,
                    orderPayTableList, number);
            log.warn("查询条件:{}下mysql交易表结果：{}", number, JSONObject.toJSONString(dto));
            return dto;
        }
    }

    /**
     * Builds an exact-term query from each non-empty argument, so callers choose filters by
     * passing null for the rest.
     */
    private TransactionInfoDTO searchTransactionInfo(String transactionNumber,
                                                     TransactionType transactionType,
                                                     Long merchantId,
                                                     String payOrderNumber,
                                                     String refundOrderNumber) {

        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();

        if (!StringUtils.isEmpty(transactionNumber)) {
            boolQuery.must(QueryBuilders.termQuery("transactionNumber", transactionNumber));
        }
        if (transactionType != null) {
            boolQuery.must(QueryBuilders.termQuery("type", transactionType.value));
        }
        if (merchantId != null) {
            boolQuery.must(QueryBuilders.termQuery("merchantId", merchantId));
        }
        if (!StringUtils.isEmpty(payOrderNumber)) {
            boolQuery.must(QueryBuilders.termQuery("payOrderNumber", payOrderNumber));
        }
        if (!StringUtils.isEmpty(refundOrderNumber)) {
            boolQuery.must(QueryBuilders.termQuery("refundOrderNumber", refundOrderNumber));
        }

        SearchRequestBuilder search = transportClient
                .prepareSearch("sq_transaction_search")
                .setTypes("sq_transaction_search");

        search.setQuery(boolQuery);
        // Without an explicit size the search returns Elasticsearch's default number of hits, and
        // the descending createTime sort makes the first hit the newest match.
        search.addSort(SortBuilders.fieldSort("createTime").order(SortOrder.DESC));

        SearchResponse searchResponse = search.execute().actionGet();

        // Unlike the trade lookup, several hits are accepted here and only the newest is returned.
        if (searchResponse.status().getStatus() == 200 && searchResponse.getHits().getHits().length > 0) {
            return JSONObject.parseObject(
                    searchResponse.getHits().getHits()[0].getSourceAsString(),
                    TransactionInfoDTO.class);
        }
        // Any miss or non-200 status falls through to MySQL with the same five arguments.
        return searchTransactionInfoFromDB(transactionNumber, transactionType, merchantId, payOrderNumber, refundOrderNumber);
    }

    /**
     * Returns null if any of the four TableCache table names is empty; otherwise queries the
     * mapper with both table lists and the filters.
     */
    private TransactionInfoDTO searchTransactionInfoFromDB(String transactionNumber, TransactionType transactionType,
                                                           Long merchantId, String payOrderNumber, String refundOrderNumber) {
        String currentOrderPayTable = TableCache.getOrderPayTableName(new Date(), new Date());
        String previousOrderPayTable = TableCache.getPreviousOrderPayTableName(currentOrderPayTable);
        String currentOrderTransactionTable = TableCache.getOrderTransactionTableName(new Date(), new Date());
        String previousOrderTransactionTable = TableCache.getPreviousOrderTransactionTableName(currentOrderTransactionTable);

        if (StringUtils.isEmpty(currentOrderPayTable)
                || StringUtils.isEmpty(previousOrderPayTable)
                || StringUtils.isEmpty(currentOrderTransactionTable)
                || StringUtils.isEmpty(previousOrderTransactionTable)) {
            return null;
        } else {
            List<String> orderPayTableList = Arrays.asList(currentOrderPayTable, previousOrderPayTable);
            List<String> orderTransactionTableList = Arrays.asList(currentOrderTransactionTable, previousOrderTransactionTable);
            log.warn("查询mysql表名:{},{}", JSONObject.toJSONString(orderTransactionTableList), JSONObject.toJSONString(orderPayTableList));

            // A null transactionType becomes a null type value, so the mapper receives either the
            // enum's value or null for that filter.
            TransactionInfoDTO dto = paymentDalMapper.selectTransactionInfo(orderTransactionTableList, orderPayTableList,
                    transactionNumber, transactionType == null ? null : transactionType.value, merchantId, payOrderNumber, refundOrderNumber);
            log.warn("查询条件:{},{},{},{},{}下mysql交易表结果：{}", transactionNumber, transactionType, merchantId,
                    payOrderNumber, refundOrderNumber, JSONObject.toJSONString(dto));
            return dto;
        }
    }
}
