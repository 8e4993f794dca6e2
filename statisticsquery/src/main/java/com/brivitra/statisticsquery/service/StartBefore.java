package com.brivitra.statisticsquery.service;

import java.util.Date;

/**
 * @Description 任务开始之前执行的业务逻辑
 */
public interface StartBefore {
    /**
     * 任务开始前的业务逻辑
     * @param statisticsDate
     * @return
     */
    boolean before(Date statisticsDate);
}
