/*
 * Keeps in-memory maps from sharded order table names to their mapping rows, split into four
 * groups by table prefix, and resolves which table holds a given time window or order id. At
 * startup init loads the rows for the four prefixes through the mapper and hands them to
 * refreshTable, which files each row into the static map for its prefix. The static lookups only
 * read those maps, so they find nothing until init or another refreshTable call has run. Lookups
 * that find no table either return null or fall back to getDefaultTableName, depending on the
 * method.
 */
package com.brivitra.statisticsquery.common;

import com.brivitra.statisticsquery.dal.mapper.StatisticsTableMappingDalMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMapping;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMappingExample;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import static com.brivitra.statisticsquery.common.Constant.OLD_ORDER_PAY_TABLE_DEFAULT;
import static com.brivitra.statisticsquery.common.Constant.OLD_ORDER_PAY_TABLE_PREFIX;
import static com.brivitra.statisticsquery.common.Constant.ORDER_PAY_TABLE_PREFIX;
import static com.brivitra.statisticsquery.common.Constant.ORDER_REFUND_TABLE_PREFIX;
import static com.brivitra.statisticsquery.common.Constant.ORDER_TRANSACTION_TABLE_PREFIX;
import static com.brivitra.statisticsquery.common.Constant.YEAR;
import static com.brivitra.statisticsquery.common.Constant.YEAR_MONTH_DAY;

@Component
public class TableCache {

    private static final Logger log = LoggerFactory.getLogger(TableCache.class);

    // 表名映射缓存: key=表名, value=表名信息
    private static Map<String, AutoSqTableMapping> OLD_ORDER_PAY_TABLE_MAP = new HashMap<>();

    /**
     * Like the other three maps, static and shared by every caller; only refreshTable writes to it
     * and it only puts, so rows once loaded are replaced but never removed.
     */
    private static Map<String, AutoSqTableMapping> ORDER_PAY_TABLE_MAP = new HashMap<>();

    private static Map<String, AutoSqTableMapping> ORDER_REFUND_TABLE_MAP = new HashMap<>();

    private static Map<String, AutoSqTableMapping> ORDER_TRANSACTION_TABLE_MAP = new HashMap<>();

    @Autowired
    private StatisticsTableMappingDalMapper statisticsTableMappingDalMapper;

    /**
     * 初始化加载缓存
     */
    @PostConstruct
    public void init() {
        // Only these four prefixes are queried, matching the four maps refreshTable can file rows
        // into.
        List<String> tablePrefixList = Arrays.asList(OLD_ORDER_PAY_TABLE_PREFIX, ORDER_PAY_TABLE_PREFIX, ORDER_REFUND_TABLE_PREFIX, ORDER_TRANSACTION_TABLE_PREFIX);
        AutoSqTableMappingExample example = new AutoSqTableMappingExample();
        example.createCriteria().andTablePrefixIn(tablePrefixList);
        List<AutoSqTableMapping> list = statisticsTableMappingDalMapper.selectByExample(example);
        refreshTable(list);
    }

    /**
     * 刷新静态缓存
     *
     * @param list
     */
    public static void refreshTable(List<AutoSqTableMapping> list) {
        // Each row goes to the map for its prefix, keyed by table name, replacing any earlier row
        // with that name; a row with any other prefix is only logged and dropped.
        for (AutoSqTableMapping table : list) {
            if (OLD_ORDER_PAY_TABLE_PREFIX.equals(table.getTablePrefix())) {
                OLD_ORDER_PAY_TABLE_MAP.put(table.getTableName(), table);
            } else if (ORDER_PAY_TABLE_PREFIX.equals(table.getTablePrefix())) {
                ORDER_PAY_TABLE_MAP.put(table.getTableName(), table);
            } else if (ORDER_REFUND_TABLE_PREFIX.equals(table.getTablePrefix())) {
                ORDER_REFUND_TABLE_MAP.put(table.getTableName(), table);
            } else if (ORDER_TRANSACTION_TABLE_PREFIX.equals(table.getTablePrefix())) {
                ORDER_TRANSACTION_TABLE_MAP.put(table.getTableName(), table);
            } else {
                log.warn("未缓存的表名映射：{}", table);
            }
        }
    }

    /**
     * 获取默认表名
     *
     * @param tablePrefix 表前缀
     * @param date        日期
     * @return String
     */
    public static String getDefaultTableName(String tablePrefix, Date date) {
        // A null date means now; SimpleDateFormat formats in the JVM default time zone, not
        // DATE_TIME_ZONE.
        date = date == null ? new Date() : date;
        String suffix = new SimpleDateFormat(YEAR_MONTH_DAY).format(date);
        // Suffix depends on the prefix: old-order always gets the fixed table, pay and transaction
        // get prefix plus yyyyMMdd, refund gets prefix plus yyyy; any other prefix throws, and a
        // null prefix fails in the switch with NullPointerException.
        switch (tablePrefix) {
            case OLD_ORDER_PAY_TABLE_PREFIX:
                return OLD_ORDER_PAY_TABLE_DEFAULT;
            case ORDER_PAY_TABLE_PREFIX:
                return ORDER_PAY_TABLE_PREFIX + suffix;
            case ORDER_REFUND_TABLE_PREFIX:
                suffix = new SimpleDateFormat(YEAR).format(date);
                return ORDER_REFUND_TABLE_PREFIX + suffix;
            case ORDER_TRANSACTION_TABLE_PREFIX:
                return ORDER_TRANSACTION_TABLE_PREFIX + suffix;
            default:
                throw new IllegalArgumentException("表前缀参数错误");
        }
    }

    /**
     * 获取历史表订单表名
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 表名
     */
    public static String getOldOrderPayTableName(Date startDate, Date endDate) {
        // Returns the old-order table whose range holds the whole window; when none does, or the
        // name found is empty, the fixed default name is used, so this never returns null.
        String tableName = getTableName(OLD_ORDER_PAY_TABLE_PREFIX, startDate, endDate);
        if (StringUtils.isEmpty(tableName)) {
            tableName = OLD_ORDER_PAY_TABLE_DEFAULT;
            log.info("未找到{} ~ {} 时间内旧支付订单表名，取默认订单表名:{}", startDate, endDate, tableName);
        }
        return tableName;
    }

    /**
     * 获取支付订单表名
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 表名
     */
    public static String getOrderPayTableName(Date startDate, Date endDate) {
        // No fallback here: a window that no single mapped range contains, such as one crossing a
        // table boundary, gives null.
        return getTableName(ORDER_PAY_TABLE_PREFIX, startDate, endDate);
    }

    /**
     * 获取前一个订单表名
     *
     * @param current 当前表名
     * @return 上一张订单表
     */
    public static String getPreviousOrderPayTableName(String current) {
        AutoSqTableMapping autoSqTableMapping = ORDER_PAY_TABLE_MAP.get(current);
        if (autoSqTableMapping == null) {
            return null;
        }
        AutoSqTableMapping previous = null;
        // Keeps the row with the latest start time strictly before the current table's start;
        // HashMap order does not matter because the maximum is kept, and on equal start times the
        // first seen wins. Example: tables starting at t1 < t2 < t3 with current at t3 give t2,
        // while current at t1 gives null.
        for (Map.Entry<String, AutoSqTableMapping> entry : ORDER_PAY_TABLE_MAP.entrySet()) {
            if (!entry.getValue().getStartTime().before(autoSqTableMapping.getStartTime())) {
                continue;
            }
            if (previous == null || entry.getValue().getStartTime().after(previous.getStartTime())) {
                previous = entry.getValue();
            }
        }
        return previous == null ? null : previous.getTableName();
    }

    /**
     * 获取退款订单表名
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 表名
     */
    public static String getOrderRefundTableName(Date startDate, Date endDate) {
        // Same containment rule as the pay lookup, applied to refund ranges; null when no single
        // table covers the window.
        return getTableName(ORDER_REFUND_TABLE_PREFIX, startDate, endDate);
    }

    /**
     * 获取交易流水表名
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 表名
     */
    public static String getOrderTransactionTableName(Date startDate, Date endDate) {
        return getTableName(ORDER_TRANSACTION_TABLE_PREFIX, startDate, endDate);
    }

    /**
     * 获取前一个交易流水表名
     *
     * @param current 当前表名
     * @return 上一张交易流水表
     */
    public static String getPreviousOrderTransactionTableName(String current) {
        AutoSqTableMapping autoSqTableMapping = ORDER_TRANSACTION_TABLE_MAP.get(current);
        if (autoSqTableMapping == null) {
            return null;
        }
        AutoSqTableMapping previous = null;
        // Same search as the pay-table version but over transaction rows: latest start strictly
        // before the current one, or null when current is unknown or earliest.
        for (Map.Entry<String, AutoSqTableMapping> entry : ORDER_TRANSACTION_TABLE_MAP.entrySet()) {
            if (!entry.getValue().getStartTime().before(autoSqTableMapping.getStartTime())) {
                continue;
            }
            if (previous == null || entry.getValue().getStartTime().after(previous.getStartTime())) {
                previous = entry.getValue();
            }
        }
        return previous == null ? null : previous.getTableName();
    }

    /**
     * 获取下一个交易流水表名
     *
     * @param current 当前表名
     * @return 下一张交易流水表
     */
    public static String getNextOrderTransactionTableName(String current) {
        AutoSqTableMapping autoSqTableMapping = ORDER_TRANSACTION_TABLE_MAP.get(current);
        if (autoSqTableMapping == null) {
            return null;
        }
        AutoSqTableMapping next = null;
        // Mirror of the previous-table search: keeps the earliest start time strictly after the
        // current table's, so the latest table by start time gets null.
        for (Map.Entry<String, AutoSqTableMapping> entry : ORDER_TRANSACTION_TABLE_MAP.entrySet()) {
            if (!entry.getValue().getStartTime().after(autoSqTableMapping.getStartTime())) {
                continue;
            }
            if (next == null || entry.getValue().getStartTime().before(next.getStartTime())) {
                next = entry.getValue();
            }
        }
        return next == null ? null : next.getTableName();
    }

    /**
     * 获取历史表订单表名列表
     *
     * @param orderIdList 订单id列表
     * @return 历史表订单表名与订单id映射
     */
    public static Map<String, List<Long>> getOldOrderPayTableNameList(List<Long> orderIdList) {
        // Groups ids by the old-order table whose id range holds them; unmatched ids land under
        // the fixed default table name.
        return getTableNameList(OLD_ORDER_PAY_TABLE_PREFIX, orderIdList);
    }

    /**
     * 获取支付订单表名列表
     *
     * @param orderIdList 订单id列表
     * @return 支付订单表名与订单id映射
     */
    public static Map<String, List<Long>> getOrderPayTableNameList(List<Long> orderIdList) {
        // Ids outside every pay range are grouped under the default pay table name for the current
        // day.
        return getTableNameList(ORDER_PAY_TABLE_PREFIX, orderIdList);
    }

    /**
     * 获取表类型映射(时间范围映射)
     *
     * @param tablePrefix
     * @param startDate
     * @param endDate
     * @return 获取表名
     */
    private static String getTableName(String tablePrefix, Date startDate, Date endDate) {
        Map<String, AutoSqTableMapping> map = getTableMapping(tablePrefix);
        for (Map.Entry<String, AutoSqTableMapping> entry : map.entrySet()) {
            // Both ends are inclusive: the row must start at or before startDate and end at or
            // after endDate. The first match in HashMap iteration order is returned, so with
            // overlapping ranges which table wins is not fixed.
            if (entry.getValue().getStartTime().compareTo(startDate) <= 0 && endDate.compareTo(entry.getValue().getEndTime()) <= 0) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 获取表映射
     *
     * @param tablePrefix
     * @return
     */
    private static Map<String, AutoSqTableMapping> getTableMapping(String tablePrefix) {
        Map<String, AutoSqTableMapping> map;
        // Single place mapping a prefix to its static map; the public lookups rely on it to reject
        // unknown prefixes with IllegalArgumentException.
        switch (tablePrefix) {
            case OLD_ORDER_PAY_TABLE_PREFIX:
                map = OLD_ORDER_PAY_TABLE_MAP;
                break;
            case ORDER_PAY_TABLE_PREFIX:
                map = ORDER_PAY_TABLE_MAP;
                break;
            case ORDER_REFUND_TABLE_PREFIX:
                map = ORDER_REFUND_TABLE_MAP;
                break;
            case ORDER_TRANSACTION_TABLE_PREFIX:
                map = ORDER_TRANSACTION_TABLE_MAP;
                break;
            default:
                throw new IllegalArgumentException("表前缀参数错误");
        }
        return map;
    }

    /**
     * 获取表类型映射(id列表映射)
     *
     * @param tablePrefix
     * @param idList
     * @return 获取表名
     */
    private static Map<String, List<Long>> getTableNameList(String tablePrefix, List<Long> idList) {
        Map<String, List<Long>> map = new HashMap<>();
        // Null ids are skipped, duplicates are kept, and ids keep input order within each table's
        // list. Example: ids 5, 12, 7 with one table covering 1 to 10 and another 11 to 20 give
        // {first: [5, 7], second: [12]}; an empty input gives an empty map.
        for (Long id : idList) {
            if (id == null) {
                continue;
            }
            String tableName = getTableName(tablePrefix, id);
            if (!map.containsKey(tableName)) {
                List<Long> itemList = new ArrayList<>();
                itemList.add(id);
                map.put(tableName, itemList);
            } else {
                map.get(tableName).add(id);
            }
        }
        return map;
    }

    /**
     * 获取表类型映射(id映射)
     *
     * @param tablePrefix
     * @param id
     * @return 获取表名
     */
    private static String getTableName(String tablePrefix, Long id) {
        Map<String, AutoSqTableMapping> map = getTableMapping(tablePrefix);
        for (Map.Entry<String, AutoSqTableMapping> entry : map.entrySet()) {
            // Rows with no start id cannot match by id and are passed over.
            if (entry.getValue().getStartId() == null) {
                continue;
            }
            // Inclusive on both ends, so an id equal to startId or endId belongs to that table.
            if (entry.getValue().getStartId() <= id && entry.getValue().getEndId() >= id) {
                return entry.getValue().getTableName();
            }
        }
        // With no match the id is sent to the default table for the current date, not a date tied
        // to the id, and a warning is logged.
        String defaultName = getDefaultTableName(tablePrefix, new Date());
        log.warn("未找到id：{}所在历史表名,取默认表名：{}", id, defaultName);
        return defaultName;
    }

}
