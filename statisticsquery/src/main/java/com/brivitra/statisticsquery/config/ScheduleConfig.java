/*
 * Turns on Spring scheduling and swaps the default single-threaded scheduler for a thread pool, so
 * scheduled methods can run at the same time.
 */
package com.brivitra.statisticsquery.config;

import java.util.concurrent.Executors;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

/**
 * 计划任务配置
 *
 **/
@Configuration
@EnableScheduling
public class ScheduleConfig implements SchedulingConfigurer {
    /**
     * 配置定时任务线程池
     */
    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // Five core threads let up to five scheduled tasks run at once; a sixth task that falls
        // due waits for a free thread.
        taskRegistrar.setScheduler(Executors.newScheduledThreadPool(5));
    }
}
