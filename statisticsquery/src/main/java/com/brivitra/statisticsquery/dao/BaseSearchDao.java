/*
 * Builds Elasticsearch queries for order searches and statistics. Two methods wrap a bool query in
 * a search request against a fixed index and type and return it with size zero. The other three
 * query methods return only the bool query. Every filter is added as a must clause, so all
 * conditions combine with AND, and most filters are left out when their value is null or their
 * list is null or empty. setBaseTermQuery supplies the merchant, store and store-user filters
 * shared by both request builders.
 */
package com.brivitra.statisticsquery.dao;

import com.brivitra.statisticsquery.service.model.SearchOrderMerchantPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderStorePageDTO;

import java.util.Date;
import java.util.List;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class BaseSearchDao {

    private final static Logger log = LoggerFactory.getLogger(BaseSearchDao.class);

    /**
     * Injected Elasticsearch client; only the two request builders use it, to open searches on
     * their index.
     */
    @Autowired
    private TransportClient transportClient;


    /**
     * 获取交易统计查询请求
     *
     * @param startDate      开始时间
     * @param endDate        结束时间
     * @param merchantIdList 商户id集合
     * @param storeId        门店id
     * @param storeUserId    店员id
     * @return
     */
    protected SearchRequestBuilder getOrderStatisticsSearchRequest(Date startDate, Date endDate, List<Long> merchantIdList, Long storeId, Long storeUserId) {
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        //基本筛选条件
        this.setBaseTermQuery(boolQuery, merchantIdList, storeId, storeUserId);
        //时间筛选条件
        if (startDate != null) {
            // Together these four bounds keep only statistic rows whose whole window lies inside
            // the range: with start 10:00 and end 11:00, a row from 10:00 to 10:30 matches, but
            // one from 09:30 to 10:30 fails transactionStartTime >= 10:00. A null bound leaves
            // that side open.
            boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(startDate.getTime()));
            boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(startDate.getTime()));
        }
        if (endDate != null) {
            boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").lt(endDate.getTime()));
            boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").lte(endDate.getTime()));
        }
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics")
                .setTypes("sq_order_statistics");
        // The later setQuery call replaces this match-all query, so only boolQuery filters the
        // search.
        search.setQuery(QueryBuilders.matchAllQuery());
        // Size zero makes the response carry no hit documents, only the hit total and any
        // aggregations added to the returned builder.
        search.setQuery(boolQuery).setSize(0);
        return search;
    }

    /**
     * 获取支付订单查询请求
     *
     * @param startDate      筛选开始时间 创建时间
     * @param endDate        筛选结束时间 创建时间
     * @param merchantIdList 商户id集合
     * @param storeId        门店id
     * @param storeUserId    店员id
     * @return
     */
    protected SearchRequestBuilder getPayOrderSearchRequest(Date startDate, Date endDate, List<Long> merchantIdList, Long storeId, Long storeUserId) {
        // Unlike the statistics request, both dates are required here, since getTime is called on
        // each. The createTime range is half-open: start 00:00 day 1 and end 00:00 day 2 covers
        // exactly day 1, and an order at 00:00 day 2 falls into the next range instead.
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        //基本筛选条件
        this.setBaseTermQuery(boolQuery, merchantIdList, storeId, storeUserId);
        //时间筛选条件
        boolQuery.must(QueryBuilders.rangeQuery("createTime").gte(startDate.getTime()).lt(endDate.getTime()));
        SearchRequestBuilder search = transportClient.prepareSearch("sq_pay_order_search")
                .setTypes("sq_pay_order_search");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);
        return search;
    }

    /**
     * 设置用户数据权限基本筛选条件
     *
     * @param boolQuery      es基本查询
     * @param merchantIdList 商户id集合
     * @param storeId        门店id
     * @param storeUserId    店员id
     */
    protected void setBaseTermQuery(BoolQueryBuilder boolQuery, List<Long> merchantIdList, Long storeId, Long storeUserId) {
        // A null or empty merchant list adds no merchant filter at all, so it widens the search
        // rather than matching nothing.
        if (merchantIdList != null && !merchantIdList.isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("merchantId", merchantIdList));
        }
        if (storeId != null) {
            boolQuery.must(QueryBuilders.termQuery("storeId", storeId));
        }
        if (storeUserId != null) {
            boolQuery.must(QueryBuilders.termQuery("storeUserId", storeUserId));
        }
    }


    /**
     * 封装动态查询支付订单列表的默认筛选条件
     *
     * @param condition 确定必须满足的条件
     * @return BoolQueryBuilder
     */
    protected BoolQueryBuilder getOrderPageQuery(SearchOrderPageDTO condition) {

        //查询条件
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // Here both ends of the createTime range are inclusive (gte and lte), unlike the half-open
        // range in getPayOrderSearchRequest, so an order created exactly at the end time is
        // included. The condition itself must not be null.
        if (condition.getStartTime() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("createTime").gte(condition.getStartTime().getTime()));
        }
        if (condition.getEndTime() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("createTime").lte(condition.getEndTime().getTime()));
        }
        if (condition.getMerchantIdList() != null && !condition.getMerchantIdList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("merchantId", condition.getMerchantIdList()));
        }
        if (condition.getStoreId() != null) {
            boolQuery.must(QueryBuilders.termQuery("storeId", condition.getStoreId()));
        }
        if (condition.getStoreUserIdList() != null && !condition.getStoreUserIdList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("storeUserId", condition.getStoreUserIdList()));
        }
        if (!StringUtils.isEmpty(condition.getOrderNumber())) {
            // Prefix match: an order number of "2019" matches every order number that begins with
            // those characters. A null or empty order number adds no filter.
            boolQuery.must(QueryBuilders.prefixQuery("orderNumber", condition.getOrderNumber()));
        }
        if (condition.getQrcodeIdList() != null && !condition.getQrcodeIdList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("qrcodeId", condition.getQrcodeIdList()));
        }
        if (condition.getPayEntry() != null) {
            boolQuery.must(QueryBuilders.termQuery("payEntry", condition.getPayEntry()));
        }
        if (condition.getPayTerminal() != null) {
            boolQuery.must(QueryBuilders.termQuery("payTerminal", condition.getPayTerminal()));
        }
        if (condition.getStatusList() != null && !condition.getStatusList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("status", condition.getStatusList()));
        }
        return boolQuery;
    }

    /**
     * 封装动态查询商户交易统计列表的默认筛选条件
     *
     * @param condition 筛选条件
     * @return
     */
    protected BoolQueryBuilder getOrderMerchantPageQuery(SearchOrderMerchantPageDTO condition) {
        //查询条件
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // Uses the same window containment as getOrderStatisticsSearchRequest: a row must start at
        // or after the start date and end at or before the end date.
        if (condition.getStartDate() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(condition.getStartDate().getTime()));
            boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(condition.getStartDate().getTime()));
        }
        if (condition.getEndDate() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").lt(condition.getEndDate().getTime()));
            boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").lte(condition.getEndDate().getTime()));
        }
        if (condition.getPayEntryList() != null && !condition.getPayEntryList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("payEntry", condition.getPayEntryList()));
        }
        if (condition.getMerchantIdList() != null && !condition.getMerchantIdList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("merchantId", condition.getMerchantIdList()));
        }
        return boolQuery;
    }

    /**
     * 封装动态查询门店统计订单列表的默认筛选条件
     *
     * @param condition 筛选条件
     * @return
     */
    protected BoolQueryBuilder getOrderStorePageQuery(SearchOrderStorePageDTO condition) {
        //查询条件
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        if (condition.getStartTime() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("createTime").gte(condition.getStartTime().getTime()));
        }
        if (condition.getEndTime() != null) {
            boolQuery.must(QueryBuilders.rangeQuery("createTime").lte(condition.getEndTime().getTime()));
        }
        // This query filters on a single merchant id with a term query, while store ids may be
        // given as a list.
        if (condition.getMerchantId() != null) {
            boolQuery.must(QueryBuilders.termQuery("merchantId", condition.getMerchantId()));
        }
        if (condition.getStoreIdList() != null && !condition.getStoreIdList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("storeId", condition.getStoreIdList()));
        }
        if (condition.getStoreUserId() != null) {
            boolQuery.must(QueryBuilders.termQuery("storeUserId", condition.getStoreUserId()));
        }
        if (condition.getPayEntry() != null) {
            boolQuery.must(QueryBuilders.termQuery("payEntry", condition.getPayEntry()));
        }
        if (condition.getStatusList() != null && !condition.getStatusList().isEmpty()) {
            boolQuery.must(QueryBuilders.termsQuery("status", condition.getStatusList()));
        }
        return boolQuery;
    }
}
