/*
 * Turns any Throwable escaping a controller into a CamelResponse with HTTP status 200, so clients
 * tell failure only by errCode and errMsg. The request URI and stack trace are logged first.
 * Validation failures map to 100000, illegal arguments and unreadable bodies to 100002, everything
 * else to -1 with a generic message.
 */
package com.brivitra.statisticsquery.web.exceptionhandler;

import com.brivitra.commons.response.CamelResponse;
import com.brivitra.commons.response.Response;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@ControllerAdvice
public class ControllerExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(ControllerExceptionHandler.class);

    /**
     * With no exception types listed, Spring takes them from the Throwable parameter, so this one
     * method handles every exception type.
     */
    @ExceptionHandler
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public Response exceptionHandle(HttpServletRequest request, Throwable throwable) {
        log.error(request.getRequestURI(), throwable);
        CamelResponse response = new CamelResponse();
        if (throwable instanceof MethodArgumentNotValidException) {
            MethodArgumentNotValidException exception = (MethodArgumentNotValidException) throwable;
            // Only the first binding error is reported, even when several fields fail.
            FieldError error = (FieldError) exception.getBindingResult().getAllErrors().get(0);
            String field = StringUtils.isEmpty(error.getField()) ? "" : error.getField();
            response.setErrCode("100000");
            // The field name and message are joined with no separator: field amount with message
            // "must not be null" gives "amountmust not be null".
            response.setErrMsg(field + error.getDefaultMessage());
        } else if (throwable instanceof IllegalArgumentException) {
            response.setErrCode("100002");
            // The raw exception message is appended after a fixed prefix meaning illegal
            // parameter.
            response.setErrMsg("参数非法:" + throwable.getMessage());
        } else if (throwable instanceof HttpMessageNotReadableException) {
            response.setErrCode("100002");
            response.setErrMsg("参数有误:" + throwable.getMessage());
        }else {
            response.setErrCode("-1");
            response.setErrMsg("系统错误");
        }
        return response;
    }
}
