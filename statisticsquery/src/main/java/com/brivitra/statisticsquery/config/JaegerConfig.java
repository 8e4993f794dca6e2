package com.brivitra.statisticsquery.config;

import com.brivitra.microservice.jaeger.EnableJaeger;

/**
 * Jaeger系统跟踪配置类
 *
 **/
@EnableJaeger
public class JaegerConfig {
}
