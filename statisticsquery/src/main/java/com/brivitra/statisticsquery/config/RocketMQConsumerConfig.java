/*
 * Base class that starts a RocketMQ push consumer for a given group, topic and tag, and hands each
 * delivered batch to the subclass's handleMessage, whose status is returned to the broker. Each
 * call to listener builds and starts a separate consumer that is not kept in a field, so one
 * subclass can subscribe several times.
 */
package com.brivitra.statisticsquery.config;

import java.util.List;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * RocketMQ 消费者配置
 *
 */
public abstract class RocketMQConsumerConfig {

    private static final Logger log = LoggerFactory.getLogger(RocketMQConsumerConfig.class);

    /**
     * Name server address shared by every consumer that listener creates; a default applies when
     * the property is absent.
     */
    @Value("${spring.rocketMQ.namesrvAddr:''}")
    private String namesrvAddr;


    /**
     * rocketMQ消费者监听
     *
     * @param consumerGroup
     * @param topic
     * @param tag
     * @throws MQClientException
     */
    public void listener(String consumerGroup, String topic, String tag) throws MQClientException {
        // Logged before setup, so if subscribe or start throws MQClientException, the success
        // message below never appears.
        log.info("开启{}:{}消费者", topic, tag);

        //初始化consumer，并设置consumer group name
        DefaultMQPushConsumer consumer = new DefaultMQPushConsumer(consumerGroup);

        //nameServer地址
        consumer.setNamesrvAddr(namesrvAddr);

        //订阅指定topic下的tag
        consumer.subscribe(topic, tag);

        //注册回调函数，处理消息
        consumer.registerMessageListener((MessageListenerConcurrently) (messageExtList, context) -> handleMessage(messageExtList));

        //启动消费者实例
        consumer.start();
        log.info("{}:{}消费者服务启动成功", topic, tag);
    }

    /**
     * Returning RECONSUME_LATER has the whole batch redelivered later.
     */
    protected abstract ConsumeConcurrentlyStatus handleMessage(List<MessageExt> messageExtList);

}
