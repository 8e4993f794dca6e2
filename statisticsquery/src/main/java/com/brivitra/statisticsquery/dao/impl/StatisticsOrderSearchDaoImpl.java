/*
 * Keeps three MySQL search tables (pay orders, refund orders and transactions) and their
 * Elasticsearch indices in step, and offers a few MySQL-only lookups. Each list write sends the
 * whole list to its mapper in one call, then replays the same objects to ES as bulk upserts keyed
 * by their business number, flushing every 5000 items. Each time-window delete removes MySQL rows
 * through its mapper and ES documents through a blocking delete-by-query on createTime.
 * Single-item overloads wrap the item in a one-element list and delegate, so every write takes the
 * same path.
 */
package com.brivitra.statisticsquery.dao.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.common.StatisticsFlag;
import com.brivitra.statisticsquery.dal.mapper.StatisticsOrderSearchDalMapper;
import com.brivitra.statisticsquery.dal.mapper.StatisticsRefundOrderSearchDalMapper;
import com.brivitra.statisticsquery.dal.mapper.StatisticsTransactionSearchDalMapper;
import com.brivitra.statisticsquery.dao.StatisticsOrderSearchDao;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchExample;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.dao.model.AutoSqRefundOrderSearch;
import com.brivitra.statisticsquery.dao.model.AutoSqTransactionSearch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.xcontent.XContentType;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.reindex.BulkByScrollResponse;
import org.elasticsearch.index.reindex.DeleteByQueryAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Mirrors the pay order, refund order and transaction search tables into ES indices of the same
 * names; MySQL is written before ES in every method.
 */
@Component
public class StatisticsOrderSearchDaoImpl implements StatisticsOrderSearchDao {
    private static final Logger log = LoggerFactory.getLogger(StatisticsOrderSearchDaoImpl.class);
    /**
     * One shared ES client serves every bulk and delete-by-query call; index and type names are
     * passed literally by each method rather than held here.
     */
    @Autowired
    private TransportClient transportClient;
    /**
     * Serves both the pay order writes and the pay order reads at the bottom of the class.
     */
    @Autowired
    private StatisticsOrderSearchDalMapper statisticsOrderSearchDalMapper;
    @Autowired
    private StatisticsRefundOrderSearchDalMapper statisticsRefundOrderSearchDalMapper;
    @Autowired
    private StatisticsTransactionSearchDalMapper statisticsTransactionSearchDalMapper;

    /**
     * The mapper receives the UN_STATISTICS value, while the ES filter is built by excluding
     * STATISTICS_FINISH, so the two stores select by differently stated flag rules and the two
     * logged counts can differ.
     */
    @Override
    public void deletePayOrderSearchByTime(Date startTime, Date endTime) {
        // The MySQL and ES deletes are separate calls; an ES failure leaves the MySQL rows already
        // removed.
        long mysqlDeleted = statisticsOrderSearchDalMapper.deletePayOrderSearchByTime(startTime, endTime, StatisticsFlag.UN_STATISTICS.value);
        // The range is half-open in epoch milliseconds: with windows 00:00–01:00 and 01:00–02:00,
        // a document stamped exactly 01:00:00.000 is deleted only by the second.
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // createTime在 startTime,endTime之间
        boolQuery.must(QueryBuilders.rangeQuery("createTime").gte(startTime.getTime()).lt(endTime.getTime()));
        // 排除已统计完成的数据
        boolQuery.mustNot(QueryBuilders.termQuery("statisticsFlag", StatisticsFlag.STATISTICS_FINISH.value));
        // Documents flagged STATISTICS_FINISH survive even inside the window; any other flag, or
        // no flag field at all, is deleted.
        BulkByScrollResponse response = DeleteByQueryAction.INSTANCE.newRequestBuilder(transportClient)
                .filter(boolQuery)
                .source("sq_pay_order_search").get();
        // get() blocks until the delete-by-query finishes, so this count is final when logged.
        long esDeleted = response.getDeleted();
        log.info("时间段 {} ~ {} 内支付订单表，mysql删除总数：{},es删除总数：{}", startTime, endTime, mysqlDeleted, esDeleted);
    }

    /**
     * Delegates to the list overload so the single item goes through the same MySQL call and ES
     * bulk path.
     */
    @Override
    public void insertOrUpdatePayOrderSearch(AutoSqPayOrderSearchWithBLOBs order) {
        List<AutoSqPayOrderSearchWithBLOBs> orderList = new ArrayList<AutoSqPayOrderSearchWithBLOBs>();
        orderList.add(order);
        insertOrUpdatePayOrderSearch(orderList);
    }

    @Override
    public void insertOrUpdatePayOrderSearch(List<AutoSqPayOrderSearchWithBLOBs> orderList) {
        // An empty list returns before touching either store; a null list would throw
        // NullPointerException here.
        if (orderList.isEmpty()) {
            log.warn("保存搜索订单集合不能为空");
            return;
        }
        // The whole list reaches MySQL in a single call with no 5000-item split, unlike the ES
        // side below.
        statisticsOrderSearchDalMapper.insertSelectiveOnDuplicateKey(orderList);
        int orderListCommit = 0;
        // Each batch needs a fresh builder; the one sent at a flush is replaced at the flush so
        // that no request is sent twice.
        BulkRequestBuilder bulkRequest = transportClient.prepareBulk();
        for (AutoSqPayOrderSearchWithBLOBs order : orderList) {
            orderListCommit++;
            // The order number is the ES document id, so a repeated order number overwrites the
            // same document.
            IndexRequest indexRequest =
                    transportClient.prepareIndex("sq_pay_order_search",
                            "sq_pay_order_search", order.getOrderNumber())
                            .setSource(JSONObject.toJSONString(order), XContentType.JSON)
                            .request();
            // docAsUpsert creates the document when absent and otherwise merges these fields in;
            // fields fastjson leaves out as null keep their old ES values.
            bulkRequest.add(transportClient.prepareUpdate("sq_pay_order_search",
                    "sq_pay_order_search", order.getOrderNumber())
                    .setDoc(indexRequest)
                    .setDocAsUpsert(true));

            // Resetting the counter means an exact multiple leaves nothing pending: 10000 orders
            // give two bulks and no final call, so no empty bulk is sent, which ES rejects.
            if (orderListCommit % 5000 == 0) {
                orderListCommit = 0;
                // actionGet blocks until the batch is answered, so at most 5000 updates are
                // outstanding at once.
                bulkRequest.execute().actionGet();
                bulkRequest = transportClient.prepareBulk();
                log.warn("需要检查mysql是否也要分批保存orderList");
            }
        }
        // Sends the remainder: with 12001 orders, flushes happen at 5000 and 10000, the counter
        // ends at 2001 and those go here.
        if (orderListCommit > 0) {
            bulkRequest.execute().actionGet();
        }
    }

    /**
     * The mapper gets UN_STATISTICS while ES excludes STATISTICS_FINISH, the same pairing as for
     * pay orders.
     */
    @Override
    public void deleteRefundOrderSearchByTime(Date startTime, Date endTime) {
        // Same window and flag rule as the pay order delete, applied to the refund index.
        long mysqlDeleted = statisticsRefundOrderSearchDalMapper.deleteRefundOrderSearchByTime(startTime, endTime, StatisticsFlag.UN_STATISTICS.value);
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // createTime在 startTime,endTime之间
        boolQuery.must(QueryBuilders.rangeQuery("createTime").gte(startTime.getTime()).lt(endTime.getTime()));
        // 排除已统计完成的数据
        boolQuery.mustNot(QueryBuilders.termQuery("statisticsFlag", StatisticsFlag.STATISTICS_FINISH.value));
        BulkByScrollResponse response = DeleteByQueryAction.INSTANCE.newRequestBuilder(transportClient)
                .filter(boolQuery)
                .source("sq_refund_order_search").get();
        long esDeleted = response.getDeleted();
        log.info("时间段 {} ~ {} 内退款订单表，mysql删除总数：{},es删除总数：{}", startTime, endTime, mysqlDeleted, esDeleted);
    }

    /**
     * Wraps the refund in a one-element list so it shares the list overload's path.
     */
    @Override
    public void insertOrUpdateRefundOrderSearch(AutoSqRefundOrderSearch refundOrder) {
        List<AutoSqRefundOrderSearch> refundOrderList = new ArrayList<AutoSqRefundOrderSearch>();
        refundOrderList.add(refundOrder);
        insertOrUpdateRefundOrderSearch(refundOrderList);
    }

    /**
     * Same flow as the pay order list write, against the refund table and the
     * sq_refund_order_search index.
     */
    @Override
    public void insertOrUpdateRefundOrderSearch(List<AutoSqRefundOrderSearch> refundOrderList) {
        // Empty input returns early; MySQL and ES are both left untouched.
        if (refundOrderList.isEmpty()) {
            log.warn("保存退款搜索数据不能为空");
            return;
        }
        // One mapper call for the whole list, before any ES request is built.
        statisticsRefundOrderSearchDalMapper.insertSelectiveOnDuplicateKey(refundOrderList);
        int refundOrderListCommit = 0;
        BulkRequestBuilder bulkRequest = transportClient.prepareBulk();
        for (AutoSqRefundOrderSearch refundOrder : refundOrderList) {
            refundOrderListCommit++;
            // The refund order number is the ES id, so repeated refund numbers update one
            // document.
            IndexRequest indexRequest =
                    transportClient.prepareIndex("sq_refund_order_search",
                            "sq_refund_order_search", refundOrder.getRefundOrderNumber())
                            .setSource(JSONObject.toJSONString(refundOrder), XContentType.JSON)
                            .request();
            bulkRequest.add(transportClient.prepareUpdate("sq_refund_order_search",
                    "sq_refund_order_search", refundOrder.getRefundOrderNumber())
                    .setDoc(indexRequest)
                    .setDocAsUpsert(true));

            // The counter resets at each 5000th item, so an exact multiple leaves no final bulk.
            if (refundOrderListCommit % 5000 == 0) {
                refundOrderListCommit = 0;
                bulkRequest.execute().actionGet();
                bulkRequest = transportClient.prepareBulk();
                log.warn("需要检查mysql是否也要分批保存refundOrderList");
            }
        }
        // With 7000 refunds, one flush happens at 5000 and the remaining 2000 are sent here.
        if (refundOrderListCommit > 0) {
            bulkRequest.execute().actionGet();
        }
    }

    /**
     * The mapper call takes only the window, with no flag argument.
     */
    @Override
    public void deleteTransactionSearchByTime(Date startTime, Date endTime) {
        // Unlike the order deletes, no statistics flag is filtered here: ES removes every
        // transaction document created in [start, end), whatever its flag.
        long mysqlDeleted = statisticsTransactionSearchDalMapper.deleteTransactionSearchByTime(startTime, endTime);
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // createTime在 startTime,endTime之间
        boolQuery.must(QueryBuilders.rangeQuery("createTime").gte(startTime.getTime()).lt(endTime.getTime()));
        BulkByScrollResponse response = DeleteByQueryAction.INSTANCE.newRequestBuilder(transportClient)
                .filter(boolQuery)
                .source("sq_transaction_search").get();
        long esDeleted = response.getDeleted();
        log.info("时间段 {} ~ {} 内交易表，mysql删除总数：{},es删除总数：{}", startTime, endTime, mysqlDeleted, esDeleted);
    }

    /**
     * Wraps the transaction in a one-element list for the list overload.
     */
    @Override
    public void insertOrUpdateTransactionSearch(AutoSqTransactionSearch transaction) {
        List<AutoSqTransactionSearch> transactionList = new ArrayList<AutoSqTransactionSearch>();
        transactionList.add(transaction);
        insertOrUpdateTransactionSearch(transactionList);
    }

    /**
     * Same flow as the other list writes, against the transaction table and the
     * sq_transaction_search index.
     */
    @Override
    public void insertOrUpdateTransactionSearch(List<AutoSqTransactionSearch> transactionList) {
        // Empty input returns early without touching either store.
        if (transactionList.isEmpty()) {
            log.warn("保存交易搜索数据不能为空");
            return;
        }

        // The whole list goes to MySQL at once; only the ES side is split into batches.
        statisticsTransactionSearchDalMapper.insertSelectiveOnDuplicateKey(transactionList);
        int transactionListCommit = 0;
        BulkRequestBuilder bulkRequest = transportClient.prepareBulk();
        for (AutoSqTransactionSearch transaction : transactionList) {
            transactionListCommit++;
            // The transaction number is the ES id; duplicates in one list become successive
            // upserts of one document, the later one merged over the earlier.
            IndexRequest indexRequest =
                    transportClient.prepareIndex("sq_transaction_search",
                            "sq_transaction_search", transaction.getTransactionNumber())
                            .setSource(JSONObject.toJSONString(transaction), XContentType.JSON)
                            .request();
            bulkRequest.add(transportClient.prepareUpdate("sq_transaction_search",
                    "sq_transaction_search", transaction.getTransactionNumber())
                    .setDoc(indexRequest)
                    .setDocAsUpsert(true));

            // Flush every 5000 updates and start a new builder, resetting the counter.
            if (transactionListCommit % 5000 == 0) {
                transactionListCommit = 0;
                bulkRequest.execute().actionGet();
                bulkRequest = transportClient.prepareBulk();
                log.warn("需要检查mysql是否也要分批保存transactionList");
            }
        }
        // Sends whatever is left after the last full batch, if anything.
        if (transactionListCommit > 0) {
            bulkRequest.execute().actionGet();
        }
    }

    /**
     * Reads from MySQL only; ES is not consulted.
     */
    @Override
    public AutoSqPayOrderSearchWithBLOBs selectOrderByOrderNumberForUpdate(String orderNumber) {
        return statisticsOrderSearchDalMapper.selectByOrderNumberForUpdate(orderNumber);
    }

    /**
     * Filters on order number through the generated example; when several rows match, the first in
     * mapper order wins, and no match gives null.
     */
    @Override
    public AutoSqPayOrderSearch selectOrderByOrderNumber(String orderNumber) {
        AutoSqPayOrderSearchExample example = new AutoSqPayOrderSearchExample();
        example.createCriteria().andOrderNumberEqualTo(orderNumber);
        // selectByExample is used instead of the WithBLOBs variant, so the result is the base type
        // without the BLOB columns.
        List<AutoSqPayOrderSearch> orderList = statisticsOrderSearchDalMapper.selectByExample(example);
        if (orderList.isEmpty()) {
            return null;
        }
        return orderList.get(0);
    }

    /**
     * Passes the caller's criteria through unchanged and returns the rows with BLOB columns.
     */
    @Override
    public List<AutoSqPayOrderSearchWithBLOBs> selectOrderByExampleWithBLOBs(AutoSqPayOrderSearchExample example) {
        return statisticsOrderSearchDalMapper.selectByExampleWithBLOBs(example);
    }

    /**
     * The refund order number is also the refund's ES document id in the writes above, so passing
     * it to the mapper method named for the ES id finds the same record.
     */
    @Override
    public AutoSqRefundOrderSearch selectOrderByRefundOrderNumberForUpdate(String refundOrderNumber) {
        return statisticsRefundOrderSearchDalMapper.selectByEsIdForUpdate(refundOrderNumber);
    }

    /**
     * Transaction lookup goes straight to its mapper by transaction number, the same value used as
     * its ES id.
     */
    @Override
    public AutoSqTransactionSearch selectTransactionByTransactionNumberForUpdate(String transactionNumber) {
        return statisticsTransactionSearchDalMapper.selectByTransactionNumberForUpdate(transactionNumber);
    }
}
