/*
 * Answers pay and refund order list, statistics and detail queries, mainly against the
 * Elasticsearch indexes sq_pay_order_search and sq_refund_order_search through one injected
 * TransportClient. List and chart methods take a bool query from inherited builders such as
 * getOrderPageQuery, run it, and map either hits or aggregation buckets into DTOs, with money sums
 * rounded half-up to two decimals. Single pay or refund lookups try the index first and fall back
 * to MySQL tables named by TableCache when no hit comes back. Channel order details are read from
 * the old data source by pay entry, or from per-day channel tables by pay channel. The methods
 * share only the injected client and mappers and keep no state between calls.
 */
package com.brivitra.statisticsquery.dao.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.statisticsquery.common.PayChannel;
import com.brivitra.statisticsquery.common.PayEntry;
import com.brivitra.statisticsquery.common.TableCache;
import com.brivitra.statisticsquery.dal.dto.MerchantIdAndAgentIdDTO;
import com.brivitra.statisticsquery.dal.mapper.PaymentDalMapper;
import com.brivitra.statisticsquery.dal.mapper.StatisticsOrderSearchDalMapper;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldPaymentDalMapper;
import com.brivitra.statisticsquery.dao.BaseSearchDao;
import com.brivitra.statisticsquery.dao.SearchOrderDao;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchExample;
import com.brivitra.statisticsquery.dao.model.AutoSqPayOrderSearchWithBLOBs;
import com.brivitra.statisticsquery.service.model.SearchOrderPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderStorePageDTO;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoAlipayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoBestpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoLklpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoMybankpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderInfoWxpayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsStatusDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.RefundOrderInfoDTO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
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
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.MultiBucketsAggregation;
import org.elasticsearch.search.aggregations.bucket.terms.LongTerms;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.metrics.cardinality.InternalCardinality;
import org.elasticsearch.search.aggregations.metrics.sum.Sum;
import org.elasticsearch.search.aggregations.metrics.valuecount.InternalValueCount;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Reads pay and refund orders from Elasticsearch indexes. Single-order lookups fall back to MySQL
 * tables resolved through TableCache, and channel order details come from per-channel tables.
 */
@Component
public class SearchOrderDaoImpl extends BaseSearchDao implements SearchOrderDao {

    private static final Logger log = LoggerFactory.getLogger(SearchOrderDaoImpl.class);

    /**
     * Client for every Elasticsearch search in this class; each query targets either the pay order
     * index or the refund order index.
     */
    @Autowired
    private TransportClient transportClient;

    /**
     * Mapper for the current MySQL payment tables. It takes the table name as an argument on each
     * call, either from TableCache or built from a date suffix.
     */
    @Autowired
    private PaymentDalMapper paymentDalMapper;

    /**
     * Mapper on the old read data source, used here for agent ids by merchant and for channel
     * orders looked up by order id.
     */
    @Autowired
    private OldPaymentDalMapper oldPaymentDalMapper;

    /**
     * Generated-criteria mapper over the MySQL table that mirrors the pay order search index, used
     * only by searchOrderPageFromDb.
     */
    @Autowired
    private StatisticsOrderSearchDalMapper statisticsOrderSearchDalMapper;

    /**
     * Pages through matching pay orders, newest first by createTime, and adds a commission amount
     * to each. from and size come straight from the page, so with the default index settings a
     * from plus size above 10000 is rejected by Elasticsearch.
     */
    @Override
    public PagingResult<OrderPageDTO> searchOrderPage(SearchOrderPageDTO condition, Page page) {
        // 查询条件
        BoolQueryBuilder boolQuery = getOrderPageQuery(condition);

        // 查询接口
        SearchRequestBuilder search = transportClient.prepareSearch("sq_pay_order_search")
            .setTypes("sq_pay_order_search");
        search.setQuery(boolQuery)
            .setFrom(page.getFirstResult())
            .setSize(page.getEveryPageCount())
            .addSort(SortBuilders.fieldSort("createTime").order(SortOrder.DESC));

        // actionGet blocks the calling thread until the search completes.
        SearchResponse searchResponse = search.execute().actionGet();

        // totalHits counts every matching document, while length is only the hits on this page, so
        // it is at most the page size.
        long totalHits = searchResponse.getHits().totalHits;
        long length = searchResponse.getHits().getHits().length;
        log.info("共查询到[{}]条数据,处理数据条数[{}]", totalHits, length);

        List<OrderPageDTO> dtoList = new ArrayList<>();
        // Any non-200 status leaves the list empty, while totalHits from the same response is
        // still returned as the total.
        if (searchResponse.status().getStatus() == 200) {
            // getHits holds only the current page, so this loop handles at most getEveryPageCount
            // hits.
            for(SearchHit searchHit : searchResponse.getHits().getHits()){
                // Source JSON is mapped onto OrderPageDTO by property name; fastjson by default
                // skips source fields that have no matching property.
                OrderPageDTO dto = JSONObject.parseObject(searchHit.getSourceAsString(), OrderPageDTO.class);
                BigDecimal orderAmount = dto.getOrderAmount();
                BigDecimal refundAmount = dto.getRefundAmount() == null ? BigDecimal.ZERO : dto.getRefundAmount();
                // Commission is the order amount minus the refund amount. A missing refund counts
                // as zero, e.g. 100.00 with no refund gives 100.00, and 100.00 with 30.00 refunded
                // gives 70.00. orderAmount must be present in every indexed document, or subtract
                // throws.
                dto.setCommissionAmount(orderAmount.subtract(refundAmount));
                dtoList.add(dto);
            }
        }

        return new PagingResult<>(totalHits, dtoList);
    }

    /**
     * Returns the same PagingResult shape and the same commission rule as searchOrderPage, but
     * reads the MySQL copy ordered by create_time descending.
     */
    @Override
    public PagingResult<OrderPageDTO> searchOrderPageFromDb(SearchOrderPageDTO condition, Page page) {
        // Same filters as getOrderPageQuery, on the MySQL copy of the index
        AutoSqPayOrderSearchExample example = new AutoSqPayOrderSearchExample();
        AutoSqPayOrderSearchExample.Criteria criteria = example.createCriteria();
        // Each filter is optional: a null value or empty list adds no criterion, and with none set
        // every row is counted and paged.
        if (condition.getStartTime() != null) {
            criteria.andCreateTimeGreaterThanOrEqualTo(condition.getStartTime());
        }
        if (condition.getEndTime() != null) {
            criteria.andCreateTimeLessThanOrEqualTo(condition.getEndTime());
        }
        if (condition.getMerchantIdList() != null && !condition.getMerchantIdList().isEmpty()) {
            criteria.andMerchantIdIn(condition.getMerchantIdList());
        }
        if (condition.getStoreId() != null) {
            criteria.andStoreIdEqualTo(condition.getStoreId());
        }
        if (condition.getStoreUserIdList() != null && !condition.getStoreUserIdList().isEmpty()) {
            criteria.andStoreUserIdIn(condition.getStoreUserIdList());
        }
        // Order number is a prefix match, so "ABC" becomes LIKE "ABC%". A % or _ inside the given
        // number also acts as a LIKE wildcard.
        if (!StringUtils.isEmpty(condition.getOrderNumber())) {
            criteria.andOrderNumberLike(condition.getOrderNumber() + "%");
        }
        if (condition.getQrcodeIdList() != null && !condition.getQrcodeIdList().isEmpty()) {
            criteria.andQrcodeIdIn(condition.getQrcodeIdList());
        }
        if (condition.getPayEntry() != null) {
            criteria.andPayEntryEqualTo(condition.getPayEntry());
        }
        if (condition.getPayTerminal() != null) {
            criteria.andPayTerminalEqualTo(condition.getPayTerminal());
        }
        if (condition.getStatusList() != null && !condition.getStatusList().isEmpty()) {
            criteria.andStatusIn(condition.getStatusList());
        }
        // The count runs before the page and order clause are attached to the example, so the
        // total covers all matching rows, not just this page.
        long total = statisticsOrderSearchDalMapper.countByExample(example);
        // The generator plugin page carries offset and limit. With offset 40 and limit 20 the
        // select returns rows 41 to 60 of the create_time descending order.
        com.triman.mybatis.generator.plugin.Page limit = new com.triman.mybatis.generator.plugin.Page();
        limit.setOffset(page.getFirstResult());
        limit.setLimit(page.getEveryPageCount());
        example.setPage(limit);
        example.setOrderByClause("create_time desc");

        List<OrderPageDTO> dtoList = new ArrayList<>();
        for (AutoSqPayOrderSearchWithBLOBs order : statisticsOrderSearchDalMapper.selectByExampleWithBLOBs(example)) {
            OrderPageDTO dto = new OrderPageDTO();
            // Properties are copied by matching name and type. Commission is then computed as on
            // the index path, and a null orderAmount throws here as well.
            BeanUtils.copyProperties(order, dto);
            BigDecimal refundAmount = dto.getRefundAmount() == null ? BigDecimal.ZERO : dto.getRefundAmount();
            dto.setCommissionAmount(dto.getOrderAmount().subtract(refundAmount));
            dtoList.add(dto);
        }
        return new PagingResult<>(total, dtoList);
    }

    /**
     * Computes totals over the whole filtered set plus per pay entry counts and amounts, returning
     * no documents.
     */
    @Override
    public OrderPageAggregateDTO searchOrderPageStatistics(SearchOrderPageDTO condition) {
        // 查询条件
        BoolQueryBuilder boolQuery = getOrderPageQuery(condition);

        // 查询接口
        SearchRequestBuilder search = transportClient.prepareSearch("sq_pay_order_search")
                .setTypes("sq_pay_order_search");
        // This match-all query is replaced by the next setQuery call, so the filters from
        // getOrderPageQuery are what apply.
        search.setQuery(QueryBuilders.matchAllQuery());
        // Size 0 returns no hits, only aggregations, since only the totals are read.
        search.setQuery(boolQuery).setSize(0);

        // 构建聚合
        AggregationBuilder payEntryAgg = AggregationBuilders.terms("payEntry").field("payEntry");
        // Value count of orderId counts documents carrying an orderId, not distinct orders.
        AggregationBuilder orderCountAgg = AggregationBuilders.count("orderCount").field("orderId");
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount");
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount");
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount");
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount");
        // The same count and sum builders are also added as sub-aggregations under payEntry. Names
        // need only be unique within one level, so top-level totals and per-bucket values do not
        // clash.
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount");
        // 添加聚合
        search.addAggregation(orderCountAgg)
                .addAggregation(orderAmountAgg)
                .addAggregation(discountAmountAgg)
                .addAggregation(realPayAmountAgg)
                .addAggregation(paidInAmountAgg)
                .addAggregation(refundAmountAgg)
                .addAggregation(payEntryAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg));

        // 响应数据
        SearchResponse searchResponse = search.execute().actionGet();

        // 解析聚合结果
        InternalValueCount orderCountSum = searchResponse.getAggregations().get("orderCount");
        Sum orderAmountSum = searchResponse.getAggregations().get("orderAmount");
        Sum discountAmountSum = searchResponse.getAggregations().get("discountAmount");
        Sum realPayAmountSum = searchResponse.getAggregations().get("realPayAmount");
        Sum paidInAmountSum = searchResponse.getAggregations().get("paidInAmount");
        Sum refundAmountSum = searchResponse.getAggregations().get("refundAmount");
        // payEntry is a terms aggregation with no size set, so only the default top buckets by
        // document count come back. Entries beyond that are left out of payEntryList but still
        // counted in the totals.
        MultiBucketsAggregation payEntryTerms = searchResponse.getAggregations().get("payEntry");

        OrderPageAggregateDTO dto = new OrderPageAggregateDTO();
        dto.setOrderCount(orderCountSum.getValue());
        // Sums come back as double and are rounded half-up to 2 places. For example, 0.1 + 0.2
        // summed as 0.30000000000000004 becomes 0.30. With no matching documents the sum is 0.0,
        // giving 0.00.
        dto.setOrderAmount(BigDecimal.valueOf(orderAmountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        dto.setDiscountAmount(BigDecimal.valueOf(discountAmountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        dto.setRealPayAmount(BigDecimal.valueOf(realPayAmountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        dto.setPaidInAmount(BigDecimal.valueOf(paidInAmountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        dto.setRefundAmount(BigDecimal.valueOf(refundAmountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));

        List<OrderStatisticsPayEntryDTO> payEntryList = new ArrayList<>();
        // Buckets arrive in descending document count, and payEntryList keeps that order.
        for(MultiBucketsAggregation.Bucket payEntryBucket : payEntryTerms.getBuckets()){
            OrderStatisticsPayEntryDTO item = new OrderStatisticsPayEntryDTO();
            // Bucket keys are parsed as Byte. A payEntry value outside -128..127 throws
            // NumberFormatException and fails the whole statistics call.
            Byte payEntryValue = Byte.valueOf(payEntryBucket.getKey().toString());
            InternalValueCount orderCount = payEntryBucket.getAggregations().get("orderCount");
            Sum orderAmount = payEntryBucket.getAggregations().get("orderAmount");
            item.setPayEntry(payEntryValue);
            item.setOrderCount(orderCount.getValue());
            // Per-entry amounts are rounded separately from the total, so their sum can differ
            // from the total in the last digit. Two entries of 0.005 each round to 0.01, giving
            // 0.02, while their total 0.01 stays 0.01.
            item.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
            payEntryList.add(item);
        }
        dto.setPayEntryList(payEntryList);
        return dto;
    }

    /**
     * Ranks stores by summed order amount and returns one page of per-store totals, with the store
     * count as the total.
     */
    @Override
    public PagingResult<OrderStoreStatisticsPageDTO> searchOrderStorePage(SearchOrderStorePageDTO condition,
            Page page) {
        // 查询条件
        BoolQueryBuilder boolQuery = getOrderStorePageQuery(condition);
        // 查询接口
        SearchRequestBuilder search = transportClient.prepareSearch("sq_pay_order_search")
                .setTypes("sq_pay_order_search");
        search.setQuery(QueryBuilders.matchAllQuery());
        // Only aggregations are read, so no hits are fetched.
        search.setQuery(boolQuery).setSize(0);

        // 构建聚合
        AggregationBuilder storeIdCountAgg = AggregationBuilders.cardinality("storeIdCount").field("storeId");

        // Size is page number times page size, so every bucket up to the end of the requested page
        // is fetched. Page 3 with 20 per page asks for 60 stores, and the loop below skips those
        // before getFirstResult. Buckets sort by the orderAmount sub-aggregation, descending, so
        // that sub-aggregation must keep this name.
        AggregationBuilder storeIdAgg = AggregationBuilders
                .terms("storeId")
                .field("storeId")
                .size(page.getPageNO() * page.getEveryPageCount())
                .order(Terms.Order.aggregation("orderAmount",false));
        AggregationBuilder orderCountAgg = AggregationBuilders.count("orderCount").field("orderId");
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount");
        // refundCount is a numeric field on each document that is summed, not a count of
        // documents.
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount");
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount");
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount");
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount");
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount");
        // 添加聚合
        search.addAggregation(storeIdCountAgg)
                .addAggregation(storeIdAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg)
                        .subAggregation(refundCountAgg).subAggregation(refundAmountAgg).subAggregation(realPayAmountAgg)
                        .subAggregation(discountAmountAgg).subAggregation(paidInAmountAgg));

        // 响应数据
        SearchResponse searchResponse = search.execute().actionGet();

        // 解析聚合结果
        InternalCardinality internalCardinality = searchResponse.getAggregations().get("storeIdCount");

        List<OrderStoreStatisticsPageDTO> dtoList = new ArrayList<>();
        // The cast to LongTerms requires storeId to be indexed as a long field. Any other mapping
        // gives a different Terms type and a ClassCastException.
        LongTerms storeTerms = searchResponse.getAggregations().get("storeId");
        // Starts at getFirstResult() and stops at the bucket count. A page past the last store
        // gives an empty list, and the last page may be short.
        for(int i = page.getFirstResult(); i < storeTerms.getBuckets().size(); i++){
            LongTerms.Bucket storeIdBucket = storeTerms.getBuckets().get(i);
            // The bucket key is the storeId value, parsed back into a Long through its string
            // form.
            Long storeId = Long.valueOf(storeIdBucket.getKey().toString());
            InternalValueCount orderCount = storeIdBucket.getAggregations().get("orderCount");
            Sum orderAmount = storeIdBucket.getAggregations().get("orderAmount");
            Sum refundCount = storeIdBucket.getAggregations().get("refundCount");
            Sum refundAmount = storeIdBucket.getAggregations().get("refundAmount");
            Sum realPayAmount = storeIdBucket.getAggregations().get("realPayAmount");
            Sum discountAmount = storeIdBucket.getAggregations().get("discountAmount");
            Sum paidInAmount = storeIdBucket.getAggregations().get("paidInAmount");
            OrderStoreStatisticsPageDTO dto = new OrderStoreStatisticsPageDTO();
            dto.setStoreId(storeId);
            dto.setOrderCount(orderCount.getValue());
            dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
            // refundCount is summed as a double and truncated to long. A sum like 3.0 becomes 3.
            dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
            dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
            dto.setRealPayAmount(BigDecimal.valueOf(realPayAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
            dto.setDiscountAmount(BigDecimal.valueOf(discountAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
            dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
            dtoList.add(dto);
        }

        // The total is the cardinality of storeId, not the bucket count. Elasticsearch computes
        // cardinality approximately, so at large counts it can differ slightly from the real
        // number of stores.
        return new PagingResult<>(internalCardinality.getValue(), dtoList);
    }

    /**
     * Totals across all orders matching the store page filters, with the same measures as one
     * searchOrderStorePage row but no grouping by store.
     */
    @Override
    public OrderStoreStatisticsPageAggregateDTO searchOrderStorePageAggregate(SearchOrderStorePageDTO condition) {
        // 查询条件
        BoolQueryBuilder boolQuery = getOrderStorePageQuery(condition);

        // 查询接口
        SearchRequestBuilder search = transportClient.prepareSearch("sq_pay_order_search")
                .setTypes("sq_pay_order_search");
        search.setQuery(QueryBuilders.matchAllQuery());
        // Size 0 again limits the response to the aggregations below.
        search.setQuery(boolQuery).setSize(0);

        // 构建聚合
        AggregationBuilder orderCountAgg = AggregationBuilders.count("orderCount").field("orderId");
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount");
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount");
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount");
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount");
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount");
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount");
        // 添加聚合
        search.addAggregation(orderCountAgg)
                .addAggregation(orderAmountAgg)
                .addAggregation(refundCountAgg)
                .addAggregation(refundAmountAgg)
                .addAggregation(realPayAmountAgg)
                .addAggregation(discountAmountAgg)
                .addAggregation(paidInAmountAgg)
        ;

        // 响应数据
        SearchResponse searchResponse = search.execute().actionGet();

        // 解析聚合结果
        InternalValueCount orderCount = searchResponse.getAggregations().get("orderCount");
        Sum orderAmount = searchResponse.getAggregations().get("orderAmount");
        Sum refundCount = searchResponse.getAggregations().get("refundCount");
        Sum refundAmount = searchResponse.getAggregations().get("refundAmount");
        Sum realPayAmount = searchResponse.getAggregations().get("realPayAmount");
        Sum discountAmount = searchResponse.getAggregations().get("discountAmount");
        Sum paidInAmount = searchResponse.getAggregations().get("paidInAmount");

        OrderStoreStatisticsPageAggregateDTO dto = new OrderStoreStatisticsPageAggregateDTO();
        // Counts orderId values across every matching document, whereas each store row counts only
        // within its store.
        dto.setOrderCount(orderCount.getValue());
        dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        // The refundCount sum is truncated to long, the same way as in the per-store rows.
        dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
        dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        dto.setRealPayAmount(BigDecimal.valueOf(realPayAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        dto.setDiscountAmount(BigDecimal.valueOf(discountAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        return dto;
    }

    /**
     * Groups orders in the chart's date range by status for a pie chart, giving the count and
     * rounded amount per status.
     */
    @Override
    public List<OrderStatisticsStatusDTO> searchOrderStatusPie(SearchOrderStatisticsChartsCondition condition) {

        // The request, including its filters, comes from the inherited getPayOrderSearchRequest;
        // this method only adds the status aggregation.
        SearchRequestBuilder search = getPayOrderSearchRequest(condition.getStartDate(), condition.getEndDate(),
                condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());

        // 构建聚合
        AggregationBuilder statusAgg = AggregationBuilders.terms("status").field("status");
        AggregationBuilder orderCountAgg = AggregationBuilders.count("orderCount").field("orderId");
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount");
        // 添加聚合
        search.addAggregation(statusAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg));

        // 响应数据
        SearchResponse searchResponse = search.execute().actionGet();

        List<OrderStatisticsStatusDTO> dtoList = new ArrayList<>();

        // status must be a long-typed field for this cast, and its values must fit in a Byte. With
        // no size set, only the default number of top statuses is returned.
        LongTerms statusTerms = searchResponse.getAggregations().get("status");
        // Buckets come in descending document count, and the returned list keeps that order.
        for (LongTerms.Bucket statusBucket : statusTerms.getBuckets()) {
            Byte status = Byte.valueOf(statusBucket.getKey().toString());
            // Sub-aggregation results are cast directly to their types, so the names must match
            // those added to statusAgg above.
            Long orderCount = ((InternalValueCount) statusBucket.getAggregations().get("orderCount")).getValue();
            BigDecimal orderAmount = BigDecimal
                    .valueOf(((Sum) statusBucket.getAggregations().get("orderAmount")).getValue())
                    .setScale(2, BigDecimal.ROUND_HALF_UP);

            OrderStatisticsStatusDTO dto = new OrderStatisticsStatusDTO();
            dto.setStatus(status);
            dto.setOrderCount(orderCount);
            dto.setOrderAmount(orderAmount);

            dtoList.add(dto);
        }

        return dtoList;
    }

    /**
     * Looks up one pay order by any mix of identifiers, trying the index first and MySQL second.
     */
    @Override
    public OrderInfoDTO searchOrderInfo(Long orderId, String orderNumber, Long merchantId, String outOrderNumber) {

        // 查询条件
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // Each identifier adds a must clause only when present, so the clauses narrow one another.
        // With every argument empty the bool query has no clauses and matches all documents.
        if(orderId != null){
            // Term queries match the stored value exactly without analyzing the input, so a
            // partial order number does not match here, unlike the prefix match in
            // searchOrderPageFromDb.
            boolQuery.must(QueryBuilders.termQuery("orderId", orderId));
        }
        if(!StringUtils.isEmpty(orderNumber)){
            boolQuery.must(QueryBuilders.termQuery("orderNumber", orderNumber));
        }
        if(merchantId != null){
            boolQuery.must(QueryBuilders.termQuery("merchantId", merchantId));
        }
        if(!StringUtils.isEmpty(outOrderNumber)){
            boolQuery.must(QueryBuilders.termQuery("outOrderNumber", outOrderNumber));
        }

        // 查询接口
        SearchRequestBuilder search = transportClient.prepareSearch("sq_pay_order_search")
                .setTypes("sq_pay_order_search");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery);
        search.addSort(SortBuilders.fieldSort("createTime").order(SortOrder.DESC));

        // The request keeps the default hit count, but only the first hit is read.
        SearchResponse searchResponse = search.execute().actionGet();

        // An index result is used only when the status is 200 and at least one hit exists.
        if(searchResponse.status().getStatus() == 200){
            if(searchResponse.getHits().getHits().length > 0){
                // When several documents match, the newest by createTime is returned, because of
                // the sort added above.
                return JSONObject.parseObject(searchResponse.getHits().getHits()[0].getSourceAsString(), OrderInfoDTO.class);
            }
        }

        // Reached on no hit or a non-200 status. The database lookup then decides the result,
        // which may be null.
        return searchOrderInfoFromDB(orderId, orderNumber, merchantId, outOrderNumber);
    }

    /**
     * Reads one order from MySQL across the current and previous pay and transaction tables, then
     * fills agent ids from the old data source.
     */
    @Override
    public OrderInfoDTO searchOrderInfoFromDB(Long orderId, String orderNumber, Long merchantId, String outOrderNumber) {
        // 查询表名
        String currentOrderPayTable = TableCache.getOrderPayTableName(new Date(), new Date());
        String previousOrderPayTable = TableCache.getPreviousOrderPayTableName(currentOrderPayTable);
        String currentOrderTransactionTable = TableCache.getOrderTransactionTableName(new Date(), new Date());
        String previousOrderTransactionTable = TableCache.getPreviousOrderTransactionTableName(currentOrderTransactionTable);
        // If any of the four table names cannot be resolved, the lookup gives up and returns null
        // instead of querying a partial table list.
        if(StringUtils.isEmpty(currentOrderPayTable)
                || StringUtils.isEmpty(previousOrderPayTable)
                || StringUtils.isEmpty(currentOrderTransactionTable)
                || StringUtils.isEmpty(previousOrderTransactionTable)){
            return null;
        }
        // Each list holds the current table first and the previous table second.
        List<String> orderPayTableList = Arrays.asList(currentOrderPayTable, previousOrderPayTable);
        List<String> orderTransactionTableList = Arrays.asList(currentOrderTransactionTable, previousOrderTransactionTable);

        // Every database fallback is logged at warn level with its table names and, below, its
        // result.
        log.warn("查询mysql表名:{},{}", JSONObject.toJSONString(orderPayTableList), JSONObject.toJSONString(orderTransactionTableList));

        // 查询订单
        OrderInfoDTO dto = paymentDalMapper.selectOrderInfo(orderPayTableList, orderTransactionTableList, orderId, orderNumber, merchantId, outOrderNumber);

        log.warn("查询条件:{},{},{},{}下mysql支付表结果：{}", orderId, orderNumber, merchantId, outOrderNumber, JSONObject.toJSONString(dto));
        if(dto != null){
            // Agent ids come from the old data source keyed by the order's merchant. When several
            // rows return, the first one is used; when none return, both agent fields stay unset.
            List<MerchantIdAndAgentIdDTO> list = oldPaymentDalMapper.selectAgentIdByMerchantIdList(Arrays.asList(dto.getMerchantId()));
            if(!list.isEmpty()){
                dto.setAgentId(list.get(0).getAgentId());
                dto.setSubAgentId(list.get(0).getSubAgentId());
            }
        }

        return dto;
    }

    /**
     * Reads one channel order from the old data source by order id, picking the channel query by
     * pay entry.
     */
    @Override
    public OrderInfoDTO searchOldChannelOrderInfo(PayEntry payEntry, Long orderId) {
        // A non-null DTO is always returned. Null input or an unknown entry yields one with no
        // channel order set.
        OrderInfoDTO dto = new OrderInfoDTO();
        if(payEntry == null || orderId == null){
            return dto;
        }
        // Only WXPAY, ALIPAY, CARDPAY and BESTPAY are handled. Any other PayEntry constant falls
        // to default, which only logs.
        switch (payEntry){
            case WXPAY:
                // 微信支付订单
                OrderInfoWxpayDTO wxOrder = oldPaymentDalMapper.selectWxOrderByOrderId(orderId);
                // The channel field is set only when a row exists, so a missing row leaves it
                // null.
                if(wxOrder != null){
                    dto.setWxpayOrder(wxOrder);
                }
                break;
            case ALIPAY:
                // 支付宝支付订单
                OrderInfoAlipayDTO aliOrder = oldPaymentDalMapper.selectAliOrderByOrderId(orderId);
                if(aliOrder != null){
                    dto.setAlipayOrder(aliOrder);
                }
                break;
            case CARDPAY:
                // 卡支付订单
                OrderInfoLklpayDTO lklOrder = oldPaymentDalMapper.selectLklOrderByOrderId(orderId);
                if(lklOrder != null){
                    dto.setLklpayOrder(lklOrder);
                }
                break;
            case BESTPAY:
                // 翼支付订单
                OrderInfoBestpayDTO bestpayOrder = oldPaymentDalMapper.selectBestpayOrderByOrderId(orderId);
                if(bestpayOrder != null){
                    dto.setBestpayOrder(bestpayOrder);
                }
                break;
            default:
                log.info("不支持的支付入口查询渠道订单信息");
                break;
        }
        // At most one channel field is filled, since each case sets only its own.
        return dto;
    }

    /**
     * Reads one channel order by transaction number from a per-day table in the current payment
     * source.
     */
    @Override
    public OrderInfoDTO searchNewChannelOrderInfo(PayChannel payChannel, Date transactionCreateTime, String transactionNumber) {
        OrderInfoDTO dto = new OrderInfoDTO();
        // Any missing argument returns the empty DTO without querying.
        if(payChannel == null || transactionCreateTime == null || StringUtils.isEmpty(transactionNumber)){
            return dto;
        }

        // A new SimpleDateFormat is made per call because the class is not thread-safe. The suffix
        // uses the JVM default time zone, so a transaction maps to that day's yyyyMMdd table only
        // when the writer used the same zone.
        String tableNameSuffix = new SimpleDateFormat("yyyyMMdd").format(transactionCreateTime);

        // Each case builds the table name as a channel prefix plus the date suffix, such as
        // "order_wx_pay_" followed by the eight-digit day, and fills only that channel's field.
        switch (payChannel){
            case WX:
                // 微信支付订单
                String tableName = "order_wx_pay_" + tableNameSuffix;
                OrderInfoWxpayDTO wxOrder = paymentDalMapper.selectWxOrderByTransactionNumber(tableName, transactionNumber);
                // Here the mapper result is set even when it is null.
                dto.setWxpayOrder(wxOrder);
                break;
            case ALI:
                // 支付宝支付订单
                tableName = "order_ali_pay_" + tableNameSuffix;
                OrderInfoAlipayDTO aliOrder = paymentDalMapper.selectAliOrderByTransactionNumber(tableName, transactionNumber);
                dto.setAlipayOrder(aliOrder);
                break;
            case BESTPAY:
                // 翼支付订单
                tableName = "order_best_pay_" + tableNameSuffix;
                OrderInfoBestpayDTO bestpayOrder = paymentDalMapper.selectBestpayOrderByTransactionNumber(tableName, transactionNumber);
                dto.setBestpayOrder(bestpayOrder);
                break;
            case LKL:
                // 卡支付订单
                tableName = "order_lkl_pay_" + tableNameSuffix;
                OrderInfoLklpayDTO lklOrder = paymentDalMapper.selectLklOrderByTransactionNumber(tableName, transactionNumber);
                dto.setLklpayOrder(lklOrder);
                break;
            case MYBANK:
                // 网商银行支付订单
                tableName = "order_my_bank_pay_" + tableNameSuffix;
                OrderInfoMybankpayDTO mybankOrder = paymentDalMapper.selectMybankOrderByTransactionNumber(tableName, transactionNumber);
                dto.setMybankpayOrder(mybankOrder);
                break;
            // Channels outside these five cases only log and return the empty DTO.
            default:
                log.info("不支持的支付入口查询渠道订单信息");
                break;
        }
        return dto;
    }

    /**
     * Lists the refunds of one pay order from the refund index, newest first by createTime.
     */
    @Override
    public List<RefundOrderInfoDTO> searchRefundOrderList(String orderNumber) {
        List<RefundOrderInfoDTO> dtoList = new ArrayList<>();

        // 查询条件
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // The term query compares orderNumber with the stored term exactly, without analyzing the
        // input.
        boolQuery.must(QueryBuilders.termQuery("orderNumber", orderNumber));

        // 查询接口
        SearchRequestBuilder search = transportClient.prepareSearch("sq_refund_order_search")
                .setTypes("sq_refund_order_search");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery);
        search.addSort(SortBuilders.fieldSort("createTime").order(SortOrder.DESC));
        // Size 10000 returns up to that many refunds in one request. It is also the default limit
        // on from plus size, and refunds beyond it are not returned.
        search.setSize(10000);

        SearchResponse searchResponse = search.execute().actionGet();

        // A non-200 status gives an empty list, the same as an order with no refunds.
        if(searchResponse.status().getStatus() == 200){
            for(SearchHit searchHit : searchResponse.getHits().getHits()){
                RefundOrderInfoDTO dto = JSONObject.parseObject(searchHit.getSourceAsString(), RefundOrderInfoDTO.class);
                dtoList.add(dto);
            }
        }

        return dtoList;
    }

    /**
     * Looks up one refund by its identifiers, first in the refund index and then in the current
     * MySQL refund table.
     */
    @Override
    public RefundOrderInfoDTO searchRefundOrderInfo(String refundOrderNumber, Long merchantId, String outRefundNumber) {
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // Each identifier is optional and the present ones are ANDed. With none given, every
        // refund document matches.
        if(!StringUtils.isEmpty(refundOrderNumber)){
            boolQuery.must(QueryBuilders.termQuery("refundOrderNumber", refundOrderNumber));
        }
        if(merchantId != null){
            boolQuery.must(QueryBuilders.termQuery("merchantId", merchantId));
        }
        if(!StringUtils.isEmpty(outRefundNumber)){
            boolQuery.must(QueryBuilders.termQuery("outRefundNumber", outRefundNumber));
        }

        // 查询接口
        SearchRequestBuilder search = transportClient.prepareSearch("sq_refund_order_search")
                .setTypes("sq_refund_order_search");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery);

        // No sort is added, so when several documents match, the first hit follows Elasticsearch's
        // default ordering.
        SearchResponse searchResponse = search.execute().actionGet();

        // As in searchOrderInfo, only a 200 status with at least one hit ends the lookup here.
        if(searchResponse.status().getStatus() == 200){
            if(searchResponse.getHits().getHits().length > 0){
                return JSONObject.parseObject(searchResponse.getHits().getHits()[0].getSourceAsString(), RefundOrderInfoDTO.class);
            }
        }

        // The fallback searches only the refund table TableCache resolves for the current time. If
        // that name is empty, null is returned.
        String currentOrderRefundTable = TableCache.getOrderRefundTableName(new Date(), new Date());
        if(StringUtils.isEmpty(currentOrderRefundTable)){
            return null;
        }
        log.warn("查询mysql表名:{}", currentOrderRefundTable);

        // Unlike the pay order fallback, only one table is searched and no agent ids are filled
        // in.
        RefundOrderInfoDTO dto = paymentDalMapper.selectRefundOrderInfo(
                currentOrderRefundTable, refundOrderNumber, merchantId, outRefundNumber);

        // The result is logged at warn level even when it is null, which shows up as null in the
        // JSON text.
        log.warn("查询条件:{},{},{}下mysql退款表结果：{}", refundOrderNumber, merchantId, outRefundNumber, JSONObject.toJSONString(dto));

        return dto;
    }


}
