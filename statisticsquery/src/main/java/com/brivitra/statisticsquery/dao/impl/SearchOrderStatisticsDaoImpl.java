/*
 * Answers order statistics queries for merchants, stores, store users and qrcodes by running
 * Elasticsearch aggregation searches over sq_order_statistics documents and turning the returned
 * sums into DTOs. Each public method gets a bool filter, built itself or through the inherited
 * setBaseTermQuery, getOrderStatisticsSearchRequest or getOrderMerchantPageQuery. It attaches sum,
 * terms, range, histogram, min or cardinality aggregations, runs one blocking search through the
 * shared TransportClient, and reads each result back by its registered name. Amounts are rounded
 * half up to two places and counts truncated to long before derived figures are subtracted. Paged
 * methods pick their rows from ordered buckets in Java, and each Aggregate method totals the same
 * filter as its page.
 */
package com.brivitra.statisticsquery.dao.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.DateUtils;
import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.statisticsquery.common.PayTerminal;
import com.brivitra.statisticsquery.common.RankingType;
import com.brivitra.statisticsquery.dao.BaseSearchDao;
import com.brivitra.statisticsquery.dao.SearchOrderStatisticsDao;
import com.brivitra.statisticsquery.dao.dto.OrderPayChannelIdStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.dao.dto.OrderPayEntryStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.dao.dto.OrderPayTerminalStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.dao.dto.OrderStatisticsInfoDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderDayPayEntryPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderMerchantPageDTO;
import com.brivitra.statisticsquery.service.model.SearchOrderMerchantPayEntryPageDTO;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderQrcodePageCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsAllCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStatisticsChartsCondition;
import com.brivitra.statisticsquery.web.controller.condition.SearchOrderStoreUserPageCondition;
import com.brivitra.statisticsquery.web.controller.dto.OrderAmountRankingDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantPayEntryStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderMerchantStatisticsPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsAllDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsCommissionDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageAggregateDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsDayPayEntryPageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayChannelIdDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsQrcodePageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRealIncomeDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRefundDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreUserStatisticsPageDTO;

import java.math.BigDecimal;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.bucket.MultiBucketsAggregation;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramInterval;
import org.elasticsearch.search.aggregations.bucket.histogram.Histogram;
import org.elasticsearch.search.aggregations.bucket.histogram.InternalDateHistogram;
import org.elasticsearch.search.aggregations.bucket.range.Range;
import org.elasticsearch.search.aggregations.bucket.range.date.DateRangeAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.terms.LongTerms;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.cardinality.InternalCardinality;
import org.elasticsearch.search.aggregations.metrics.min.InternalMin;
import org.elasticsearch.search.aggregations.metrics.sum.Sum;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ES操作dao层实现
 **/
@Component
public class SearchOrderStatisticsDaoImpl extends BaseSearchDao implements SearchOrderStatisticsDao {

    /**
     * Every query in this class reads index and type sq_order_statistics with size 0, so only
     * aggregation results are returned. Each sum is looked up by the same name it was registered
     * under, so a builder name and the name used in get(...) must change together.
     */
    private static final Logger log = LoggerFactory.getLogger(SearchOrderStatisticsDaoImpl.class);

    /**
     * Spring injects the one TransportClient, and every method shares it. Each call builds its own
     * request builder and result list as locals, so no query state is held in fields between
     * calls, and concurrent calls do not see each other's filters or aggregations.
     */
    @Autowired
    private TransportClient transportClient;

    /**
     * Sums order, refund and paid-in figures per caller-supplied interval within the window, for
     * one merchant and optional store and store user. The result has one DTO per entry of
     * dateIntervalMap.
     */
    @Override
    public List<OrderStatisticsInfoDTO> searchOrderStatisticsGroup(Date startDate, Date endDate, Long merchantId, Long storeId, Long storeUserId, Map<Date, Date> dateIntervalMap) {
        // Every filter below is added with must, so a document has to satisfy all of them at once.
        // Must clauses also take part in scoring, but with size 0 no hits are returned, so only
        // the filtering effect matters for the aggregations.
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // The single merchantId is wrapped in a one-element list to fit setBaseTermQuery, which
        // takes a list of merchants. storeId and storeUserId are handed over as given, so whatever
        // that helper does with them, null included, decides the store filter here.
        setBaseTermQuery(boolQuery, Arrays.asList(merchantId), storeId, storeUserId);
        // A document is counted only when its whole interval lies inside the window. Its
        // transactionStartTime must be at or after startDate and before endDate, and its
        // transactionEndTime must be after startDate and at or before endDate. With a window from
        // 00:00 to the next 00:00, a document spanning 23:00 to 24:00 is counted. One spanning
        // 23:30 to 00:30 of the next day matches neither window, so it appears in neither day.
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(startDate.getTime()).lt(endDate.getTime()));
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(startDate.getTime()).lte(endDate.getTime()));
        // The same string is used as the index name and as the mapping type. Each direct
        // prepareSearch call in this class repeats it, so renaming the index or type means
        // changing every occurrence, including those in the later methods.
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        // Size 0 returns no documents, only aggregations. This call replaces the match-all query
        // set on the line before.
        search.setQuery(boolQuery).setSize(0);

        // Each map entry becomes one range, with the key as the inclusive start and the value as
        // the exclusive end, both in epoch milliseconds on transactionStartTime. Range
        // aggregations return a bucket for every range, even an empty one, so the result has one
        // DTO per entry. Overlapping entries each count the shared documents in full.
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        // Both the key and the value of every entry are dereferenced with getTime. A null key or
        // null value therefore throws NullPointerException before any search is sent. Entries may
        // overlap or leave gaps, since nothing here checks that consecutive intervals meet.
        for (Map.Entry<Date, Date> entry : dateIntervalMap.entrySet()) {
            // Bounds are passed as epoch milliseconds, the same unit the window clauses above use
            // on transactionStartTime. Ranges and window therefore compare like with like. An
            // interval from 1000 to 2000 matches documents whose transactionStartTime is 1000
            // through 1999.
            dateAgg.addRange(entry.getKey().getTime(), entry.getValue().getTime());
        }

        // The first argument of sum is the aggregation name used by the lookups in the loop below,
        // and field names the document field summed. They happen to be equal here, but only the
        // first one must match the later get calls.
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder refundPaidInAmountAgg = AggregationBuilders.sum("refundPaidInAmount").field("refundPaidInAmount") ;

        // Attaching the six sums under dateAgg makes them be computed once per range bucket
        // instead of over the whole window. This is what gives each DTO the figures of its own
        // interval rather than a shared total.
        dateAgg.subAggregation(orderCountAgg)
                .subAggregation(orderAmountAgg)
                .subAggregation(refundCountAgg)
                .subAggregation(refundAmountAgg)
                .subAggregation(paidInAmountAgg)
                .subAggregation(refundPaidInAmountAgg);
        // Only the range aggregation is added at the top level. The response therefore holds
        // per-interval sums and no whole-window total; a whole-window figure has to come from
        // searchOrderStatistics or from adding the DTOs up.
        search.addAggregation(dateAgg);

        // execute().actionGet() blocks the calling thread until the search returns. A failed
        // search is raised as an exception from actionGet, so the method returns no partial list
        // in that case.
        SearchResponse searchResponse = search.execute().actionGet();

        // The range result is fetched under "date", the name given to dateAgg. Assigning it to
        // Range casts it, so a different aggregation registered under that name would fail here
        // with ClassCastException.
        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderStatisticsInfoDTO> dtoList = new ArrayList<>();
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            OrderStatisticsInfoDTO dto = new OrderStatisticsInfoDTO();
            // The bucket's from value comes back as a Joda DateTime. It is the start of the range,
            // that is, the map key, so each DTO is dated by the start of its interval.
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            //查询当天的数据
            dto.setDate(fromAsDate.toDate());
            //该天统计数据
            Sum orderCount = dateBucket.getAggregations().get("orderCount");
            Sum orderAmount = dateBucket.getAggregations().get("orderAmount");
            Sum refundCount = dateBucket.getAggregations().get("refundCount");
            Sum refundAmount = dateBucket.getAggregations().get("refundAmount");
            Sum paidInAmount = dateBucket.getAggregations().get("paidInAmount");
            Sum refundPaidInAmount = dateBucket.getAggregations().get("refundPaidInAmount");
            // Sums arrive as double. Counts are truncated toward zero by longValue, so 41.0
            // becomes 41. Amounts go through BigDecimal.valueOf, which takes the double's shortest
            // decimal text, and are then rounded half up to two places. A sum of 0.1 and 0.2, held
            // as 0.30000000000000004, becomes 0.30, and 12.345 becomes 12.35. A range with no
            // matching documents sums to 0, giving 0 and 0.00 rather than null.
            dto.setOrderCount(Double.valueOf(orderCount.getValue()).longValue());
            dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            // value() is used here while the neighbouring lines use getValue(). For a sum result
            // both return the same double, so the count conversion is identical either way.
            dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
            dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setRefundPaidInAmount(BigDecimal.valueOf(refundPaidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dtoList.add(dto);
        }
        // The full list is serialized with fastjson on every call for the info log, so the log
        // line grows with the number of intervals in dateIntervalMap.
        log.info("查询结果:{}", JSONObject.toJSONString(dtoList));
        return dtoList;
    }

    /**
     * Single set of totals over the window. Only order and refund counts and amounts are summed,
     * so the paid-in fields of the returned DTO stay unset.
     */
    @Override
    public OrderStatisticsInfoDTO searchOrderStatistics(Date startDate, Date endDate, List<Long> merchantIdList, Long storeId, Long storeUserId) {
        // Inputs are logged before the query is built. A search that later throws from actionGet
        // still leaves its merchant list, store, store user and window in the log.
        log.info("查询条件:{},{},{},{},{}", startDate, endDate, merchantIdList, storeId, storeUserId);
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // The caller's merchant list goes to setBaseTermQuery unchanged. Unlike
        // searchOrderStatisticsGroup, nothing wraps a single id, so the totals can cover several
        // merchants when the list holds more than one.
        setBaseTermQuery(boolQuery, merchantIdList, storeId, storeUserId);
        // Same whole-interval window rule as in searchOrderStatisticsGroup.
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(startDate.getTime()).lt(endDate.getTime()));
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(startDate.getTime()).lte(endDate.getTime()));

        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);

        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        // All four sums sit at the top level, so each is computed once over every document that
        // passes the filter. There is exactly one value per figure, with no bucketing by time or
        // key.
        search
                .addAggregation(orderCountAgg)
                .addAggregation(orderAmountAgg)
                .addAggregation(refundCountAgg)
                .addAggregation(refundAmountAgg);

        SearchResponse searchResponse = search.execute().actionGet();
        // Top-level sums are read straight from the response by name. When no document matches,
        // each sum is 0, so the DTO gets a count of 0 and an amount of 0.00 rather than null.
        Sum orderCount = searchResponse.getAggregations().get("orderCount");
        Sum orderAmount = searchResponse.getAggregations().get("orderAmount");
        Sum refundCount = searchResponse.getAggregations().get("refundCount");
        Sum refundAmount = searchResponse.getAggregations().get("refundAmount");

        // Only the four counts and amounts below are set. Unlike the grouped variant, no date is
        // put on this DTO, and the paid-in fields stay at the DTO's own defaults.
        OrderStatisticsInfoDTO dto = new OrderStatisticsInfoDTO();
        dto.setOrderCount(Double.valueOf(orderCount.value()).longValue());
        dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
        dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));

        log.info("查询结果:{}", JSONObject.toJSONString(dto));
        return dto;
    }

    /**
     * Totals for the window, plus per payEntry, payChannelId and payTerminal breakdowns and the
     * derived amounts. The search request comes from the inherited getOrderStatisticsSearchRequest
     * with the condition's dates, merchant list, store and store user.
     */
    @Override
    public OrderStatisticsAllDTO searchOrderStatisticsAll(SearchOrderStatisticsAllCondition condition) {

        // The date, merchant, store and store user filters come from the inherited
        // getOrderStatisticsSearchRequest. This method only adds aggregations to the builder it
        // returns, so any change to the filter belongs in that helper.
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        // No size is given for payEntry or payChannelId. Each therefore returns at most the
        // default ten terms buckets, highest document count first, and keys beyond those ten are
        // left out of the breakdown lists, though they still count in the totals.
        AggregationBuilder payEntryAgg = AggregationBuilders.terms("payEntry").field("payEntry");
        AggregationBuilder payChannelIdAgg = AggregationBuilders.terms("payChannelId").field("payChannelId");
        // The bucket limit follows the number of PayTerminal enum constants. Adding a constant
        // raises the limit with no change here; with five constants, up to five terminal buckets
        // come back.
        AggregationBuilder payTerminalAgg = AggregationBuilders.terms("payTerminal").field("payTerminal").size(PayTerminal.values().length);
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder refundPaidInAmountAgg = AggregationBuilders.sum("refundPaidInAmount").field("refundPaidInAmount") ;
        AggregationBuilder agentCommissionAgg = AggregationBuilders.sum("agentCommission").field("agentCommission") ;
        AggregationBuilder subAgentCommissionAgg = AggregationBuilders.sum("subAgentCommission").field("subAgentCommission") ;
        // The same orderCountAgg and orderAmountAgg builders are attached at the top level and
        // under each terms aggregation. Names need only be unique among siblings, so the top-level
        // "orderCount" is the window total while each terms bucket carries its own "orderCount"
        // for that key.
        search.addAggregation(orderCountAgg)
                .addAggregation(orderAmountAgg)
                .addAggregation(refundCountAgg)
                .addAggregation(refundAmountAgg)
                .addAggregation(discountAmountAgg)
                .addAggregation(realPayAmountAgg)
                .addAggregation(paidInAmountAgg)
                .addAggregation(refundPaidInAmountAgg)
                .addAggregation(agentCommissionAgg)
                .addAggregation(subAgentCommissionAgg)
                .addAggregation(payEntryAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg))
                .addAggregation(payChannelIdAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg))
                .addAggregation(payTerminalAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg));

        // One round trip returns the totals and all three breakdowns together. They are therefore
        // computed over exactly the same set of matching documents, and a breakdown never reflects
        // a different moment from the totals.
        SearchResponse searchResponse = search.execute().actionGet();
        // Each result is assigned to Sum, which casts it. Reading a name that belongs to a terms
        // aggregation into Sum would throw ClassCastException, so names here must match the sum
        // builders above.
        Sum orderCountSum = searchResponse.getAggregations().get("orderCount");
        Sum orderAmountSum = searchResponse.getAggregations().get("orderAmount");
        Sum refundCountSum = searchResponse.getAggregations().get("refundCount");
        Sum refundAmountSum = searchResponse.getAggregations().get("refundAmount");
        Sum discountAmountSum = searchResponse.getAggregations().get("discountAmount");
        Sum realPayAmountSum = searchResponse.getAggregations().get("realPayAmount");
        Sum paidInAmountSum = searchResponse.getAggregations().get("paidInAmount");
        Sum refundPaidInAmountSum = searchResponse.getAggregations().get("refundPaidInAmount");
        Sum agentCommissionSum = searchResponse.getAggregations().get("agentCommission");
        Sum subAgentCommissionSum = searchResponse.getAggregations().get("subAgentCommission");
        // The breakdowns are read as MultiBucketsAggregation rather than LongTerms. These loops
        // therefore rely only on each key's text form being parseable, not on the concrete terms
        // result type the field mapping produces.
        MultiBucketsAggregation payEntryTerms = searchResponse.getAggregations().get("payEntry");
        MultiBucketsAggregation payChannelIdTerms = searchResponse.getAggregations().get("payChannelId");
        MultiBucketsAggregation payTerminalTerms = searchResponse.getAggregations().get("payTerminal");

        List<OrderStatisticsPayEntryDTO> payEntryList = new ArrayList<>();
        // Buckets arrive in terms order, highest document count first. payEntryList is thus
        // ordered by how many statistics documents carried each payEntry, not by the summed
        // orderCount or orderAmount, which can rank differently.
        for (MultiBucketsAggregation.Bucket payEntryBucket : payEntryTerms.getBuckets()) {
            OrderStatisticsPayEntryDTO item = new OrderStatisticsPayEntryDTO();
            // Bucket keys are parsed from their text. A payEntry or payTerminal value outside -128
            // to 127 would throw NumberFormatException here, while payChannelId takes the full int
            // range.
            Byte payEntry = Byte.valueOf(payEntryBucket.getKey().toString());
            Sum orderCount = payEntryBucket.getAggregations().get("orderCount");
            Sum orderAmount = payEntryBucket.getAggregations().get("orderAmount");
            item.setPayEntry(payEntry);
            item.setOrderCount(Double.valueOf(orderCount.value()).longValue());
            item.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            payEntryList.add(item);
        }
        List<OrderStatisticsPayChannelIdDTO> payChannelIdList = new ArrayList<>();
        // Channel buckets are read like payEntry ones. The per-channel orderCount sums the
        // orderCount field of the bucket's documents, so it can differ from the number of
        // documents in that bucket: two documents with orderCount 3 and 4 give 7.
        for (MultiBucketsAggregation.Bucket payChannelIdBucket : payChannelIdTerms.getBuckets()) {
            OrderStatisticsPayChannelIdDTO item = new OrderStatisticsPayChannelIdDTO();
            Integer payChannelId = Integer.valueOf(payChannelIdBucket.getKey().toString());
            Sum orderCount = payChannelIdBucket.getAggregations().get("orderCount");
            Sum orderAmount = payChannelIdBucket.getAggregations().get("orderAmount");
            item.setPayChannelId(payChannelId);
            item.setOrderCount(Double.valueOf(orderCount.value()).longValue());
            item.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            payChannelIdList.add(item);
        }
        List<OrderStatisticsPayTerminalDTO> payTerminalList = new ArrayList<>();
        // payTerminalList holds at most PayTerminal.values().length entries, one per distinct
        // payTerminal key returned, in the same document-count order as the other breakdowns.
        for (MultiBucketsAggregation.Bucket payTerminalBucket : payTerminalTerms.getBuckets()) {
            OrderStatisticsPayTerminalDTO item = new OrderStatisticsPayTerminalDTO();
            Byte payTerminal = Byte.valueOf(payTerminalBucket.getKey().toString());
            Sum orderCount = payTerminalBucket.getAggregations().get("orderCount");
            Sum orderAmount = payTerminalBucket.getAggregations().get("orderAmount");
            item.setPayTerminal(payTerminal);
            item.setOrderCount(Double.valueOf(orderCount.value()).longValue());
            item.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            payTerminalList.add(item);
        }

        // The totals are set first because the derived figures further down read them back through
        // the DTO getters, not from the Sum objects. Moving those derived lines above these
        // setters would read unset fields.
        OrderStatisticsAllDTO dto = new OrderStatisticsAllDTO();
        dto.setOrderCount(Double.valueOf(orderCountSum.getValue()).longValue());
        dto.setOrderAmount(BigDecimal.valueOf(orderAmountSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRefundCount(Double.valueOf(refundCountSum.getValue()).longValue());
        dto.setRefundAmount(BigDecimal.valueOf(refundAmountSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setDiscountAmount(BigDecimal.valueOf(discountAmountSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRealPayAmount(BigDecimal.valueOf(realPayAmountSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setPaidInAmount(BigDecimal.valueOf(paidInAmountSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRefundPaidInAmount(BigDecimal.valueOf(refundPaidInAmountSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setAgentCommission(BigDecimal.valueOf(agentCommissionSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setSubAgentCommission(BigDecimal.valueOf(subAgentCommissionSum.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        // The lists are attached as built. When a terms aggregation has no buckets, for example
        // when nothing matches the window, an empty list is set rather than null.
        dto.setPayEntryList(payEntryList);
        dto.setPayChannelIdList(payChannelIdList);
        dto.setPayTerminalList(payTerminalList);

        // The derived figures use values already rounded to two places, so they agree exactly with
        // the amounts shown beside them. For example, orderAmount 100.00 and refundAmount 10.00
        // give effectiveAmount 90.00. With paidInAmount 90.00 and refundPaidInAmount 9.00,
        // realIncome is 81.00.
        dto.setEffectiveAmount(dto.getOrderAmount().subtract(dto.getRefundAmount()));
        dto.setRealIncome(dto.getPaidInAmount().subtract(dto.getRefundPaidInAmount()));
        // merchantDiscountAmount is what was ordered but not paid in: 100.00 minus 90.00 gives
        // 10.00.
        dto.setMerchantDiscountAmount(dto.getOrderAmount().subtract(dto.getPaidInAmount()));
        // This line needs merchantDiscountAmount from the previous line, so these two lines must
        // stay in this order. With discountAmount 15.00 and merchantDiscountAmount 10.00,
        // otherDiscountAmount is 5.00.
        dto.setOtherDiscountAmount(dto.getDiscountAmount().subtract(dto.getMerchantDiscountAmount()));

        return dto;
    }

    /**
     * Ranks stores, or store users when rankingType is STORE_USER, by order amount in the window
     * and returns one page of that ranking. Only storeId, storeUserId and orderAmount are set on
     * each DTO.
     */
    @Override
    public List<OrderAmountRankingDTO> searchOrderAmountRanking(Date startDate, Date endDate, RankingType rankingType, Long merchantId, Long storeId, Page page) {
        // This bool query is built here instead of by getOrderStatisticsSearchRequest, so the
        // ranking keeps its own copy of the whole-interval window rule.
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // No store user filter is passed, so store user ranking groups across all store users of
        // the merchant, or of the store when storeId is given.
        setBaseTermQuery(boolQuery, Arrays.asList(merchantId), storeId, null);
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(startDate.getTime()).lt(endDate.getTime()));
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(startDate.getTime()).lte(endDate.getTime()));
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);
        // storeIdAgg is created in both modes. In store mode it is the ranked top-level
        // aggregation; in store user mode it is only a nested helper used to pick a storeId for
        // each store user.
        TermsAggregationBuilder storeIdAgg = AggregationBuilders.terms("storeId").field("storeId");
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        // equals is called on the constant, so a null rankingType does not throw; it fails the
        // test and takes the store ranking branch, as does any other value.
        if (RankingType.STORE_USER.equals(rankingType)) {
            TermsAggregationBuilder storeUserIdAgg = AggregationBuilders.terms("storeUserId").field("storeUserId");
            // Store users are ranked by summed orderAmount, highest first. Sorting by the
            // sub-aggregation requires the sum to be attached under this terms aggregation with
            // the name "orderAmount". The size pageNO times everyPageCount fetches every bucket up
            // to the end of the requested page. With pageNO 3 and everyPageCount 10, 30 buckets
            // are fetched.
            storeUserIdAgg.size(page.getPageNO() * page.getEveryPageCount()).order(Terms.Order.aggregation("orderAmount", false));
            // In store user mode the nested storeId terms has no size or order set, so it uses the
            // default terms behaviour of up to ten buckets, highest document count first.
            search.addAggregation(storeUserIdAgg.subAggregation(orderAmountAgg).subAggregation(storeIdAgg));
        } else {
            // In store ranking mode, the same orderAmount ordering and size rule apply directly to
            // the storeId buckets.
            storeIdAgg.size(page.getPageNO() * page.getEveryPageCount()).order(Terms.Order.aggregation("orderAmount", false));
            search.addAggregation(storeIdAgg.subAggregation(orderAmountAgg));
        }

        // A single search returns every bucket needed up to the end of the page, ranked on the
        // server. The Java loops below only skip the buckets that belong to earlier pages.
        SearchResponse searchResponse = search.execute().actionGet();
        List<OrderAmountRankingDTO> dtoList = new ArrayList<>();
        if (RankingType.STORE_USER.equals(rankingType)) {
            // The response is read under the same mode test as the request. The name looked up
            // therefore always matches the top-level aggregation that was added: "storeUserId"
            // here, "storeId" in the other branch.
            MultiBucketsAggregation storeUserIdTerms = searchResponse.getAggregations().get("storeUserId");
            // The loop starts at firstResult and ends at the last fetched bucket, so the page
            // holds at most everyPageCount entries and is empty when firstResult reaches the
            // bucket count.
            for (int i=page.getFirstResult(); i<storeUserIdTerms.getBuckets().size(); i++) {
                OrderAmountRankingDTO dto = new OrderAmountRankingDTO();
                // get(i) indexes the ordered bucket list, so position i is the store user with the
                // (i + 1)-th highest orderAmount among the fetched buckets. With firstResult 20,
                // the first row built is rank 21.
                MultiBucketsAggregation.Bucket storeUserIdBucket = storeUserIdTerms.getBuckets().get(i);
                // Keys are parsed from their text into Long, so store user and store ids of any
                // long value come through exactly.
                dto.setStoreUserId(Long.valueOf(storeUserIdBucket.getKey().toString()));
                Sum orderAmount = storeUserIdBucket.getAggregations().get("orderAmount");
                MultiBucketsAggregation storeIdTerms = storeUserIdBucket.getAggregations().get("storeId");
                // A store user's storeId is taken from the first storeId bucket. Under default
                // terms ordering, that is the store with the most documents for this user in the
                // window.
                dto.setStoreId(Long.valueOf(storeIdTerms.getBuckets().get(0).getKey().toString()));
                // The ranked amount is rounded only after ordering. Two store users whose sums
                // differ by less than half a cent can therefore show the same 0.01-scaled amount
                // while keeping their server-side rank.
                dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                dtoList.add(dto);
            }
        } else {
            MultiBucketsAggregation storeIdTerms = searchResponse.getAggregations().get("storeId");
            for (int i=page.getFirstResult(); i<storeIdTerms.getBuckets().size(); i++) {
                // In store mode no store user is involved, so storeUserId is never set on these
                // DTOs; only storeId and orderAmount are filled.
                OrderAmountRankingDTO dto = new OrderAmountRankingDTO();
                MultiBucketsAggregation.Bucket storeIdBucket = storeIdTerms.getBuckets().get(i);
                dto.setStoreId(Long.valueOf(storeIdBucket.getKey().toString()));
                Sum orderAmount = storeIdBucket.getAggregations().get("orderAmount");
                dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                dtoList.add(dto);
            }
        }

        return dtoList;
    }

    /**
     * Order count and amount per payEntry over the window. Only payEntry values present in the
     * data appear, one DTO each.
     */
    @Override
    public List<OrderStatisticsPayEntryDTO> searchOrderPayEntry(SearchOrderStatisticsChartsCondition condition) {
        // The helper supplies the filtered request, and only one terms aggregation with two sums
        // is added. The response therefore holds nothing but the payEntry breakdown, with no
        // overall total.
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        // No size is set, so at most the default ten payEntry buckets come back, highest document
        // count first. payEntry values beyond those ten are left out of the chart.
        AggregationBuilder payEntryAgg = AggregationBuilders.terms("payEntry").field("payEntry");
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        search.addAggregation(payEntryAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg));

        SearchResponse searchResponse = search.execute().actionGet();
        List<OrderStatisticsPayEntryDTO> dtoList = new ArrayList<>();

        // The cast to LongTerms needs payEntry indexed as a whole-number field. A text-mapped
        // field returns a different terms type and the cast fails.
        LongTerms payEntryTerms = searchResponse.getAggregations().get("payEntry");
        // Each LongTerms bucket key is a number whose text is parsed into a Byte. DTOs follow the
        // bucket order, so the chart lists payEntry values by how many documents carried them.
        for (LongTerms.Bucket payEntryBucket : payEntryTerms.getBuckets()) {
            Byte payEntry = Byte.valueOf(payEntryBucket.getKey().toString());
            // The sum is looked up and cast in one expression. If the name did not match a
            // sub-aggregation, get would return null and the getValue call would throw
            // NullPointerException, so these names must stay in step with the builders above.
            Long orderCount = Double.valueOf(((Sum) payEntryBucket.getAggregations().get("orderCount")).getValue()).longValue();
            BigDecimal orderAmount = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            OrderStatisticsPayEntryDTO dto = new OrderStatisticsPayEntryDTO();
            dto.setPayEntry(payEntry);
            dto.setOrderCount(orderCount);
            dto.setOrderAmount(orderAmount);
            dtoList.add(dto);
        }

        return dtoList;
    }

    /**
     * Order count and amount per payTerminal over the window, one DTO per payTerminal value
     * present in the data.
     */
    @Override
    public List<OrderStatisticsPayTerminalDTO> searchOrderPayTerminal(SearchOrderStatisticsChartsCondition condition) {
        // Unlike searchOrderPayEntry, the terms size here equals the PayTerminal constant count.
        // The number of rows is therefore capped by that enum rather than by the default of ten.
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        AggregationBuilder payTerminalAgg = AggregationBuilders.terms("payTerminal").field("payTerminal").size(PayTerminal.values().length);
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        search.addAggregation(payTerminalAgg.subAggregation(orderCountAgg).subAggregation(orderAmountAgg));

        SearchResponse searchResponse = search.execute().actionGet();
        List<OrderStatisticsPayTerminalDTO> dtoList = new ArrayList<>();

        // The LongTerms cast needs payTerminal mapped as a whole-number field, the same
        // requirement as the payEntry chart.
        LongTerms payTerminalTerms = searchResponse.getAggregations().get("payTerminal");
        for (LongTerms.Bucket payTerminalBucket : payTerminalTerms.getBuckets()) {
            Byte payTerminal = Byte.valueOf(payTerminalBucket.getKey().toString());
            Long orderCount = Double.valueOf(((Sum) payTerminalBucket.getAggregations().get("orderCount")).getValue()).longValue();
            BigDecimal orderAmount = BigDecimal.valueOf(((Sum) payTerminalBucket.getAggregations().get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            OrderStatisticsPayTerminalDTO dto = new OrderStatisticsPayTerminalDTO();
            dto.setPayTerminal(payTerminal);
            dto.setOrderCount(orderCount);
            dto.setOrderAmount(orderAmount);
            dtoList.add(dto);
        }

        return dtoList;
    }

    /**
     * One page of per-merchant sums, ordered by agent and sub agent. The merchant filter comes
     * from getOrderMerchantPageQuery.
     */
    @Override
    public PagingResult<OrderMerchantStatisticsPageDTO> searchOrderMerchantPage(SearchOrderMerchantPageDTO condition, Page page) {
        // The filter comes entirely from the inherited getOrderMerchantPageQuery.
        // searchOrderMerchantPageAggregate makes the same call, so page rows and page totals are
        // drawn from the same documents.
        BoolQueryBuilder boolQuery = getOrderMerchantPageQuery(condition);
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);
        // The cardinality of merchantId over every filtered document becomes the paging total. It
        // does not depend on how many merchant buckets the terms size lets through for this page.
        AggregationBuilder merchantIdCountAgg = AggregationBuilders.cardinality("merchantIdCount").field("merchantId");
        TermsAggregationBuilder merchantIdAgg = AggregationBuilders.terms("merchantId").field("merchantId");
        // Two min aggregations give each merchant a single agentId and subAgentId: the smallest
        // found among its documents. Both the sort order and the values written to each row use
        // these mins.
        AggregationBuilder agentIdAgg = AggregationBuilders.min("agentId").field("agentId") ;
        AggregationBuilder subAgentIdAgg = AggregationBuilders.min("subAgentId").field("subAgentId") ;
        // Merchants are ordered by the smallest agentId among their documents, then by the
        // smallest subAgentId, both ascending, so merchants of one agent are listed together. The
        // terms size is pageNO times everyPageCount; with pageNO 3 and everyPageCount 10, 30
        // merchant buckets are fetched and the loop below drops those before the page.
        merchantIdAgg.size(page.getPageNO() * page.getEveryPageCount())
                .order(Terms.Order.compound(Terms.Order.aggregation("agentId", true), Terms.Order.aggregation("subAgentId", true)));
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder agentCommissionAgg = AggregationBuilders.sum("agentCommission").field("agentCommission") ;
        AggregationBuilder subAgentCommissionAgg = AggregationBuilders.sum("subAgentCommission").field("subAgentCommission") ;
        // The cardinality sits at the top level beside the merchant terms. It therefore counts
        // across the whole filtered set, while every sum is computed per merchant bucket.
        search.addAggregation(merchantIdCountAgg)
                .addAggregation(merchantIdAgg.subAggregation(agentIdAgg)
                        .subAggregation(subAgentIdAgg)
                        .subAggregation(orderCountAgg)
                        .subAggregation(orderAmountAgg)
                        .subAggregation(refundCountAgg)
                        .subAggregation(refundAmountAgg)
                        .subAggregation(discountAmountAgg)
                        .subAggregation(realPayAmountAgg)
                        .subAggregation(paidInAmountAgg)
                        .subAggregation(agentCommissionAgg)
                        .subAggregation(subAgentCommissionAgg));

        SearchResponse searchResponse = search.execute().actionGet();
        // getValue returns the distinct count as a long, which goes straight into the PagingResult
        // below as the total.
        InternalCardinality internalCardinality = searchResponse.getAggregations().get("merchantIdCount");
        List<OrderMerchantStatisticsPageDTO> dtoList = new ArrayList<>();
        // Reading merchantId as LongTerms needs merchantId mapped as a whole-number field. A
        // different mapping would return another terms type and the cast would fail.
        LongTerms merchantIdTerms = searchResponse.getAggregations().get("merchantId");
        // The loop starts at firstResult and runs to the end of the fetched buckets, so the page
        // size comes from the terms size above. When fewer buckets exist than firstResult, the
        // list is empty while the total still reports the distinct count.
        for (int i=page.getFirstResult(); i<merchantIdTerms.getBuckets().size(); i++) {
            LongTerms.Bucket merchantIdBucket = merchantIdTerms.getBuckets().get(i);
            Aggregations merchantIdAggregations = merchantIdBucket.getAggregations();

            Long agentId = 0L;
            Long subAgentId = 0L;
            // A min over a bucket whose documents carry no agentId comes back as positive
            // infinity, rendered as "Infinity". Converting that value with longValue would give
            // Long.MAX_VALUE, so this case is mapped to 0 instead. Such merchants also sort after
            // all others under the ascending order set on the terms aggregation.
            if (! "Infinity".equals(((InternalMin)merchantIdAggregations.get("agentId")).getValueAsString())) {
                // The min arrives as a double and is truncated to long. A double holds whole
                // numbers exactly only up to 9007199254740992, so agent ids stay exact within that
                // range.
                agentId = Double.valueOf(((InternalMin)merchantIdAggregations.get("agentId")).value()).longValue();
            }
            // Same Infinity case as agentId: a merchant with no subAgentId value in its documents
            // gets 0.
            if (! "Infinity".equals(((InternalMin)merchantIdAggregations.get("subAgentId")).getValueAsString())) {
                subAgentId = Double.valueOf(((InternalMin)merchantIdAggregations.get("subAgentId")).value()).longValue();
            }
            // merchantId comes from the bucket key rather than a min, so it is exact for any long
            // value.
            Long merchantId = Long.valueOf(merchantIdBucket.getKey().toString());
            Long orderCount = Double.valueOf(((Sum) merchantIdAggregations.get("orderCount")).getValue()).longValue();
            BigDecimal orderAmount = BigDecimal.valueOf(((Sum) merchantIdAggregations.get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            Long refundCount = Double.valueOf(((Sum) merchantIdAggregations.get("refundCount")).getValue()).longValue();
            BigDecimal refundAmount = BigDecimal.valueOf(((Sum) merchantIdAggregations.get("refundAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal realPayAmount = BigDecimal.valueOf(((Sum) merchantIdAggregations.get("realPayAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal discountAmount = BigDecimal.valueOf(((Sum) merchantIdAggregations.get("discountAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal paidInAmount = BigDecimal.valueOf(((Sum) merchantIdAggregations.get("paidInAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal agentCommission = BigDecimal.valueOf(((Sum) merchantIdAggregations.get("agentCommission")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal subAgentCommission = BigDecimal.valueOf(((Sum) merchantIdAggregations.get("subAgentCommission")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            OrderMerchantStatisticsPageDTO dto = new OrderMerchantStatisticsPageDTO();
            dto.setAgentId(agentId);
            dto.setSubAgentId(subAgentId);
            dto.setMerchantId(merchantId);
            dto.setOrderCount(orderCount);
            dto.setOrderAmount(orderAmount);
            dto.setRefundCount(refundCount);
            dto.setRefundAmount(refundAmount);
            dto.setRealPayAmount(realPayAmount);
            dto.setDiscountAmount(discountAmount);
            dto.setPaidInAmount(paidInAmount);
            // effectiveAmount is the rounded order amount minus the rounded refund amount: 200.00
            // and 35.50 give 164.50.
            dto.setEffectiveAmount(orderAmount.subtract(refundAmount));
            dto.setAgentCommission(agentCommission);
            dto.setSubAgentCommission(subAgentCommission);
            dtoList.add(dto);
        }

        // The paging total is the cardinality of merchantId over the whole filtered set, not the
        // number of rows on this page.
        return new PagingResult<>(internalCardinality.getValue(), dtoList);
    }

    /**
     * Totals for the same filter as searchOrderMerchantPage, across all merchants rather than one
     * page. Unlike the page, it does not sum commissions.
     */
    @Override
    public OrderMerchantStatisticsPageAggregateDTO searchOrderMerchantPageAggregate(SearchOrderMerchantPageDTO condition) {
        BoolQueryBuilder boolQuery = getOrderMerchantPageQuery(condition);
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        // All seven sums are top level, so each is taken once over every filtered document.
        // Merchants beyond the page's terms size, which the page never lists, still count in these
        // totals.
        search.addAggregation(orderCountAgg)
                .addAggregation(orderAmountAgg)
                .addAggregation(refundCountAgg)
                .addAggregation(refundAmountAgg)
                .addAggregation(discountAmountAgg)
                .addAggregation(realPayAmountAgg)
                .addAggregation(paidInAmountAgg);

        SearchResponse searchResponse = search.execute().actionGet();
        Aggregations aggregations = searchResponse.getAggregations();
        Long orderCount = Double.valueOf(((Sum) aggregations.get("orderCount")).getValue()).longValue();
        BigDecimal orderAmount = BigDecimal.valueOf(((Sum) aggregations.get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
        Long refundCount = Double.valueOf(((Sum) aggregations.get("refundCount")).getValue()).longValue();
        BigDecimal refundAmount = BigDecimal.valueOf(((Sum) aggregations.get("refundAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
        BigDecimal realPayAmount = BigDecimal.valueOf(((Sum) aggregations.get("realPayAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
        BigDecimal discountAmount = BigDecimal.valueOf(((Sum) aggregations.get("discountAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
        BigDecimal paidInAmount = BigDecimal.valueOf(((Sum) aggregations.get("paidInAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
        OrderMerchantStatisticsPageAggregateDTO dto = new OrderMerchantStatisticsPageAggregateDTO();
        dto.setOrderCount(orderCount);
        dto.setOrderAmount(orderAmount);
        dto.setRefundCount(refundCount);
        dto.setRefundAmount(refundAmount);
        dto.setRealPayAmount(realPayAmount);
        dto.setDiscountAmount(discountAmount);
        dto.setPaidInAmount(paidInAmount);
        // The subtraction uses the rounded totals. With orderAmount 250.00 and refundAmount 0.00,
        // effectiveAmount is 250.00, and it always carries two decimal places.
        dto.setEffectiveAmount(orderAmount.subtract(refundAmount));
        return dto;
    }

    /**
     * One page of per store user sums, ranked by order amount, highest first.
     */
    @Override
    public PagingResult<OrderStoreUserStatisticsPageDTO> searchOrderStoreUserPage(SearchOrderStoreUserPageCondition condition) {
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // The condition's single merchantId is wrapped in a list for setBaseTermQuery, and its
        // storeId and storeUserId are passed along unchanged. A given storeUserId can thus narrow
        // the page to that one user, depending on that helper.
        setBaseTermQuery(boolQuery, Arrays.asList(condition.getMerchantId()), condition.getStoreId(), condition.getStoreUserId());
        // Only documents with a storeUserId above 0 are grouped, so rows without a positive store
        // user are neither listed nor counted in the total.
        boolQuery.must(QueryBuilders.rangeQuery("storeUserId").gt(0));
        // Same whole-interval window rule as in searchOrderStatisticsGroup.
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(condition.getStartDate().getTime()).lt(condition.getEndDate().getTime()));
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(condition.getStartDate().getTime()).lte(condition.getEndDate().getTime()));
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);

        // The distinct count covers only documents with a positive storeUserId, because the range
        // clause above filters before any aggregation runs. The total and the listed rows are
        // drawn from the same set.
        AggregationBuilder storeUserCountAgg = AggregationBuilders.cardinality("storeUserIdCount").field("storeUserId");
        // The size pageNO times everyPageCount fetches buckets up to the end of the requested
        // page. Ordering by "orderAmount" depends on the sum of that name attached below.
        AggregationBuilder storeUserIdAgg = AggregationBuilders.terms("storeUserId").field("storeUserId")
                .size(condition.getPage().getPageNO() * condition.getPage().getEveryPageCount())
                .order(Terms.Order.aggregation("orderAmount", false));
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        // This is the sum the storeUserId ordering names. The other sums below are computed per
        // bucket only for display and have no effect on the order.
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder refundPaidInAmountAgg = AggregationBuilders.sum("refundPaidInAmount").field("refundPaidInAmount") ;
        // The cardinality and the terms sit side by side at the top level, with all eight sums
        // nested under the storeUserId terms, so every figure is per store user.
        search.addAggregation(storeUserCountAgg)
                .addAggregation(storeUserIdAgg
                        .subAggregation(orderCountAgg)
                        .subAggregation(orderAmountAgg)
                        .subAggregation(refundCountAgg)
                        .subAggregation(refundAmountAgg)
                        .subAggregation(realPayAmountAgg)
                        .subAggregation(discountAmountAgg)
                        .subAggregation(paidInAmountAgg)
                        .subAggregation(refundPaidInAmountAgg));

        SearchResponse searchResponse = search.execute().actionGet();
        InternalCardinality internalCardinality = searchResponse.getAggregations().get("storeUserIdCount");
        List<OrderStoreUserStatisticsPageDTO> dtoList = new ArrayList<>();
        // The LongTerms cast needs storeUserId mapped as a whole-number field.
        LongTerms storeUserIdTerms = searchResponse.getAggregations().get("storeUserId");
        // Rows run from firstResult to the end of the fetched buckets. If pageNO is 2,
        // everyPageCount is 20 and firstResult is 20, then 40 buckets are fetched and buckets 20
        // through 39 become the page's rows.
        for (int i=condition.getPage().getFirstResult(); i<storeUserIdTerms.getBuckets().size(); i++) {
            LongTerms.Bucket storeUserIdBucket = storeUserIdTerms.getBuckets().get(i);
            Long storeUserId = Long.valueOf(storeUserIdBucket.getKey().toString());
            Sum orderCount = storeUserIdBucket.getAggregations().get("orderCount");
            Sum orderAmount = storeUserIdBucket.getAggregations().get("orderAmount");
            Sum refundCount = storeUserIdBucket.getAggregations().get("refundCount");
            Sum refundAmount = storeUserIdBucket.getAggregations().get("refundAmount");
            Sum realPayAmount = storeUserIdBucket.getAggregations().get("realPayAmount");
            Sum discountAmount = storeUserIdBucket.getAggregations().get("discountAmount");
            Sum paidInAmount = storeUserIdBucket.getAggregations().get("paidInAmount");
            Sum refundPaidInAmount = storeUserIdBucket.getAggregations().get("refundPaidInAmount");
            // Only storeUserId identifies each row; no storeId or merchantId is set on it, even
            // when the filter spans several stores.
            OrderStoreUserStatisticsPageDTO dto = new OrderStoreUserStatisticsPageDTO();
            dto.setStoreUserId(storeUserId);
            dto.setOrderCount(Double.valueOf(orderCount.value()).longValue());
            dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
            dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setRealPayAmount(BigDecimal.valueOf(realPayAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setDiscountAmount(BigDecimal.valueOf(discountAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setRefundPaidInAmount(BigDecimal.valueOf(refundPaidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dtoList.add(dto);
        }

        // The total is the cardinality of storeUserId over the filtered set, not the row count of
        // this page.
        return new PagingResult<>(internalCardinality.getValue(), dtoList);
    }

    /**
     * One page of per-qrcode sums for one merchant and optional store, ranked by order amount,
     * highest first.
     */
    @Override
    public PagingResult<OrderStatisticsQrcodePageDTO> searchOrderQrcodePage(SearchOrderQrcodePageCondition condition) {
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // No store user is passed to setBaseTermQuery here, unlike the store user page. Each
        // qrcode's sums therefore come from whatever documents the merchant and store filter lets
        // through.
        setBaseTermQuery(boolQuery, Arrays.asList(condition.getMerchantId()), condition.getStoreId(), null);
        // Only documents with a qrcodeId above 0 are grouped and counted.
        boolQuery.must(QueryBuilders.rangeQuery("qrcodeId").gt(0));
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(condition.getStartDate().getTime()).lt(condition.getEndDate().getTime()));
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(condition.getStartDate().getTime()).lte(condition.getEndDate().getTime()));
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);

        // The distinct qrcodeId values among documents with qrcodeId above 0 give the paging
        // total, independent of the page size.
        AggregationBuilder qrcodeIdCountAgg = AggregationBuilders.cardinality("qrcodeIdCount").field("qrcodeId");
        // Same paging and ordering rule as the store user page: pageNO times everyPageCount
        // buckets, sorted by the "orderAmount" sum.
        AggregationBuilder qrcodeIdAgg = AggregationBuilders.terms("qrcodeId").field("qrcodeId")
                .size(condition.getPage().getPageNO() * condition.getPage().getEveryPageCount())
                .order(Terms.Order.aggregation("orderAmount", false));
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        // This sum's name is the one the qrcodeId ordering refers to. Renaming it without changing
        // the order clause would break the sort.
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder refundPaidInAmountAgg = AggregationBuilders.sum("refundPaidInAmount").field("refundPaidInAmount") ;
        search.addAggregation(qrcodeIdCountAgg)
                .addAggregation(qrcodeIdAgg
                        .subAggregation(orderCountAgg)
                        .subAggregation(orderAmountAgg)
                        .subAggregation(refundCountAgg)
                        .subAggregation(refundAmountAgg)
                        .subAggregation(realPayAmountAgg)
                        .subAggregation(discountAmountAgg)
                        .subAggregation(paidInAmountAgg)
                        .subAggregation(refundPaidInAmountAgg));

        SearchResponse searchResponse = search.execute().actionGet();
        InternalCardinality internalCardinality = searchResponse.getAggregations().get("qrcodeIdCount");
        List<OrderStatisticsQrcodePageDTO> dtoList = new ArrayList<>();
        LongTerms qrcodeIdTerms = searchResponse.getAggregations().get("qrcodeId");
        // Rows start at firstResult in the ordered bucket list, highest orderAmount first, and end
        // at the last bucket fetched.
        for (int i=condition.getPage().getFirstResult(); i<qrcodeIdTerms.getBuckets().size(); i++) {
            LongTerms.Bucket qrcodeIdBucket = qrcodeIdTerms.getBuckets().get(i);
            Long qrcodeId = Long.valueOf(qrcodeIdBucket.getKey().toString());
            Sum orderCount = qrcodeIdBucket.getAggregations().get("orderCount");
            Sum orderAmount = qrcodeIdBucket.getAggregations().get("orderAmount");
            Sum refundCount = qrcodeIdBucket.getAggregations().get("refundCount");
            Sum refundAmount = qrcodeIdBucket.getAggregations().get("refundAmount");
            Sum realPayAmount = qrcodeIdBucket.getAggregations().get("realPayAmount");
            Sum discountAmount = qrcodeIdBucket.getAggregations().get("discountAmount");
            Sum paidInAmount = qrcodeIdBucket.getAggregations().get("paidInAmount");
            Sum refundPaidInAmount = qrcodeIdBucket.getAggregations().get("refundPaidInAmount");
            OrderStatisticsQrcodePageDTO dto = new OrderStatisticsQrcodePageDTO();
            // Only qrcodeId identifies each row; merchant and store are not set on it.
            dto.setQrcodeId(qrcodeId);
            dto.setOrderCount(Double.valueOf(orderCount.value()).longValue());
            dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
            dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setRealPayAmount(BigDecimal.valueOf(realPayAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setDiscountAmount(BigDecimal.valueOf(discountAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dto.setRefundPaidInAmount(BigDecimal.valueOf(refundPaidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
            dtoList.add(dto);
        }

        // The total is the cardinality of qrcodeId over the filtered set.
        return new PagingResult<>(internalCardinality.getValue(), dtoList);
    }

    /**
     * Pages (agent, merchant, payEntry) rows over the window. The merchant and payEntry filters
     * are optional, and store and store user are not filtered.
     */
    @Override
    public PagingResult<OrderMerchantPayEntryStatisticsPageDTO> searchOrderMerchantPayEntryPage(SearchOrderMerchantPayEntryPageDTO condition, Page page) {
        // setBaseTermQuery is not used here, so store and store user are never filtered. The bool
        // query holds only the window and the two optional terms clauses added below.
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        // Same whole-interval window rule as in searchOrderStatisticsGroup.
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(condition.getStartDate().getTime()).lt(condition.getEndDate().getTime()));
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(condition.getStartDate().getTime()).lte(condition.getEndDate().getTime()));
        // A null or empty merchant list adds no merchant filter, so every merchant in the window
        // is included. The same applies to the payEntry list below.
        if (condition.getMerchantIdList() != null && condition.getMerchantIdList().size() > 0) {
            // termsQuery matches any listed merchantId, so several merchants can be paged
            // together. A list of ids 7 and 9 keeps documents of either merchant.
            boolQuery.must(QueryBuilders.termsQuery("merchantId", condition.getMerchantIdList()));
        }
        if (condition.getPayEntryList() != null && condition.getPayEntryList().size() > 0) {
            // Only documents whose payEntry appears in the list pass, so unlisted payEntry values
            // produce no rows and add nothing to the total.
            boolQuery.must(QueryBuilders.termsQuery("payEntry", condition.getPayEntryList()));
        }
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);

        // Every level is ordered by key ascending and returns all its buckets, so that the rows
        // counted below are all the rows, not only those of the first pages.
        AggregationBuilder agentIdAgg = AggregationBuilders.terms("agentId").field("agentId")
                .order(Terms.Order.term(true))
                .size(Integer.MAX_VALUE);
        // merchantId buckets nest under each agentId. A merchant whose documents carry two
        // different agentIds therefore appears under each agent, with its own rows per payEntry
        // under both.
        AggregationBuilder merchantIdAgg = AggregationBuilders.terms("merchantId").field("merchantId")
                .order(Terms.Order.term(true))
                .size(Integer.MAX_VALUE);
        // payEntry is the leaf level. Each leaf bucket is one row of the page and one unit of
        // total.
        AggregationBuilder payEntryAgg = AggregationBuilders.terms("payEntry").field("payEntry")
                .order(Terms.Order.term(true))
                .size(Integer.MAX_VALUE);
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder agentCommissionAgg = AggregationBuilders.sum("agentCommission").field("agentCommission") ;
        AggregationBuilder subAgentCommissionAgg = AggregationBuilders.sum("subAgentCommission").field("subAgentCommission") ;
        // The nine sums hang only under payEntry, so the response has no agent-level or
        // merchant-level subtotals.
        search.addAggregation(agentIdAgg.subAggregation(merchantIdAgg.subAggregation(payEntryAgg
                .subAggregation(orderCountAgg)
                .subAggregation(orderAmountAgg)
                .subAggregation(refundCountAgg)
                .subAggregation(refundAmountAgg)
                .subAggregation(realPayAmountAgg)
                .subAggregation(discountAmountAgg)
                .subAggregation(paidInAmountAgg)
                .subAggregation(agentCommissionAgg)
                .subAggregation(subAgentCommissionAgg)
        )));

        SearchResponse searchResponse = search.execute().actionGet();
        // total starts at 0 so that the first leaf bucket walked becomes row 1 after its
        // increment. That makes the page test a comparison against one-based row numbers.
        Long total = 0L;
        List<OrderMerchantPayEntryStatisticsPageDTO> dtoList = new ArrayList<>();
        // All three levels are read as LongTerms, so agentId, merchantId and payEntry must all be
        // whole-number fields.
        LongTerms agentIdTerms = searchResponse.getAggregations().get("agentId");
        for (LongTerms.Bucket agentIdBucket : agentIdTerms.getBuckets()) {
            LongTerms merchantIdTerms = agentIdBucket.getAggregations().get("merchantId");
            // agentId is parsed once per agent bucket and reused for every row under it;
            // merchantId likewise once per merchant bucket.
            Long agentId = Long.valueOf(agentIdBucket.getKey().toString());
            for (LongTerms.Bucket merchantIdBucket : merchantIdTerms.getBuckets()) {
                LongTerms payEntryTerms = merchantIdBucket.getAggregations().get("payEntry");
                Long merchantId = Long.valueOf(merchantIdBucket.getKey().toString());
                for (LongTerms.Bucket payEntryBucket : payEntryTerms.getBuckets()) {
                    total += 1;
                    // Rows are numbered in the nested key order agentId, then merchantId, then
                    // payEntry, all ascending. A row is kept when its number is above firstResult
                    // and at most pageNO times everyPageCount. With firstResult 10 and an upper
                    // bound of 20, rows 11 through 20 are returned. total keeps counting past the
                    // page, so it ends as the number of all rows.
                    if (total > page.getFirstResult() && total <= page.getPageNO() * page.getEveryPageCount()) {
                        // The Byte parse and the sum reads happen only for rows inside the page.
                        // Rows outside it cost just the counter increment, though all buckets were
                        // still transferred in the response.
                        Byte payEntry = Byte.valueOf(payEntryBucket.getKey().toString());
                        Sum orderCount = payEntryBucket.getAggregations().get("orderCount");
                        Sum orderAmount = payEntryBucket.getAggregations().get("orderAmount");
                        Sum refundCount = payEntryBucket.getAggregations().get("refundCount");
                        Sum refundAmount = payEntryBucket.getAggregations().get("refundAmount");
                        Sum realPayAmount = payEntryBucket.getAggregations().get("realPayAmount");
                        Sum discountAmount = payEntryBucket.getAggregations().get("discountAmount");
                        Sum paidInAmount = payEntryBucket.getAggregations().get("paidInAmount");
                        Sum agentCommission = payEntryBucket.getAggregations().get("agentCommission");
                        Sum subAgentCommission = payEntryBucket.getAggregations().get("subAgentCommission");
                        OrderMerchantPayEntryStatisticsPageDTO dto = new OrderMerchantPayEntryStatisticsPageDTO();
                        dto.setAgentId(agentId);
                        dto.setMerchantId(merchantId);
                        dto.setPayEntry(payEntry);
                        dto.setOrderCount(Double.valueOf(orderCount.value()).longValue());
                        dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                        dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
                        dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                        dto.setRealPayAmount(BigDecimal.valueOf(realPayAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                        dto.setDiscountAmount(BigDecimal.valueOf(discountAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                        dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                        dto.setAgentCommission(BigDecimal.valueOf(agentCommission.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                        dto.setSubAgentCommission(BigDecimal.valueOf(subAgentCommission.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
                        dtoList.add(dto);
                    }
                }
            }
        }
        // When nothing matches the filter, the walk never enters the loops, so total is 0 and the
        // list is empty.
        return new PagingResult<>(total, dtoList);
    }

    /**
     * Totals for the same filter as searchOrderMerchantPayEntryPage, over all rows rather than one
     * page.
     */
    @Override
    public OrderMerchantPayEntryStatisticsPageAggregateDTO searchOrderMerchantPayEntryPageAggregate(SearchOrderMerchantPayEntryPageDTO condition) {
        // The clauses here are rebuilt in the same way as in searchOrderMerchantPayEntryPage. A
        // change to either filter has to be made in both methods to keep totals and pages in step.
        BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();
        boolQuery.must(QueryBuilders.rangeQuery("transactionStartTime").gte(condition.getStartDate().getTime()).lt(condition.getEndDate().getTime()));
        boolQuery.must(QueryBuilders.rangeQuery("transactionEndTime").gt(condition.getStartDate().getTime()).lte(condition.getEndDate().getTime()));
        if (condition.getMerchantIdList() != null && condition.getMerchantIdList().size() > 0) {
            boolQuery.must(QueryBuilders.termsQuery("merchantId", condition.getMerchantIdList()));
        }
        if (condition.getPayEntryList() != null && condition.getPayEntryList().size() > 0) {
            boolQuery.must(QueryBuilders.termsQuery("payEntry", condition.getPayEntryList()));
        }
        SearchRequestBuilder search = transportClient.prepareSearch("sq_order_statistics").setTypes("sq_order_statistics");
        search.setQuery(QueryBuilders.matchAllQuery());
        search.setQuery(boolQuery).setSize(0);

        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder agentCommissionAgg = AggregationBuilders.sum("agentCommission").field("agentCommission") ;
        AggregationBuilder subAgentCommissionAgg = AggregationBuilders.sum("subAgentCommission").field("subAgentCommission") ;
        // These sums sit at the top level. Documents without agentId, merchantId or payEntry fall
        // into no terms bucket of the page, but they still count in these totals.
        search.addAggregation(orderCountAgg)
                .addAggregation(orderAmountAgg)
                .addAggregation(refundCountAgg)
                .addAggregation(refundAmountAgg)
                .addAggregation(realPayAmountAgg)
                .addAggregation(discountAmountAgg)
                .addAggregation(paidInAmountAgg)
                .addAggregation(agentCommissionAgg)
                .addAggregation(subAgentCommissionAgg);

        SearchResponse searchResponse = search.execute().actionGet();
        Sum orderCount = searchResponse.getAggregations().get("orderCount");
        Sum orderAmount = searchResponse.getAggregations().get("orderAmount");
        Sum refundCount = searchResponse.getAggregations().get("refundCount");
        Sum refundAmount = searchResponse.getAggregations().get("refundAmount");
        Sum realPayAmount = searchResponse.getAggregations().get("realPayAmount");
        Sum discountAmount = searchResponse.getAggregations().get("discountAmount");
        Sum paidInAmount = searchResponse.getAggregations().get("paidInAmount");
        Sum agentCommission = searchResponse.getAggregations().get("agentCommission");
        Sum subAgentCommission = searchResponse.getAggregations().get("subAgentCommission");
        OrderMerchantPayEntryStatisticsPageAggregateDTO dto = new OrderMerchantPayEntryStatisticsPageAggregateDTO();
        dto.setOrderCount(Double.valueOf(orderCount.getValue()).longValue());
        dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
        dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRealPayAmount(BigDecimal.valueOf(realPayAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setDiscountAmount(BigDecimal.valueOf(discountAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setAgentCommission(BigDecimal.valueOf(agentCommission.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setSubAgentCommission(BigDecimal.valueOf(subAgentCommission.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        // effectiveAmount is computed from the already rounded order and refund amounts.
        dto.setEffectiveAmount(dto.getOrderAmount().subtract(dto.getRefundAmount()));
        return dto;
    }

    /**
     * Pages rows of day, agent, sub agent, merchant and payEntry over the window for the given
     * merchant and payEntry lists, with the per-row sums and effectiveAmount. Store and store user are not
     * filtered. The total counts days or rows depending on asDayCount.
     */
    @Override
    public PagingResult<OrderStatisticsDayPayEntryPageDTO> searchOrderDayPayEntryPage(SearchOrderDayPayEntryPageDTO condition, Page page) {
        // Store and store user go to the helper as null, so only the merchant list and dates come
        // from the condition. The payEntry clause after this casts the helper's query to
        // BoolQueryBuilder and appends a must in place, so it needs the helper to set a bool
        // query; any other query type throws ClassCastException.
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), null, null);
        // A null or empty payEntry list adds no payEntry filter, as in the merchant payEntry page.
        if (condition.getPayEntryList() != null && condition.getPayEntryList().size() > 0) {
            ((BoolQueryBuilder) search.request().source().query()).must(QueryBuilders.termsQuery("payEntry", condition.getPayEntryList()));
        }
        // Days are cut at midnight in Asia/Shanghai, not UTC, and listed newest first. minDocCount
        // 1 leaves out days with no documents, so they produce no rows and are not counted in
        // total.
        AggregationBuilder dateAgg = AggregationBuilders.dateHistogram("date").field("transactionStartTime")
                .dateHistogramInterval(DateHistogramInterval.DAY)
                .timeZone(DateTimeZone.forID("Asia/Shanghai"))
                .order(Histogram.Order.KEY_DESC)
                .minDocCount(1);
        // Every agent, sub agent and merchant bucket comes back, so that rows and total are complete.
        AggregationBuilder agentIdAgg = AggregationBuilders.terms("agentId").field("agentId").size(Integer.MAX_VALUE);
        // subAgentId nests under agentId and merchantId under subAgentId, so a row's identity is
        // the chain of day, agent, sub agent, merchant and payEntry. A merchant seen with two sub
        // agents on one day gives separate rows.
        AggregationBuilder subAgentIdAgg = AggregationBuilders.terms("subAgentId").field("subAgentId").size(Integer.MAX_VALUE);
        // These levels keep the default terms order, highest document count first, unlike the
        // key-ordered merchant payEntry page. Within a day, rows follow document counts, and page
        // boundaries fall accordingly.
        AggregationBuilder merchantIdAgg = AggregationBuilders.terms("merchantId").field("merchantId").size(Integer.MAX_VALUE);
        // No size is set here, so each merchant contributes at most ten payEntry rows per day,
        // those with the most documents first.
        AggregationBuilder payEntryAgg = AggregationBuilders.terms("payEntry").field("payEntry");
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount");
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount");
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount");
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount");
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount");
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount") ;
        AggregationBuilder agentCommissionAgg = AggregationBuilders.sum("agentCommission").field("agentCommission");
        AggregationBuilder subAgentCommissionAgg = AggregationBuilders.sum("subAgentCommission").field("subAgentCommission");
        // The nesting goes five levels deep, with the nine sums only at the payEntry leaf. Each
        // row's figures therefore cover exactly one day, agent, sub agent, merchant and payEntry.
        search.addAggregation(dateAgg.subAggregation(agentIdAgg
                .subAggregation(subAgentIdAgg
                        .subAggregation(merchantIdAgg
                                .subAggregation(payEntryAgg
                                        .subAggregation(orderCountAgg)
                                        .subAggregation(orderAmountAgg)
                                        .subAggregation(refundCountAgg)
                                        .subAggregation(refundAmountAgg)
                                        .subAggregation(realPayAmountAgg)
                                        .subAggregation(paidInAmountAgg)
                                        .subAggregation(discountAmountAgg)
                                        .subAggregation(agentCommissionAgg)
                                        .subAggregation(subAgentCommissionAgg))))));

        SearchResponse searchResponse = search.execute().actionGet();
        List<OrderStatisticsDayPayEntryPageDTO> dtoList = new ArrayList<>();
        // total counts either days or leaf rows, depending on asDayCount. The same value is the
        // running number the page test compares against.
        Long total = 0L;
        // The histogram is fetched under "date" as the concrete InternalDateHistogram so its
        // Bucket type can be iterated directly.
        InternalDateHistogram dateHistogram = searchResponse.getAggregations().get("date");
        for (InternalDateHistogram.Bucket dateBucket : dateHistogram.getBuckets()) {
            // The histogram key is a Joda DateTime at the start of that local day, and each row is
            // dated with it.
            DateTime fromAsDate = (DateTime) dateBucket.getKey();
            // With asDayCount TRUE, total counts date buckets, one per day that has data. The
            // paging window below then compares against the day number instead of a row number, so
            // whole days are returned with all their rows. For example, with firstResult 0 and
            // pageNO times everyPageCount 7, every row of the seven newest days comes back. A null
            // asDayCount is treated as false by Boolean.TRUE.equals.
            if (Boolean.TRUE.equals(condition.getAsDayCount())) {
                total += 1;
            }
            LongTerms agentIdTerms = dateBucket.getAggregations().get("agentId");
            for (LongTerms.Bucket agentIdBucket : agentIdTerms.getBuckets()) {
                Long agentId = Long.valueOf(agentIdBucket.getKey().toString());
                LongTerms subAgentIdTerms = agentIdBucket.getAggregations().get("subAgentId");
                for (LongTerms.Bucket subAgentIdBucket : subAgentIdTerms.getBuckets()) {
                    Long subAgentId = Long.valueOf(subAgentIdBucket.getKey().toString());
                    LongTerms merchantIdTerms = subAgentIdBucket.getAggregations().get("merchantId");
                    for (LongTerms.Bucket merchantIdBucket : merchantIdTerms.getBuckets()) {
                        Long merchantId = Long.valueOf(merchantIdBucket.getKey().toString());
                        LongTerms payEntryTerms = merchantIdBucket.getAggregations().get("payEntry");
                        for (LongTerms.Bucket payEntryBucket : payEntryTerms.getBuckets()) {
                            // In row mode, total counts every (day, agent, sub agent, merchant,
                            // payEntry) leaf bucket, so the page window selects single rows.
                            // Either way, total ends as the count of every unit seen, not only
                            // those kept, and it becomes the paging total.
                            if (! Boolean.TRUE.equals(condition.getAsDayCount())) {
                                total += 1;
                            }
                            // A row or day is kept when its running number is above firstResult
                            // and at most pageNO times everyPageCount. With firstResult 10 and an
                            // upper bound of 20, numbers 11 through 20 are returned. Earlier and
                            // later ones are only counted.
                            if (total > page.getFirstResult() && total <= page.getPageNO() * page.getEveryPageCount()) {
                                Byte payEntry = Byte.valueOf(payEntryBucket.getKey().toString());
                                Long orderCount = Double.valueOf(((Sum) payEntryBucket.getAggregations().get("orderCount")).getValue()).longValue();
                                BigDecimal orderAmount = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                                Long refundCount = Double.valueOf(((Sum) payEntryBucket.getAggregations().get("refundCount")).getValue()).longValue();
                                BigDecimal refundAmount = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("refundAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                                BigDecimal realPayAmount = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("realPayAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                                BigDecimal paidInAmount = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("paidInAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                                BigDecimal discountAmount = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("discountAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                                BigDecimal agentCommission = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("agentCommission")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                                BigDecimal subAgentCommission = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("subAgentCommission")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                                OrderStatisticsDayPayEntryPageDTO dto = new OrderStatisticsDayPayEntryPageDTO();
                                dto.setAgentId(agentId);
                                dto.setSubAgentId(subAgentId);
                                // The local-midnight key becomes a java.util.Date, which is an
                                // instant. A Shanghai midnight therefore reads as 16:00 of the
                                // previous day when shown in UTC.
                                dto.setDate(fromAsDate.toDate());
                                dto.setMerchantId(merchantId);
                                dto.setPayEntry(payEntry);
                                dto.setOrderCount(orderCount);
                                dto.setOrderAmount(orderAmount);
                                dto.setRefundCount(refundCount);
                                dto.setRefundAmount(refundAmount);
                                dto.setRealPayAmount(realPayAmount);
                                dto.setPaidInAmount(paidInAmount);
                                dto.setDiscountAmount(discountAmount);
                                dto.setAgentCommission(agentCommission);
                                dto.setSubAgentCommission(subAgentCommission);
                                // effectiveAmount reads the rounded values through the DTO
                                // getters, so it must stay after setOrderAmount and
                                // setRefundAmount; above them it would read unset fields.
                                dto.setEffectiveAmount(dto.getOrderAmount().subtract(dto.getRefundAmount()));
                                dtoList.add(dto);
                            }
                        }
                    }
                }
            }
        }
        return new PagingResult<>(total, dtoList);
    }

    /**
     * Totals for the same filter as searchOrderDayPayEntryPage, over all days and rows rather than
     * one page.
     */
    @Override
    public OrderStatisticsDayPayEntryPageAggregateDTO searchOrderDayPayEntryPageAggregate(SearchOrderDayPayEntryPageDTO condition) {
        // The helper call and the payEntry cast are the same as in searchOrderDayPayEntryPage, so
        // these totals share its filter. There is no histogram and no terms nesting here.
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), null, null);
        // A null or empty payEntry list adds no payEntry filter, as in the merchant payEntry page.
        if (condition.getPayEntryList() != null && condition.getPayEntryList().size() > 0) {
            ((BoolQueryBuilder) search.request().source().query()).must(QueryBuilders.termsQuery("payEntry", condition.getPayEntryList()));
        }
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount");
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount");
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount");
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount");
        AggregationBuilder realPayAmountAgg = AggregationBuilders.sum("realPayAmount").field("realPayAmount");
        AggregationBuilder discountAmountAgg = AggregationBuilders.sum("discountAmount").field("discountAmount");
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder agentCommissionAgg = AggregationBuilders.sum("agentCommission").field("agentCommission");
        AggregationBuilder subAgentCommissionAgg = AggregationBuilders.sum("subAgentCommission").field("subAgentCommission");
        // All nine sums are top level. Documents lacking agentId, subAgentId, merchantId or
        // payEntry still count here, even though they form no row of the day page.
        search.addAggregation(orderCountAgg)
                        .addAggregation(orderAmountAgg)
                        .addAggregation(refundCountAgg)
                        .addAggregation(refundAmountAgg)
                        .addAggregation(realPayAmountAgg)
                        .addAggregation(discountAmountAgg)
                        .addAggregation(paidInAmountAgg)
                        .addAggregation(agentCommissionAgg)
                        .addAggregation(subAgentCommissionAgg);

        SearchResponse searchResponse = search.execute().actionGet();
        Sum orderCount = searchResponse.getAggregations().get("orderCount");
        Sum orderAmount = searchResponse.getAggregations().get("orderAmount");
        Sum refundCount = searchResponse.getAggregations().get("refundCount");
        Sum refundAmount = searchResponse.getAggregations().get("refundAmount");
        Sum realPayAmount = searchResponse.getAggregations().get("realPayAmount");
        Sum discountAmount = searchResponse.getAggregations().get("discountAmount");
        Sum paidInAmount = searchResponse.getAggregations().get("paidInAmount");
        Sum agentCommission = searchResponse.getAggregations().get("agentCommission");
        Sum subAgentCommission = searchResponse.getAggregations().get("subAgentCommission");
        OrderStatisticsDayPayEntryPageAggregateDTO dto = new OrderStatisticsDayPayEntryPageAggregateDTO();
        dto.setOrderCount(Double.valueOf(orderCount.getValue()).longValue());
        dto.setOrderAmount(BigDecimal.valueOf(orderAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRefundCount(Double.valueOf(refundCount.value()).longValue());
        dto.setRefundAmount(BigDecimal.valueOf(refundAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setRealPayAmount(BigDecimal.valueOf(realPayAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setDiscountAmount(BigDecimal.valueOf(discountAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setPaidInAmount(BigDecimal.valueOf(paidInAmount.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setAgentCommission(BigDecimal.valueOf(agentCommission.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        dto.setSubAgentCommission(BigDecimal.valueOf(subAgentCommission.getValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
        // The subtraction uses the values already rounded on the DTO, so effectiveAmount always
        // has two decimal places.
        dto.setEffectiveAmount(dto.getOrderAmount().subtract(dto.getRefundAmount()));

        return dto;
    }

    /**
     * Daily real income over the window, one point per day range built below.
     */
    @Override
    public List<OrderStatisticsRealIncomeDayDTO> searchRealIncomeStatisticsLine(SearchOrderStatisticsChartsCondition condition) {
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        // Ranges, not a histogram, split this line into days. Each day starts at startDate's own
        // time of day: a startDate at 08:00 gives ranges from 08:00 to the next 08:00.
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        // Stepping begins at the condition's start date. A null start date makes the first before
        // call throw NullPointerException.
        Date intervalBeginDate = condition.getStartDate();
        // One range is added per day, stepping from startDate with DateUtils.add by 1
        // ChronoUnit.DAYS while the step start is before endDate. A start of day 1 00:00 and an
        // end of day 3 12:00 give three ranges: day 1, day 2 and day 3. The last range reaches
        // past endDate, but the query window still limits its documents. When startDate is not
        // before endDate, no range is added.
        while (intervalBeginDate.before(condition.getEndDate())) {
            // Each range ends one day after it starts, and the next start is computed the same
            // way, so consecutive ranges meet: day 1 00:00 to day 2 00:00, then day 2 00:00 to day
            // 3 00:00.
            dateAgg.addRange(intervalBeginDate.getTime(), DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS).getTime());
            intervalBeginDate = DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS);
        }
        AggregationBuilder paidInAmountAgg = AggregationBuilders.sum("paidInAmount").field("paidInAmount") ;
        AggregationBuilder refundPaidInAmountAgg = AggregationBuilders.sum("refundPaidInAmount").field("refundPaidInAmount") ;

        // Only the two paid-in sums are attached, one pair per day range, so no counts or order
        // amounts are computed for this line.
        dateAgg.subAggregation(paidInAmountAgg)
                .subAggregation(refundPaidInAmountAgg);
        search.addAggregation(dateAgg);

        SearchResponse searchResponse = search.execute().actionGet();

        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderStatisticsRealIncomeDayDTO> dtoList = new ArrayList<>();
        // Every range yields a bucket even without documents, so the line has a point per day,
        // with 0.00 on empty days.
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            // Each point's x value is the range's start, taken as a Joda DateTime and converted to
            // java.util.Date.
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            // Each day's sums are rounded first and then subtracted, so realIncome always has
            // scale 2.
            BigDecimal paidInAmount = BigDecimal.valueOf(((Sum) dateBucket.getAggregations().get("paidInAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal refundPaidInAmount = BigDecimal.valueOf(((Sum) dateBucket.getAggregations().get("refundPaidInAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            OrderStatisticsRealIncomeDayDTO dto = new OrderStatisticsRealIncomeDayDTO();
            dto.setDate(fromAsDate.toDate());
            // realIncome is the rounded paid-in minus the rounded refunded paid-in: 50.00 and 5.50
            // give 44.50.
            dto.setRealIncome(paidInAmount.subtract(refundPaidInAmount));
            dtoList.add(dto);
        }
        return dtoList;
    }

    /**
     * Daily order count and amount, one point per day range. Days without documents give 0 and
     * 0.00.
     */
    @Override
    public List<OrderStatisticsPayDayDTO> searchOrderCountAndAmountLine(SearchOrderStatisticsChartsCondition condition) {
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        // The per-day range scheme is the same as in searchRealIncomeStatisticsLine, with order
        // count and amount in place of the paid-in sums.
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        Date intervalBeginDate = condition.getStartDate();
        while (intervalBeginDate.before(condition.getEndDate())) {
            dateAgg.addRange(intervalBeginDate.getTime(), DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS).getTime());
            intervalBeginDate = DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS);
        }
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        // Both sums sit under each day range, so every point carries that day's own count and
        // amount.
        dateAgg.subAggregation(orderCountAgg)
                .subAggregation(orderAmountAgg);
        search.addAggregation(dateAgg);

        SearchResponse searchResponse = search.execute().actionGet();

        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderStatisticsPayDayDTO> dtoList = new ArrayList<>();
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            //放在横轴上的是interval开始时间
            Long orderCount = Double.valueOf(((Sum) dateBucket.getAggregations().get("orderCount")).getValue()).longValue();
            BigDecimal orderAmount = BigDecimal.valueOf(((Sum) dateBucket.getAggregations().get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            OrderStatisticsPayDayDTO dto = new OrderStatisticsPayDayDTO();
            dto.setDate(fromAsDate.toDate());
            dto.setOrderCount(orderCount);
            dto.setOrderAmount(orderAmount);
            dtoList.add(dto);
        }

        return dtoList;
    }

    /**
     * Daily refund count and amount, one point per day range. Days without documents give 0 and
     * 0.00.
     */
    @Override
    public List<OrderStatisticsRefundDayDTO> searchRefundCountAndAmountLine(SearchOrderStatisticsChartsCondition condition) {
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        Date intervalBeginDate = condition.getStartDate();
        // Same one-day stepping as in searchRealIncomeStatisticsLine; the final range may reach
        // past endDate.
        while (intervalBeginDate.before(condition.getEndDate())) {
            dateAgg.addRange(intervalBeginDate.getTime(), DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS).getTime());
            intervalBeginDate = DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS);
        }
        // The refund sums are computed per day. The DTO receives them as refundOrderCount and
        // refundOrderAmount.
        AggregationBuilder refundCountAgg = AggregationBuilders.sum("refundCount").field("refundCount") ;
        AggregationBuilder refundAmountAgg = AggregationBuilders.sum("refundAmount").field("refundAmount") ;
        dateAgg.subAggregation(refundCountAgg)
                .subAggregation(refundAmountAgg);
        search.addAggregation(dateAgg);

        SearchResponse searchResponse = search.execute().actionGet();

        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderStatisticsRefundDayDTO> dtoList = new ArrayList<>();
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            //放在横轴上的是interval开始时间
            Long refundCount = Double.valueOf(((Sum) dateBucket.getAggregations().get("refundCount")).getValue()).longValue();
            BigDecimal refundAmount = BigDecimal.valueOf(((Sum) dateBucket.getAggregations().get("refundAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            OrderStatisticsRefundDayDTO dto = new OrderStatisticsRefundDayDTO();
            dto.setDate(fromAsDate.toDate());
            dto.setRefundOrderCount(refundCount);
            dto.setRefundOrderAmount(refundAmount);
            dtoList.add(dto);
        }

        return dtoList;
    }

    /**
     * Daily order count and amount per payEntry. Only payEntry values with data on a given day
     * produce a row for that day.
     */
    @Override
    public List<OrderPayEntryStatisticsDayInfoDTO> searchOrderPayEntryLine(SearchOrderStatisticsChartsCondition condition) {
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        Date intervalBeginDate = condition.getStartDate();
        while (intervalBeginDate.before(condition.getEndDate())) {
            dateAgg.addRange(intervalBeginDate.getTime(), DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS).getTime());
            intervalBeginDate = DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS);
        }
        // payEntry under each day range has no size set, so a day lists at most ten payEntry
        // values, highest document count first.
        AggregationBuilder payEntryAgg = AggregationBuilders.terms("payEntry").field("payEntry") ;
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        dateAgg.subAggregation(payEntryAgg.subAggregation(orderCountAgg)
                .subAggregation(orderAmountAgg));
        search.addAggregation(dateAgg);

        SearchResponse searchResponse = search.execute().actionGet();

        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderPayEntryStatisticsDayInfoDTO> dtoList = new ArrayList<>();
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            //放在横轴上的是interval开始时间
            LongTerms payEntryTerms = dateBucket.getAggregations().get("payEntry");
            for (LongTerms.Bucket payEntryBucket : payEntryTerms.getBuckets()) {
                Byte payEntry = Byte.valueOf(payEntryBucket.getKey().toString());
                Long orderCount = Double.valueOf(((Sum) payEntryBucket.getAggregations().get("orderCount")).getValue()).longValue();
                BigDecimal orderAmount = BigDecimal.valueOf(((Sum) payEntryBucket.getAggregations().get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                OrderPayEntryStatisticsDayInfoDTO dto = new OrderPayEntryStatisticsDayInfoDTO();
                dto.setDate(fromAsDate.toDate());
                dto.setPayEntry(payEntry);
                dto.setOrderCount(orderCount);
                dto.setOrderAmount(orderAmount);
                dtoList.add(dto);
            }
        }

        return dtoList;
    }

    /**
     * Daily order count and amount per payChannelId. Days or channels without data produce no
     * rows.
     */
    @Override
    public List<OrderPayChannelIdStatisticsDayInfoDTO> searchOrderPayChannelLine(SearchOrderStatisticsChartsCondition condition) {
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        Date intervalBeginDate = condition.getStartDate();
        while (intervalBeginDate.before(condition.getEndDate())) {
            dateAgg.addRange(intervalBeginDate.getTime(), DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS).getTime());
            intervalBeginDate = DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS);
        }
        // No size is set on payChannelId, so each day lists at most ten channels, highest document
        // count first.
        AggregationBuilder payChannelIdAgg = AggregationBuilders.terms("payChannelId").field("payChannelId") ;
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        dateAgg.subAggregation(payChannelIdAgg.subAggregation(orderCountAgg)
                .subAggregation(orderAmountAgg));
        search.addAggregation(dateAgg);

        SearchResponse searchResponse = search.execute().actionGet();

        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderPayChannelIdStatisticsDayInfoDTO> dtoList = new ArrayList<>();
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            //放在横轴上的是interval开始时间
            LongTerms payChannelIdTerms = dateBucket.getAggregations().get("payChannelId");
            for (LongTerms.Bucket payChannelIdBucket : payChannelIdTerms.getBuckets()) {
                // Keys are parsed to Integer, matching the DTO's payChannelId type.
                Integer payChannelId = Integer.valueOf(payChannelIdBucket.getKey().toString());
                Long orderCount = Double.valueOf(((Sum) payChannelIdBucket.getAggregations().get("orderCount")).getValue()).longValue();
                BigDecimal orderAmount = BigDecimal.valueOf(((Sum) payChannelIdBucket.getAggregations().get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                OrderPayChannelIdStatisticsDayInfoDTO dto = new OrderPayChannelIdStatisticsDayInfoDTO();
                dto.setDate(fromAsDate.toDate());
                dto.setPayChannelId(payChannelId);
                dto.setOrderCount(orderCount);
                dto.setOrderAmount(orderAmount);
                dtoList.add(dto);
            }
        }

        return dtoList;
    }

    /**
     * Daily order count and amount per payTerminal. Days or terminals without data produce no
     * rows.
     */
    @Override
    public List<OrderPayTerminalStatisticsDayInfoDTO> searchOrderPayTerminalLine(SearchOrderStatisticsChartsCondition condition) {
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        Date intervalBeginDate = condition.getStartDate();
        while (intervalBeginDate.before(condition.getEndDate())) {
            dateAgg.addRange(intervalBeginDate.getTime(), DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS).getTime());
            intervalBeginDate = DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS);
        }
        // Per-day payTerminal buckets are capped at the PayTerminal constant count, so a day lists
        // one row per terminal value present, up to that count.
        AggregationBuilder payTerminalAgg = AggregationBuilders.terms("payTerminal").field("payTerminal").size(PayTerminal.values().length);
        AggregationBuilder orderCountAgg = AggregationBuilders.sum("orderCount").field("orderCount") ;
        AggregationBuilder orderAmountAgg = AggregationBuilders.sum("orderAmount").field("orderAmount") ;
        dateAgg.subAggregation(payTerminalAgg.subAggregation(orderCountAgg)
                .subAggregation(orderAmountAgg));
        search.addAggregation(dateAgg);

        SearchResponse searchResponse = search.execute().actionGet();

        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderPayTerminalStatisticsDayInfoDTO> dtoList = new ArrayList<>();
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            //放在横轴上的是interval开始时间
            LongTerms payTerminalTerms = dateBucket.getAggregations().get("payTerminal");
            for (LongTerms.Bucket payTerminalBucket : payTerminalTerms.getBuckets()) {
                Byte payTerminal = Byte.valueOf(payTerminalBucket.getKey().toString());
                Long orderCount = Double.valueOf(((Sum) payTerminalBucket.getAggregations().get("orderCount")).getValue()).longValue();
                BigDecimal orderAmount = BigDecimal.valueOf(((Sum) payTerminalBucket.getAggregations().get("orderAmount")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
                OrderPayTerminalStatisticsDayInfoDTO dto = new OrderPayTerminalStatisticsDayInfoDTO();
                dto.setDate(fromAsDate.toDate());
                dto.setPayTerminal(payTerminal);
                dto.setOrderCount(orderCount);
                dto.setOrderAmount(orderAmount);
                dtoList.add(dto);
            }
        }

        return dtoList;
    }

    /**
     * Daily agent and sub agent commission sums, one point per day range. Empty days give 0.00.
     */
    @Override
    public List<OrderStatisticsCommissionDayDTO> searchOrderCommissionLine(SearchOrderStatisticsChartsCondition condition) {
        SearchRequestBuilder search = getOrderStatisticsSearchRequest(condition.getStartDate(), condition.getEndDate(), condition.getMerchantIdList(), condition.getStoreId(), condition.getStoreUserId());
        DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date").field("transactionStartTime");
        Date intervalBeginDate = condition.getStartDate();
        while (intervalBeginDate.before(condition.getEndDate())) {
            dateAgg.addRange(intervalBeginDate.getTime(), DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS).getTime());
            intervalBeginDate = DateUtils.add(intervalBeginDate, 1, ChronoUnit.DAYS);
        }
        // The commission sums are the only figures computed per day; no counts or order amounts
        // are gathered for this line.
        AggregationBuilder agentCommissionAgg = AggregationBuilders.sum("agentCommission").field("agentCommission") ;
        AggregationBuilder subAgentCommissionAgg = AggregationBuilders.sum("subAgentCommission").field("subAgentCommission") ;
        dateAgg.subAggregation(agentCommissionAgg)
                .subAggregation(subAgentCommissionAgg);
        search.addAggregation(dateAgg);

        SearchResponse searchResponse = search.execute().actionGet();

        Range dateRange = searchResponse.getAggregations().get("date");
        List<OrderStatisticsCommissionDayDTO> dtoList = new ArrayList<>();
        for (Range.Bucket dateBucket : dateRange.getBuckets()) {
            DateTime fromAsDate = (DateTime) dateBucket.getFrom();
            // Agent and sub agent commissions are rounded and set separately, and no combined
            // commission is derived from them.
            BigDecimal agentCommission = BigDecimal.valueOf(((Sum) dateBucket.getAggregations().get("agentCommission")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal subAgentCommission = BigDecimal.valueOf(((Sum) dateBucket.getAggregations().get("subAgentCommission")).getValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
            OrderStatisticsCommissionDayDTO dto = new OrderStatisticsCommissionDayDTO();
            dto.setDate(fromAsDate.toDate());
            dto.setAgentCommission(agentCommission);
            dto.setSubAgentCommission(subAgentCommission);
            dtoList.add(dto);
        }

        return dtoList;
    }

}
