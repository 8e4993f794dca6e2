/*
 * Declares three Druid connection-pool DataSource beans, each filled from its own property prefix.
 * Spring binds those properties before it calls init, so each pool opens with the configured
 * settings, and close shuts the pool down when the context stops.
 */
package com.brivitra.statisticsquery.config;

import com.alibaba.druid.pool.DruidDataSource;

import javax.sql.DataSource;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;

/**
 * 数据源配置: dataSource1 写旧库, dataSource2 主库, dataSource3 读旧库
 *
 **/
public class DruidConfig {

    @Bean(name = "dataSource1", initMethod = "init", destroyMethod = "close")
    @ConfigurationProperties(prefix = "datasource.old-write")
    public DataSource dataSource1() {
        return new DruidDataSource();
    }

    @Primary
    @Bean(name = "dataSource2", initMethod = "init", destroyMethod = "close")
    @ConfigurationProperties(prefix = "datasource.main")
    public DataSource dataSource2() {
        return new DruidDataSource();
    }

    @Bean(name = "dataSource3", initMethod = "init", destroyMethod = "close")
    @ConfigurationProperties(prefix = "datasource.old-read")
    public DataSource dataSource3() {
        return new DruidDataSource();
    }
}
