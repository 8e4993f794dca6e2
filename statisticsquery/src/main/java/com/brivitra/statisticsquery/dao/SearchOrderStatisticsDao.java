package com.brivitra.statisticsquery.dao;

import com.brivitra.commons.page.PagingResult;
import com.brivitra.commons.request.Page;
import com.brivitra.statisticsquery.common.RankingType;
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
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayEntryDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsPayTerminalDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsQrcodePageDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRealIncomeDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStatisticsRefundDayDTO;
import com.brivitra.statisticsquery.web.controller.dto.OrderStoreUserStatisticsPageDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Statistics queries over received amounts, rankings, distributions and trend lines.
 * searchOrderStatisticsGroup takes a single merchant id plus a date-keyed range map, while
 * searchOrderStatistics takes a merchant id list for one overall range. The merchant,
 * merchant-by-pay-entry and day-by-pay-entry lists each come as a page method with a separate Page
 * argument, paired with a totals method of the same condition type. Page and totals only agree
 * when both get the same condition. The store-user and qrcode lists take no Page argument. The
 * ranking takes a RankingType and a Page that bounds how many entries come back. Every pie and
 * line chart method takes SearchOrderStatisticsChartsCondition, so one condition object can drive
 * all the charts on a screen.
 */
public interface SearchOrderStatisticsDao {

    /**
     * 实收统计分组
     *
     * @param startDate      开始时间
     * @param endDate        结束时间
     * @param merchantId     商户id
     * @param storeId        门店id
     * @param storeUserId    店员id
     * @param dateRangeGroup 时间日期组
     * @return
     */
    List<OrderStatisticsInfoDTO> searchOrderStatisticsGroup(Date startDate, Date endDate, Long merchantId, Long storeId, Long storeUserId, Map<Date, Date> dateRangeGroup);

    /**
     * 实收统计数据
     *
     * @param startDate      开始时间
     * @param endDate        结束时间
     * @param merchantIdList 商户id集合
     * @param storeId        门店id
     * @param storeUserId    店员id
     * @return
     */
    OrderStatisticsInfoDTO searchOrderStatistics(Date startDate, Date endDate, List<Long> merchantIdList, Long storeId, Long storeUserId);

    /**
     * 获取实收统计数据（all）
     *
     * @param condition 查询条件
     * @return
     */
    OrderStatisticsAllDTO searchOrderStatisticsAll(SearchOrderStatisticsAllCondition condition);

    /**
     * 获取实收排行数据
     *
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @param rankingType 排行类型
     * @param merchantId 商户id
     * @param storeId 门店id
     * @param page        页码
     * @return
     */
    List<OrderAmountRankingDTO> searchOrderAmountRanking(Date startDate, Date endDate, RankingType rankingType, Long merchantId, Long storeId, Page page);

    /**
     * 支付方式分布饼图统计
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderStatisticsPayEntryDTO> searchOrderPayEntry(SearchOrderStatisticsChartsCondition condition);

    /**
     * 支付终端分布饼图统计
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderStatisticsPayTerminalDTO> searchOrderPayTerminal(SearchOrderStatisticsChartsCondition condition);

    /**
     * 查询商户交易统计分页
     *
     * @param condition 筛选条件
     * @param page      页码信息
     * @return
     */
    PagingResult<OrderMerchantStatisticsPageDTO> searchOrderMerchantPage(SearchOrderMerchantPageDTO condition, Page page);

    /**
     * 查询商户交易统计总计数据
     *
     * @param condition 筛选条件
     * @return
     */
    OrderMerchantStatisticsPageAggregateDTO searchOrderMerchantPageAggregate(SearchOrderMerchantPageDTO condition);

    /**
     * 查询店员交易统计列表
     *
     * @param condition 筛选条件
     * @return
     */
    PagingResult<OrderStoreUserStatisticsPageDTO> searchOrderStoreUserPage(SearchOrderStoreUserPageCondition condition);

    /**
     * 查询二维码交易统计列表
     *
     * @param condition 筛选条件
     * @return
     */
    PagingResult<OrderStatisticsQrcodePageDTO> searchOrderQrcodePage(SearchOrderQrcodePageCondition condition);

    /**
     * 查询商户支付方式交易统计动态列表
     *
     * @param condition 筛选条件
     * @param page      页码信息
     * @return
     */
    PagingResult<OrderMerchantPayEntryStatisticsPageDTO> searchOrderMerchantPayEntryPage(SearchOrderMerchantPayEntryPageDTO condition, Page page);

    /**
     * 查询商户支付方式交易统计动态列表总计统计
     *
     * @param condition 筛选条件
     * @return
     */
    OrderMerchantPayEntryStatisticsPageAggregateDTO searchOrderMerchantPayEntryPageAggregate(SearchOrderMerchantPayEntryPageDTO condition);

    /**
     * 查询日交易产品交易统计动态列表
     *
     * @param condition 筛选条件
     * @param page      页码信息
     * @return
     */
    PagingResult<OrderStatisticsDayPayEntryPageDTO> searchOrderDayPayEntryPage(SearchOrderDayPayEntryPageDTO condition, Page page);

    /**
     * 查询日交易产品交易统计动态列表总计统计
     *
     * @param condition 筛选条件
     * @return
     */
    OrderStatisticsDayPayEntryPageAggregateDTO searchOrderDayPayEntryPageAggregate(SearchOrderDayPayEntryPageDTO condition);

    /**
     * 查询实收折线图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderStatisticsRealIncomeDayDTO> searchRealIncomeStatisticsLine(SearchOrderStatisticsChartsCondition condition);


    /**
     * 查询订单支付笔数、金额走势图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderStatisticsPayDayDTO> searchOrderCountAndAmountLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * 查询退款笔数、金额走势图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderStatisticsRefundDayDTO> searchRefundCountAndAmountLine(SearchOrderStatisticsChartsCondition condition);


    /**
     * 查询订单支付走势分布图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderPayEntryStatisticsDayInfoDTO> searchOrderPayEntryLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * 查询支付渠道走势分布图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderPayChannelIdStatisticsDayInfoDTO> searchOrderPayChannelLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * 查询支付终端走势分布图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderPayTerminalStatisticsDayInfoDTO> searchOrderPayTerminalLine(SearchOrderStatisticsChartsCondition condition);

    /**
     * 查询佣金走势图
     *
     * @param condition 筛选条件
     * @return
     */
    List<OrderStatisticsCommissionDayDTO> searchOrderCommissionLine(SearchOrderStatisticsChartsCondition condition);
}
