/*
 * Starts the statistics query service as a Spring Boot application with discovery-client
 * registration, scanning its own package with UniqueNameGenerator supplying bean names.
 */
package com.brivitra.statisticsquery;

import com.brivitra.statisticsquery.config.UniqueNameGenerator;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@EnableDiscoveryClient
@ComponentScan(basePackages = "com.brivitra.statisticsquery", nameGenerator = UniqueNameGenerator.class)
public class StatisticsQueryApiApplication extends SpringBootServletInitializer {

    public static void main(String[] args) {
        SpringApplication.run(StatisticsQueryApiApplication.class, args);
    }

    /**
     * Deployment to a servlet container skips main, so this hands the builder the same source
     * class and both start paths load one configuration.
     */
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
        return builder.sources(StatisticsQueryApiApplication.class);
    }
}
