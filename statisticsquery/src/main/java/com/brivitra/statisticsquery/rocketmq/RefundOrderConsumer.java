/*
 * Consumes refund messages from the order topic, the same topic the payment consumer reads, after
 * the Spring context is refreshed. Each body is decoded as UTF-8 JSON into a RefundOrderMQDTO. The
 * DTO is passed first to the refund statistics method and then to the old-order sync service. The
 * returned status tells RocketMQ whether to acknowledge the batch or redeliver it.
 */
package com.brivitra.statisticsquery.rocketmq;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.common.Constant;
import com.brivitra.statisticsquery.config.RocketMQConsumerConfig;
import com.brivitra.statisticsquery.rocketmq.module.RefundOrderMQDTO;
import com.brivitra.statisticsquery.service.StatisticsMQService;
import com.brivitra.statisticsquery.service.SyncOldOrderService;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 退款消息消费
 *
 **/
@Component
public class RefundOrderConsumer extends RocketMQConsumerConfig implements ApplicationListener<ContextRefreshedEvent> {

    private static final Logger log = LoggerFactory.getLogger("MQ");

    @Autowired
    private StatisticsMQService statisticsMQService;
    @Autowired
    private SyncOldOrderService syncOldOrderService;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        try {
            // Passes REFUND_SYNC_ES and ORDER_TOPIC to the inherited listener setup; a failure is
            // logged and not rethrown, so context startup continues.
            super.listener(Constant.REFUND_SYNC_ES, Constant.ORDER_TOPIC, Constant.REFUND_SYNC_ES);
        } catch (MQClientException e) {
            log.error("消费者监听器启动失败", e);
        }
    }

    @Override
    protected ConsumeConcurrentlyStatus handleMessage(List<MessageExt> messageExtList) {
        log.info("收到退款消息");
        // The method returns on the first message that either succeeds or parses to null. A false
        // result or an exception moves on to the next message. For a batch [A throws, B returns
        // true], it returns CONSUME_SUCCESS once B is handled.
        for (int i = 0; i < messageExtList.size(); i++) {
            try {
                String messageStr = new String(messageExtList.get(i).getBody(), "UTF-8");
                log.info("第{}条退款消息{}", i, messageStr);
                RefundOrderMQDTO dto = JSONObject.parseObject(messageStr, RefundOrderMQDTO.class);
                if (dto != null) {
                    boolean success = statisticsMQService.statisticsMQRefundOrderData(dto);
                    // Called whether or not the statistics step succeeded, and before its result
                    // is checked.
                    syncOldOrderService.sync(dto);
                    if (success) {
                        log.info("消费退款消息成功");
                        return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
                    }
                } else {
                    // A null DTO is treated as consumed so the same unusable body is not delivered
                    // again.
                    log.warn("退款消息为空：{}，直接返回消费成功", messageStr);
                    return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
                }
            } catch (Exception e) {
                // The whole batch is written to the error log with the exception; the loop then
                // tries the next message.
                log.error("消费退款消息异常：" + messageExtList.toString(), e);
            }
        }

        // Reached when the list is empty or no message succeeded or parsed to null;
        // RECONSUME_LATER asks RocketMQ to send the batch again later.
        return ConsumeConcurrentlyStatus.RECONSUME_LATER;
    }

}
