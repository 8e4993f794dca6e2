/*
 * Wraps every method of every class under the web.controller package and its subpackages. It
 * writes an entry and an exit access record through the "ACCESS" logger, and it tags this thread's
 * log context with a request number for the length of the call.
 */
package com.brivitra.statisticsquery.log;

import com.brivitra.commons.log.AccessLogData;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 入口参数日志
 *
 **/
@Aspect
@Component
public class AccessLog {

    private static final Logger log = LoggerFactory.getLogger("ACCESS");

    /**
     * 日志
     *
     * @throws Throwable
     */
    @Around("execution(* com.brivitra.statisticsquery.web.controller..*.*(..))")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        // Assumes a servlet request is bound to this thread, as it is for controller calls; with
        // no request bound, sra is null and this fails before the method runs.
        ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = sra.getRequest();
        AccessLogData accessLogData = new AccessLogData(request);
        // A caller-supplied "request-no" header wins; a missing or blank header falls back to the
        // number that AccessLogData supplies, so every call gets some requestNO value.
        String requestNo = request.getHeader("request-no");
        if (StringUtils.isBlank(requestNo)) {
            requestNo = accessLogData.getRequestNO();
        }
        // Log lines written during the controller call can carry this value through the
        // "requestNO" MDC key.
        MDC.put("requestNO", requestNo);
        accessLogData.execBegin(log);
        // Stays null when the controller throws, so execEnd then receives null.
        Object result = null;
        try {
            result = pjp.proceed();
        } catch (Exception e) {
            // The exception goes back to the caller unchanged; the aspect only adds logging around
            // it.
            throw e;
        } finally {
            // Runs on both normal return and failure, so every logged entry gets a matching end
            // record.
            accessLogData.execEnd(result, log);
            // clear drops every MDC entry on this thread, not only requestNO, so a reused thread
            // starts the next request untagged.
            MDC.clear();
        }
        return result;
    }
}
