/*
 * Pulls the Druid, Elasticsearch, logging and MyBatis configuration classes into one Spring
 * configuration through Import.
 */
package com.brivitra.statisticsquery.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * 系统配置
 *
 **/
@Configuration
@Import({
        DruidConfig.class,
        ElasticSearchConfig.class,
        LogConfig.class,
        MybatisConfig.class})
public class AppConfig {
}
