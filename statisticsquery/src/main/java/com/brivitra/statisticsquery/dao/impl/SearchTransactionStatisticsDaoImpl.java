/*
 * Builds settlement and transaction statistics from the "sq_transaction_search" Elasticsearch
 * index through the injected transport client. Each of the four methods builds a bool query from
 * the inherited setBaseTermQuery filters, a createTime range and status 3. It sets the hit size to
 * 0 so the response carries only aggregations, then walks nested aggregation buckets into DTOs.
 * Within each type bucket, sums arrive as doubles and are rounded to two decimals half-up. The
 * type key is mapped through TransactionType to decide whether the figures count as payment or
 * refund, and other constants are logged and skipped. The methods share no state besides the
 * client and can be called in any order.
 */
package com.brivitra.statisticsquery.dao.impl;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.DateUtils;
import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.statisticsquery.common.TransactionType;
import com.brivitra.statisticsquery.dao.BaseSearchDao;
import com.brivitra.statisticsquery.dao.SearchTransactionStatisticsDao;
import com.brivitra.statisticsquery.dao.dto.OrderPayChannelIdStatisticsDayInfoDTO;
import com.brivitra.statisticsquery.service.model.SearchSettlementStorePageDTO;
import com.brivitra.statisticsquery.web.controller.condition.transaction.SearchSettlementStatisticsLineCondition;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStatisticsListDTO;
import com.brivitra.statisticsquery.web.controller.dto.transaction.SettlementStoreStatisticsPageDTO;

import java.math.BigDecimal;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.MultiBucketsAggregation;
import org.elasticsearch.search.aggregations.bucket.range.Range;
import org.elasticsearch.search.aggregations.bucket.range.date.DateRangeAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.terms.LongTerms;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.bucket.terms.TermsAggregationBuilder;
import org.elasticsearch.search.aggregations.metrics.cardinality.InternalCardinality;
import org.elasticsearch.search.aggregations.metrics.sum.Sum;
import org.elasticsearch.search.aggregations.metrics.valuecount.InternalValueCount;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SearchTransactionStatisticsDaoImpl extends BaseSearchDao implements
    SearchTransactionStatisticsDao {

  private static final Logger                    log = LoggerFactory.getLogger(SearchTransactionStatisticsDaoImpl.class);

  /**
   * The one client used by every method to prepare and run searches; it is injected by Spring.
   */
  @Autowired
  private              TransportClient transportClient;

  /**
   * Returns one row per day and pay channel, with a combined count and a net amount (payments
   * added, refunds subtracted), from settlementAmount.
   */
  @Override
  public List<OrderPayChannelIdStatisticsDayInfoDTO> searchSettlementPayChannelLine(
      SearchSettlementStatisticsLineCondition condition) {

    BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();

    // The single merchant id is wrapped as a one-element list to fit setBaseTermQuery; store id
    // and store user id are passed through as given.
    setBaseTermQuery(boolQuery, Arrays.asList(condition.getMerchantId()), condition.getStoreId(),
        condition.getStoreUserId());

    // Both bounds are inclusive here, while the other methods exclude the end date. getTime is
    // called directly, so a null start or end date throws NullPointerException.
    boolQuery.must(QueryBuilders.rangeQuery("createTime")
        .gte(condition.getStartDate().getTime())
        .lte(condition.getEndDate().getTime()));

    boolQuery.must(QueryBuilders.termQuery("status", 3));

    SearchRequestBuilder search = transportClient.prepareSearch("sq_transaction_search")
        .setTypes("sq_transaction_search");
    // Size 0 asks for no documents, only aggregation results, which is all the code below reads.
    search.setQuery(boolQuery).setSize(0);

    DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date");

    dateAgg.field("createTime");
    // One half-open range [day, day + 1) is added per day from the start date. For example, start
    // 1st 00:00 and end 3rd 00:00 gives two ranges, 1st→2nd and 2nd→3rd. With end 3rd 12:00 a
    // third range 3rd→4th is added, but the query filter still cuts documents at the end date. If
    // start is not before end, no ranges are added.
    Date startDate = condition.getStartDate();
    while (startDate.before(condition.getEndDate())) {
      dateAgg.addRange(startDate.getTime(), DateUtils.add(startDate, 1L, ChronoUnit.DAYS).getTime());
      startDate = DateUtils.add(startDate, 1L, ChronoUnit.DAYS);
    }

    // With no size set, this terms aggregation and the type terms below return Elasticsearch's
    // default number of buckets per parent.
    AggregationBuilder payChannelIdAgg = AggregationBuilders.terms("payChannelId")
        .field("payChannelId");
    AggregationBuilder typeAgg = AggregationBuilders.terms("type")
        .field("type");
    // A value count on settlementAmount counts the documents in the bucket that have a value in
    // that field.
    AggregationBuilder settlementCountAgg = AggregationBuilders.count("settlementCount")
        .field("settlementAmount");
    AggregationBuilder settlementAmountAgg = AggregationBuilders.sum("settlementAmount")
        .field("settlementAmount");
    search
        .addAggregation(dateAgg
            .subAggregation(payChannelIdAgg
                .subAggregation(typeAgg
                    .subAggregation(settlementCountAgg)
                    .subAggregation(settlementAmountAgg))));

    SearchResponse searchResponse = search.execute().actionGet();

    Range dateRange = searchResponse.getAggregations().get("date");

    List<OrderPayChannelIdStatisticsDayInfoDTO> dtoList = new ArrayList<>();

    for (Range.Bucket dateBucket : dateRange.getBuckets()) {
      // The bucket's lower bound comes back as a Joda DateTime, and the row is dated by the start
      // of its day range.
      DateTime fromAsDate = (DateTime) dateBucket.getFrom();
      // The cast to LongTerms holds only while payChannelId is indexed as a whole-number field.
      // Any other terms type throws ClassCastException.
      LongTerms payChannelIdTerms = dateBucket.getAggregations().get("payChannelId");
      for (LongTerms.Bucket payChannelIdBucket : payChannelIdTerms.getBuckets()) {
        OrderPayChannelIdStatisticsDayInfoDTO dto = new OrderPayChannelIdStatisticsDayInfoDTO();
        Integer payChannelId = Integer.valueOf(payChannelIdBucket.getKey().toString());
        dto.setDate(fromAsDate.toDate());
        dto.setPayChannelId(payChannelId);
        // Count and amount start at zero so both switch branches can accumulate onto them.
        dto.setOrderCount(0L);
        dto.setOrderAmount(BigDecimal.ZERO);
        Terms typeTerms = payChannelIdBucket.getAggregations().get("type");
        for (Terms.Bucket typeBucket : typeTerms.getBuckets()) {
          InternalValueCount settlementCount = typeBucket.getAggregations().get("settlementCount");
          Sum settlementAmountSum = typeBucket.getAggregations().get("settlementAmount");
          // The double sum is converted through BigDecimal.valueOf and rounded half-up to cents.
          // For example, 12.345 becomes 12.35.
          BigDecimal settlementAmount = BigDecimal.valueOf(settlementAmountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
          TransactionType transactionType = TransactionType.getTransactionType(
              Byte.valueOf(typeBucket.getKey().toString()));
          switch (transactionType) {
            case PAYMENT:
              // Payments and refunds both add to the count, but only the amount is netted. For
              // example, 5 payments of 100.00 and 1 refund of 30.00 give count 6 and amount 70.00.
              dto.setOrderCount(dto.getOrderCount() + settlementCount.getValue());
              dto.setOrderAmount(dto.getOrderAmount().add(settlementAmount));
              break;
            case REFUND:
              dto.setOrderCount(dto.getOrderCount() + settlementCount.getValue());
              dto.setOrderAmount(dto.getOrderAmount().subtract(settlementAmount));
              break;
            default:
              // The whole condition and the pay channel bucket are logged so the unexpected type
              // can be traced.
              log.error("查询条件下:{},查询交易类型错误,结果:{}", JSONObject.toJSONString(condition),
                  JSONObject.toJSONString(payChannelIdBucket));
              break;
          }
        }
        // A day with no matching documents still has a date bucket, but it has no pay channel
        // buckets, so it adds no rows.
        dtoList.add(dto);
      }
    }
    return dtoList;
  }

  /**
   * Returns one page of per-store payment and refund figures, with the total number of distinct
   * stores as the page total.
   */
  @Override
  public PagingResult<SettlementStoreStatisticsPageDTO> searchSettlementStoreStatisticsPage(
      SearchSettlementStorePageDTO condition, Page page) {

    BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();

    // The store id is passed as null here because stores are filtered by the list below instead.
    setBaseTermQuery(boolQuery, Arrays.asList(condition.getMerchantId()), null,
         condition.getStoreUserId());

    // The store filter is applied only for a non-empty list, so a null or empty list matches every
    // store allowed by the other filters.
    if (condition.getStoreIdList() != null && !condition.getStoreIdList().isEmpty()) {
      boolQuery.must(QueryBuilders.termsQuery("storeId", condition.getStoreIdList()));
    }

    // The end date is exclusive here.
    boolQuery.must(QueryBuilders.rangeQuery("createTime")
        .gte(condition.getStartDate().getTime())
        .lt(condition.getEndDate().getTime()));

    boolQuery.must(QueryBuilders.termQuery("status", 3));

    SearchRequestBuilder search = transportClient.prepareSearch("sq_transaction_search")
        .setTypes("sq_transaction_search");
    search.setQuery(boolQuery).setSize(0);

    // Cardinality gives the distinct store count used as the paging total. In Elasticsearch this
    // count is approximate.
    AggregationBuilder storeCountAgg = AggregationBuilders.cardinality("storeIdCount").field("storeId");

    TermsAggregationBuilder storeIdAgg = AggregationBuilders.terms("storeId").field("storeId");
    // Enough store buckets are requested to reach the end of the requested page. For example, page
    // 3 with 20 per page asks for 60 buckets, so earlier pages are fetched and then skipped in
    // memory.
    storeIdAgg.size(page.getPageNO() * page.getEveryPageCount());

    TermsAggregationBuilder typeAgg = AggregationBuilders.terms("type").field("type");
    // Type buckets are sorted by summed transactionAmount, highest first. The loop below picks
    // figures by type key, so the values do not depend on this order.
    typeAgg.order(Terms.Order.aggregation("transactionAmount", false));

    // The transaction count is the number of documents with an orderId value.
    AggregationBuilder transactionCountAgg = AggregationBuilders.count("transactionCount")
        .field("orderId");
    AggregationBuilder transactionAmountAgg = AggregationBuilders.sum("transactionAmount")
        .field("transactionAmount");

    search.addAggregation(storeCountAgg)
          .addAggregation(storeIdAgg
            .subAggregation(typeAgg
            .subAggregation(transactionCountAgg)
            .subAggregation(transactionAmountAgg)));

    SearchResponse searchResponse = search.execute().actionGet();

    InternalCardinality internalCardinality = searchResponse.getAggregations().get("storeIdCount");

    List<SettlementStoreStatisticsPageDTO> dtoList = new ArrayList<>();

    LongTerms storeIdTerms = searchResponse.getAggregations().get("storeId");
    // resultSize is the smaller of the page end and the bucket count. For example, firstResult 40,
    // 20 per page and 55 buckets give 55, so indexes 40 to 54 are read. If firstResult is at or
    // past the bucket count, the loop does not run and the page is empty.
    int resultSize = page.getFirstResult() + page.getEveryPageCount() < storeIdTerms.getBuckets().size()
        ? page.getFirstResult() + page.getEveryPageCount() : storeIdTerms.getBuckets().size();
    // Store buckets come in Elasticsearch's default terms order, highest document count first, and
    // this order decides which stores fall on each page.
    for (int i = page.getFirstResult(); i < resultSize; i++){
      LongTerms.Bucket storeIdBucket = storeIdTerms.getBuckets().get(i);
      SettlementStoreStatisticsPageDTO dto = new SettlementStoreStatisticsPageDTO();
      Long storeId = Long.valueOf(storeIdBucket.getKey().toString());
      dto.setStoreId(storeId);
      dto.setTransactionCount(0L);
      dto.setTransactionAmount(BigDecimal.ZERO);
      dto.setRefundCount(0L);
      dto.setRefundAmount(BigDecimal.ZERO);
      Terms typeTerms = storeIdBucket.getAggregations().get("type");
      for (Terms.Bucket typeBucket : typeTerms.getBuckets()) {
        InternalValueCount count = typeBucket.getAggregations().get("transactionCount");
        Sum amountSum = typeBucket.getAggregations().get("transactionAmount");
        BigDecimal amount = BigDecimal.valueOf(amountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
        TransactionType transactionType = TransactionType.getTransactionType(
            Byte.valueOf(typeBucket.getKey().toString()));
        switch (transactionType){
          case PAYMENT:
            // These are plain sets rather than sums, because each type key occurs once per store
            // bucket.
            dto.setTransactionCount(count.getValue());
            dto.setTransactionAmount(amount);
            break;
          case REFUND:
            dto.setRefundCount(count.getValue());
            dto.setRefundAmount(amount);
            break;
          default:
            log.error("查询条件下:{},查询交易类型错误,结果:{}", JSONObject.toJSONString(condition),
                JSONObject.toJSONString(storeIdBucket));
            break;
        }
      }
      dtoList.add(dto);
    }
    // The paging total is the distinct store count, not the number of buckets fetched.
    return new PagingResult<>(internalCardinality.getValue(), dtoList);
  }

  /**
   * Returns totals for the whole date range in one DTO. Payment and refund figures are kept apart,
   * and settlement is netted.
   */
  @Override
  public SettlementStatisticsDTO searchSettlementStatistics(
      SearchSettlementStatisticsLineCondition condition) {

    BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();

    setBaseTermQuery(boolQuery, Arrays.asList(condition.getMerchantId()), condition.getStoreId(),
        condition.getStoreUserId());

    boolQuery.must(QueryBuilders.rangeQuery("createTime")
        .gte(condition.getStartDate().getTime())
        .lt(condition.getEndDate().getTime()));

    boolQuery.must(QueryBuilders.termQuery("status", 3));

    SearchRequestBuilder search = transportClient.prepareSearch("sq_transaction_search")
        .setTypes("sq_transaction_search");
    search.setQuery(boolQuery).setSize(0);

    AggregationBuilder typeAgg = AggregationBuilders.terms("type").field("type");
    // This counts documents with a transactionAmount value, not orderId as in the store page
    // query.
    AggregationBuilder transactionCountAgg = AggregationBuilders.count("transactionCount")
        .field("transactionAmount");
    AggregationBuilder transactionAmountAgg = AggregationBuilders.sum("transactionAmount")
        .field("transactionAmount");
    // settlementAmount is summed per type so that refunds can be subtracted from payments below.
    AggregationBuilder settlementAmountAgg = AggregationBuilders.sum("settlementAmount").field("settlementAmount");

    search.addAggregation(typeAgg.subAggregation(transactionCountAgg).subAggregation(transactionAmountAgg).subAggregation(settlementAmountAgg));

    SearchResponse searchResponse = search.execute().actionGet();

    // All fields start at zero, so a search with no matching documents returns a zeroed DTO rather
    // than nulls.
    SettlementStatisticsDTO dto = new SettlementStatisticsDTO();
    dto.setTransactionCount(0L);
    dto.setTransactionAmount(BigDecimal.ZERO);
    dto.setRefundCount(0L);
    dto.setRefundAmount(BigDecimal.ZERO);
    dto.setSettlementAmount(BigDecimal.ZERO);

    Terms typeTerms = searchResponse.getAggregations().get("type");
    for (Terms.Bucket typeBucket : typeTerms.getBuckets()) {
      InternalValueCount transactionCount = typeBucket.getAggregations().get("transactionCount");
      Sum transactionAmountSum = typeBucket.getAggregations().get("transactionAmount");
      Sum settlementAmountSum = typeBucket.getAggregations().get("settlementAmount");
      BigDecimal transactionAmount = BigDecimal.valueOf(transactionAmountSum.getValue()).setScale(2,
          BigDecimal.ROUND_HALF_UP);
      BigDecimal settlementAmount = BigDecimal.valueOf(settlementAmountSum.getValue()).setScale(2,
          BigDecimal.ROUND_HALF_UP);
      TransactionType transactionType = TransactionType.getTransactionType(
          Byte.valueOf(typeBucket.getKey().toString()));
      switch (transactionType){
        case PAYMENT:
          dto.setTransactionCount(transactionCount.getValue());
          dto.setTransactionAmount(transactionAmount);
          // The net settlement adds the payment settlement and subtracts the refund settlement.
          // For example, 500.00 paid and 50.00 refunded give 450.00, whichever bucket comes first.
          dto.setSettlementAmount(dto.getSettlementAmount().add(settlementAmount));
          break;
        case REFUND:
          dto.setRefundCount(transactionCount.getValue());
          dto.setRefundAmount(transactionAmount);
          dto.setSettlementAmount(dto.getSettlementAmount().subtract(settlementAmount));
          break;
        default:
          // This branch logs the built query rather than the condition, along with the type
          // bucket.
          log.error("查询条件下:{},查询交易类型错误,结果:{}",
              JSONObject.toJSONString(boolQuery), JSONObject.toJSONString(typeBucket));
          break;
      }
    }
    log.info("查询结果:{}", JSONObject.toJSONString(dto));
    return dto;
  }

  /**
   * Returns one row per day, merchant and pay channel, holding payment and refund figures, net
   * settlement and the service fee.
   */
  @Override
  public List<SettlementStatisticsListDTO> searchSettlementStatisticsList(
      SearchSettlementStatisticsLineCondition condition) {
    BoolQueryBuilder boolQuery = QueryBuilders.boolQuery();

    setBaseTermQuery(boolQuery, Arrays.asList(condition.getMerchantId()), condition.getStoreId(),
        condition.getStoreUserId());

    // Two separate range clauses under must filter the same way as one range with both bounds. A
    // bound is left out when its date is null.
    if (condition.getStartDate() != null){
      boolQuery.must(QueryBuilders.rangeQuery("createTime")
          .gte(condition.getStartDate().getTime()));
    }

    if (condition.getEndDate() != null){
      boolQuery.must(QueryBuilders.rangeQuery("createTime")
          .lt(condition.getEndDate().getTime()));
    }

    boolQuery.must(QueryBuilders.termQuery("status", 3));

    SearchRequestBuilder search = transportClient.prepareSearch("sq_transaction_search")
        .setTypes("sq_transaction_search");
    search.setQuery(boolQuery).setSize(0);

    DateRangeAggregationBuilder dateAgg = AggregationBuilders.dateRange("date");

    dateAgg.field("createTime");
    // The day ranges are built the same way as in searchSettlementPayChannelLine: one half-open
    // range per day from the start date.
    Date startDate = condition.getStartDate();
    while (startDate.before(condition.getEndDate())) {
      dateAgg.addRange(startDate.getTime(), DateUtils.add(startDate, 1L, ChronoUnit.DAYS).getTime());
      startDate = DateUtils.add(startDate, 1L, ChronoUnit.DAYS);
    }

    AggregationBuilder transactionCountAgg = AggregationBuilders.count("transactionCount")
        .field("transactionAmount");
    AggregationBuilder transactionAmountAgg = AggregationBuilders.sum("transactionAmount")
        .field("transactionAmount");

    AggregationBuilder merchantIdAgg = AggregationBuilders.terms("merchantId").field("merchantId");

    TermsAggregationBuilder payChannelIdAgg = AggregationBuilders.terms("payChannelId").field("payChannelId");
    // Pay channel buckets are sorted by key ascending, so the rows for each merchant and day come
    // out in channel id order.
    payChannelIdAgg.order(Terms.Order.term(true));

    AggregationBuilder typeAgg = AggregationBuilders.terms("type").field("type");

    AggregationBuilder settlementAmountAgg = AggregationBuilders.sum("settlementAmount").field("settlementAmount");

    // The service fee is summed at the pay channel level, next to the type aggregation, so it
    // covers payments and refunds together.
    AggregationBuilder serviceFeeAgg = AggregationBuilders.sum("serviceFee").field("serviceFee");

    // The nesting is date → merchantId → payChannelId, and each channel holds a type breakdown
    // (count, transaction amount, settlement) plus the serviceFee sum.
    search.addAggregation(dateAgg.subAggregation(merchantIdAgg.subAggregation(payChannelIdAgg.subAggregation(typeAgg.subAggregation(transactionCountAgg).subAggregation(transactionAmountAgg).subAggregation(settlementAmountAgg)).subAggregation(serviceFeeAgg))));
    SearchResponse searchResponse = search.execute().actionGet();

    Range dateRange = searchResponse.getAggregations().get("date");

    List<SettlementStatisticsListDTO> dtoList = new ArrayList<>();

    for (Range.Bucket dateBucket : dateRange.getBuckets()) {
      DateTime fromAsDate = (DateTime) dateBucket.getFrom();
      Terms merchantIdTerms = dateBucket.getAggregations().get("merchantId");
      // The generic bucket type is used here, so no cast to a specific terms class is needed for
      // merchant or channel buckets.
      for (MultiBucketsAggregation.Bucket merchantIdBucket : merchantIdTerms.getBuckets()) {
        Terms payChannelIdTerms = merchantIdBucket.getAggregations().get("payChannelId");
        for (MultiBucketsAggregation.Bucket payChannelIdBucket : payChannelIdTerms.getBuckets()) {
          Sum serviceFee = payChannelIdBucket.getAggregations().get("serviceFee");

          SettlementStatisticsListDTO dto = new SettlementStatisticsListDTO();

          dto.setTransactionDate(fromAsDate.toDate());
          dto.setMerchantId(Long.valueOf(merchantIdBucket.getKey().toString()));
          dto.setPayChannelId(Integer.valueOf(payChannelIdBucket.getKey().toString()));
          // The fee is rounded to cents half-up, like the other amounts.
          dto.setServiceFee(BigDecimal.valueOf(serviceFee.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
          dto.setTransactionCount(0L);
          dto.setTransactionAmount(BigDecimal.ZERO);
          dto.setRefundCount(0L);
          dto.setRefundAmount(BigDecimal.ZERO);
          dto.setSettlementAmount(BigDecimal.ZERO);

          Terms typeTerms = payChannelIdBucket.getAggregations().get("type");
          for (Terms.Bucket typeBucket : typeTerms.getBuckets()) {
            Sum settlementAmountSum = typeBucket.getAggregations().get("settlementAmount");
            InternalValueCount transactionCount = typeBucket.getAggregations().get("transactionCount");
            Sum transactionAmountSum = typeBucket.getAggregations().get("transactionAmount");
            BigDecimal settlementAmount = BigDecimal.valueOf(settlementAmountSum.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal transactionAmount = BigDecimal.valueOf(transactionAmountSum.getValue()).setScale(2,
                BigDecimal.ROUND_HALF_UP);
            TransactionType transactionType = TransactionType.getTransactionType(
                Byte.valueOf(typeBucket.getKey().toString()));
            switch (transactionType) {
              case PAYMENT:
                // Payment count and amount are set from their own type bucket, while settlement
                // accumulates so that the refund branch can net against it.
                dto.setTransactionCount(transactionCount.getValue());
                dto.setTransactionAmount(transactionAmount);
                dto.setSettlementAmount(dto.getSettlementAmount().add(settlementAmount));
                break;
              case REFUND:
                // The refund figures are kept separate, and the refund settlement is subtracted
                // from the running net.
                dto.setRefundCount(transactionCount.getValue());
                dto.setRefundAmount(transactionAmount);
                dto.setSettlementAmount(dto.getSettlementAmount().subtract(settlementAmount));
                break;
              default:
                log.error("查询条件下:{},查询交易类型错误,结果:{}", JSONObject.toJSONString(condition),
                    JSONObject.toJSONString(typeBucket));
                break;
            }
          }
          // A DTO is added for every channel bucket, even one with no PAYMENT or REFUND type, in
          // which case its figures stay at zero.
          dtoList.add(dto);
        }
      }
    }
    return dtoList;
  }

}
