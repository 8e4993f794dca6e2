/*
 * Rebuilds the table-mapping rows for four table prefixes and then reloads the table cache. For
 * each prefix it lists the existing table names, turns each name's suffix into a start and end
 * time, passes the rows through selectAllInfo, and upserts the rows that have a start time into
 * the current mapping table. Only after all four prefixes are synced are their rows read back and
 * handed to TableCache.refreshTable. The class-level transaction rolls back on any exception.
 */
package com.brivitra.statisticsquery.service.impl;

import com.brivitra.commons.DateUtils;
import com.brivitra.statisticsquery.common.Constant;
import com.brivitra.statisticsquery.common.TableCache;
import com.brivitra.statisticsquery.dal.mapper.StatisticsTableMappingDalMapper;
import com.brivitra.statisticsquery.dal.oldread.mapper.OldStatisticsTableMappingDalMapper;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMapping;
import com.brivitra.statisticsquery.dao.model.AutoSqTableMappingExample;
import com.brivitra.statisticsquery.service.TableMappingService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Description: 表映射数据同步服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class TableMappingServiceImpl implements TableMappingService {

    private static final Logger log = LoggerFactory.getLogger(TableMappingServiceImpl.class);

    @Autowired
    private StatisticsTableMappingDalMapper statisticsTableMappingDalMapper;

    @Autowired
    private OldStatisticsTableMappingDalMapper oldStatisticsTableMappingDalMapper;

    /**
     * 同步表名信息
     *
     * @param startDateTime 开始时间
     * @param endDateTime   结束时间
     * @return 同步是否成功
     */
    @Override
    public boolean syncTableName(Date startDateTime, Date endDateTime) {
        // Only the old order-pay prefix reads its table names through the old-read mapper. Every
        // prefix is still written through the current mapper.
        syncTableName(Constant.OLD_ORDER_PAY_TABLE_PREFIX, true);
        syncTableName(Constant.ORDER_PAY_TABLE_PREFIX, false);
        syncTableName(Constant.ORDER_REFUND_TABLE_PREFIX, false);
        syncTableName(Constant.ORDER_TRANSACTION_TABLE_PREFIX, false);

        // 刷新表缓存信息
        List<String> tablePrefixList = Arrays.asList(Constant.OLD_ORDER_PAY_TABLE_PREFIX,
                Constant.ORDER_PAY_TABLE_PREFIX,
                Constant.ORDER_REFUND_TABLE_PREFIX,
                Constant.ORDER_TRANSACTION_TABLE_PREFIX);

        // The read-back runs after every upsert in the same transaction, so the cache sees the
        // rows just written.
        AutoSqTableMappingExample example = new AutoSqTableMappingExample();
        example.createCriteria().andTablePrefixIn(tablePrefixList);
        TableCache.refreshTable(statisticsTableMappingDalMapper.selectByExample(example));

        // Returns true whenever the method completes. A failure surfaces as an exception, which
        // rolls back the transaction.
        return true;
    }

    /**
     * Syncs one prefix. The table that TableCache names as the default for the current time is
     * always put first in the list, whether or not it appears in the queried names.
     */
    private void syncTableName(String tablePrefix, boolean isOld) {
        // 当前默认表对应的表名
        String defaultTableName = TableCache.getDefaultTableName(tablePrefix, new Date());

        List<AutoSqTableMapping> list = new ArrayList<>();
        List<String> tableNameList;


        AutoSqTableMapping defaultTable = new AutoSqTableMapping();
        defaultTable.setTablePrefix(tablePrefix);
        // The suffix is whatever follows the prefix. If the name does not start with the prefix,
        // the suffix is empty.
        defaultTable.setTableSuffix(defaultTableName.startsWith(tablePrefix) ? defaultTableName.substring(tablePrefix.length()) : "");
        defaultTable.setTableName(defaultTableName);
        defaultTable.setCreateTime(new Date());
        defaultTable.setUpdateTime(new Date());
        // The parse result is ignored here. The default row is only dropped later if it still has
        // no start time.
        parseTableDate(defaultTable);
        list.add(defaultTable);

        if (isOld) {
            tableNameList = oldStatisticsTableMappingDalMapper.selectTableName(tablePrefix);
        } else {
            tableNameList = statisticsTableMappingDalMapper.selectTableName(tablePrefix);
        }
        if (tableNameList != null && !tableNameList.isEmpty()) {
            // 表信息映射实体
            for (String tableName : tableNameList) {
                // Skipping the default name keeps it from being added twice.
                if (tableName.equals(defaultTableName)) {
                    continue;
                }

                AutoSqTableMapping bean = new AutoSqTableMapping();
                bean.setTablePrefix(tablePrefix);
                bean.setTableSuffix(tableName.startsWith(tablePrefix) ? tableName.substring(tablePrefix.length()) : "");
                bean.setTableName(tableName);
                bean.setCreateTime(new Date());
                bean.setUpdateTime(new Date());
                // A name whose suffix cannot be read as a date is left out of the upsert.
                boolean success = parseTableDate(bean);
                if (!success) {
                    continue;
                }

                list.add(bean);
            }
        }
        // The list is replaced by whatever the mapper returns.
        if (isOld) {
            list = oldStatisticsTableMappingDalMapper.selectAllInfo(list);
        } else {
            list = statisticsTableMappingDalMapper.selectAllInfo(list);
        }

        // Rows without a start time are dropped before the upsert.
        list = list.stream().filter(item -> item.getStartTime() != null).collect(Collectors.toList());
        statisticsTableMappingDalMapper.insertSelectiveOnDuplicateKey(list);
    }

    /**
     * 解析表名后缀的时间
     *
     * @param bean 表名映射实体
     */
    private boolean parseTableDate(AutoSqTableMapping bean) {
        try {
            // Separators are removed first, so "2024_01", "2024-01" and "2024/01" all become
            // "202401". The pattern is then chosen only by comparing that string's length with the
            // length of each format constant.
            String dateStr = bean.getTableSuffix().replaceAll("_", "")
                    .replaceAll("-", "")
                    .replaceAll("/", "");
            // The end time is the start time plus one unit of the matched granularity, so a month
            // suffix yields a window one month long.
            if (dateStr.length() == Constant.YEAR.length()) {
                bean.setStartTime(new SimpleDateFormat(Constant.YEAR).parse(dateStr));
                bean.setEndTime(DateUtils.add(bean.getStartTime(), 1L, ChronoUnit.YEARS));

                return true;
            } else if (dateStr.length() == Constant.YEAR_MONTH.length()) {
                bean.setStartTime(new SimpleDateFormat(Constant.YEAR_MONTH).parse(dateStr));
                bean.setEndTime(DateUtils.add(bean.getStartTime(), 1L, ChronoUnit.MONTHS));

                return true;
            } else if (dateStr.length() == Constant.YEAR_MONTH_DAY.length()) {
                bean.setStartTime(new SimpleDateFormat(Constant.YEAR_MONTH_DAY).parse(dateStr));
                bean.setEndTime(DateUtils.add(bean.getStartTime(), 1L, ChronoUnit.DAYS));

                return true;
            }

            // A length that matches none of the three patterns leaves the start time unset.
            log.info("表名后缀时间解析失败：{}", bean.getTableSuffix());
            return false;
        } catch (ParseException e) {
            // The length matched a pattern, but the text did not parse under it.
            log.info("历史表名后缀时间解析失败:{}", bean.getTableSuffix());
            return false;
        }
    }
}
