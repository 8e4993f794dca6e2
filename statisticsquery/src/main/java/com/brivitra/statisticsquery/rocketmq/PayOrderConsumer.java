/*
 * Consumes payment messages from the order topic once the Spring context is refreshed. Each
 * message body is read as UTF-8 JSON and turned into a PayOrderMQDTO. The DTO goes to the
 * statistics service and then to the old-order sync service. The status returned to RocketMQ
 * decides whether the batch is acknowledged or delivered again.
 */
package com.brivitra.statisticsquery.rocketmq;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.statisticsquery.common.Constant;
import com.brivitra.statisticsquery.config.RocketMQConsumerConfig;
import com.brivitra.statisticsquery.rocketmq.module.PayOrderMQDTO;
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
 * 订单消费
 *
 **/
@Component
public class PayOrderConsumer extends RocketMQConsumerConfig implements ApplicationListener<ContextRefreshedEvent> {

    private static final Logger log = LoggerFactory.getLogger("MQ");

    @Autowired
    private StatisticsMQService statisticsMQService;
    @Autowired
    private SyncOldOrderService syncOldOrderService;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        try {
            // Runs on each refresh event this bean receives; a startup failure is only logged, so
            // the application still starts.
            super.listener(Constant.PAY_SYNC_ES, Constant.ORDER_TOPIC, Constant.PAY_SYNC_ES);
        } catch (MQClientException e) {
            log.error("消费者监听器启动失败", e);
        }
    }

    @Override
    protected ConsumeConcurrentlyStatus handleMessage(List<MessageExt> messageExtList) {
        log.info("收到支付消息");
        // The loop ends at the first message that is counted successfully or parses to null. A
        // message whose statistics step returns false or throws passes control to the next one.
        // Example: for a batch [A returns false, B returns true], the method returns
        // CONSUME_SUCCESS at B.
        for (int i = 0; i < messageExtList.size(); i++) {
            try {
                // The checked encoding exception this constructor declares is caught by the catch
                // below, together with parse and service errors.
                String messageStr = new String(messageExtList.get(i).getBody(), "UTF-8");
                log.info("第{}条支付消息{}", i, messageStr);
                PayOrderMQDTO dto = JSONObject.parseObject(messageStr, PayOrderMQDTO.class);
                if (dto != null) {
                    boolean success = statisticsMQService.statisticsMQOrderData(dto);
                    // sync runs even when the statistics step returned false, and before that
                    // result is checked.
                    syncOldOrderService.sync(dto);
                    if (success) {
                        log.info("消费支付消息成功");
                        return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
                    }
                } else {
                    // A body that parses to null is acknowledged rather than retried, since
                    // retrying could not change it.
                    log.warn("支付消息为空：{}，直接返回消费成功", messageStr);
                    return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
                }
            } catch (Exception e) {
                // Logs the whole batch, not only the failing message, then moves on to the next
                // index.
                log.error("消费支付消息异常：" + messageExtList.toString(), e);
            }
        }
        // Reached for an empty list, or when every message returned false or threw;
        // RECONSUME_LATER asks RocketMQ to redeliver the batch later.
        return ConsumeConcurrentlyStatus.RECONSUME_LATER;
    }

}
