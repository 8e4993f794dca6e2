/*
 * Declares a MyBatis lookup returning one AutoRuleRecord for a table name and date, or null when
 * none matches.
 */
package com.brivitra.statisticsquery.dal.mapper;

import com.brivitra.statisticsquery.dal.model.AutoRuleRecord;

import java.util.Date;

import org.apache.ibatis.annotations.Param;

public interface RuleRecordDalMapper {

    AutoRuleRecord selectByTableAndDate(@Param("tableName") String tableName,
                                        @Param("date") Date date);
}
