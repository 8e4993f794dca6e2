/*
 * Keeps order statistics detail rows in MySQL, through the mapper, and in the Elasticsearch index
 * "sq_order_statistics" in step. A time-range delete removes matching rows from MySQL and then
 * from the index. Upserts write the records to both stores in batches of 5000, flushing the MySQL
 * batch before sending the matching bulk request. A lookup by esId is passed straight to the
 * mapper.
 */
package com.brivitra.statisticsquery.dao.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.dal.mapper.StatisticsOrderDetailDalMapper;
import com.brivitra.statisticsquery.dao.StatisticsOrderDetailDao;
import com.brivitra.statisticsquery.dao.model.AutoSqOrderStatistics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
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

@Component
public class StatisticsOrderDetailDaoImpl implements StatisticsOrderDetailDao {
    private static final Logger log = LoggerFactory.getLogger(StatisticsOrderDetailDaoImpl.class);
    @Autowired
    private TransportClient transportClient;
    @Autowired
    private StatisticsOrderDetailDalMapper statisticsOrderDetailDalMapper;

    @Override
    public void deleteStatisticsByTime(Date transactionStartTime, Date transactionEndTime) {
        // MySQL is cleared first; its count is only logged together with the index count.
        long mysqlDeleted = statisticsOrderDetailDalMapper.deleteStatisticsByTime(transactionStartTime, transactionEndTime);

        // Both clauses must match, with dates compared as epoch milliseconds. For a range of 10:00
        // to 11:00, a document from 10:00 to 10:30 is deleted, but one from 09:50 to 10:10 is
        // kept.
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // es中存在交易开始时间在 transactionStartTime ~ transactionEndTime之间的数据
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(transactionStartTime.getTime()).lt(transactionEndTime.getTime()));
        // es中存在交易结束时间在 transactionStartTime ~ transactionEndTime之内的数据
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(transactionStartTime.getTime()).lte(transactionEndTime.getTime()));
        // get() blocks until the delete-by-query finishes, so getDeleted() is the final number of
        // documents removed.
        BulkByScrollResponse response = DeleteByQueryAction.INSTANCE.newRequestBuilder(transportClient)
                .filter(boolQuery)
                .source("sq_order_statistics").get();
        long esDeleted = response.getDeleted();
        log.info("时间段 {} ~ {} 内，mysql删除总数：{},es删除总数：{}", transactionStartTime, transactionEndTime, mysqlDeleted, esDeleted);
    }

    @Override
    public void insertSelectiveOnDuplicateKey(Map<String, AutoSqOrderStatistics> allDetailMap) {
        // An empty map returns before either store is touched.
        if (allDetailMap.isEmpty()) {
            log.warn("保存统计明细集合不能为空");
            return;
        }
        List<AutoSqOrderStatistics> orderDetailList = new ArrayList<>();
        BulkRequestBuilder bulkRequest = transportClient.prepareBulk();
        for (Map.Entry<String, AutoSqOrderStatistics> entry : allDetailMap.entrySet()) {
            // A blank esId is only logged; the record is still written, because the document id
            // comes from the map key.
            if (StringUtils.isEmpty(entry.getValue().getEsId())) {
                log.error("es_id:为空{}", JSONObject.toJSONString(entry.getValue()));
            }
            orderDetailList.add(entry.getValue());
            // The IndexRequest only carries the JSON source; the update with docAsUpsert merges
            // its fields into an existing document or creates it.
            IndexRequest indexRequest = transportClient.prepareIndex("sq_order_statistics",
                    "sq_order_statistics", entry.getKey())
                    .setSource(JSONObject.toJSONString(entry.getValue()), XContentType.JSON)
                    .request();
            bulkRequest.add(transportClient.prepareUpdate("sq_order_statistics",
                    "sq_order_statistics", entry.getKey())
                    .setDoc(indexRequest)
                    .setDocAsUpsert(true));
            // With 12000 entries, batches are flushed at 5000 and 10000, and the remaining 2000
            // are sent after the loop. A new bulk builder starts each batch empty.
            if (orderDetailList.size() % 5000 == 0) {
                statisticsOrderDetailDalMapper.insertSelectiveOnDuplicateKey(orderDetailList);
                orderDetailList.clear();
                bulkRequest.execute().actionGet();
                bulkRequest = transportClient.prepareBulk();
            }
        }
        // When the count is an exact multiple of 5000, the list is empty here and nothing more is
        // sent.
        if (!orderDetailList.isEmpty()) {
            statisticsOrderDetailDalMapper.insertSelectiveOnDuplicateKey(orderDetailList);
            bulkRequest.execute().actionGet();
        }
    }

    @Override
    public AutoSqOrderStatistics selectByEsIdForUpdate(String esId) {
        return statisticsOrderDetailDalMapper.selectByEsIdForUpdate(esId);
    }
}
