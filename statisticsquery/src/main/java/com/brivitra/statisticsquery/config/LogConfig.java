/*
 * Registers a Feign request interceptor that reads the current thread's request number from the
 * logging MDC and sends it as a request-no header on outgoing calls.
 */
package com.brivitra.statisticsquery.config;

import com.brivitra.microservice.jaeger.EnableJaeger;

import feign.RequestInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.context.annotation.Bean;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 日志基础配置
 *
 **/
@EnableJaeger
public class LogConfig {

    /**
     * 添加请求id到header
     *
     * @return
     */
    @Bean
    public RequestInterceptor headerInterceptor() {
        return requestTemplate -> {
            // RequestContextHolder yields null when the thread is not handling a servlet request,
            // such as a scheduled task, and then no header is added.
            ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            if (sra != null) {
                HttpServletRequest request = sra.getRequest();
                if (request != null) {
                    // The header is sent only when the MDC holds a non-blank value under
                    // requestNO.
                    String requestNo = MDC.get("requestNO");
                    //有请求唯一编码时
                    if (!StringUtils.isBlank(requestNo)) {
                        //设置请求编号
                        requestTemplate.header("request-no", requestNo);
                    }
                }
            }
        };
    }

}
