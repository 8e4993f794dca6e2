/*
 * Launcher for this project's tests and local runs: starts the real RocketMQ 4.9.7 name server (127.0.0.1:9876)
 * and one broker (127.0.0.1:10911, jars from Maven Central) in this JVM, with a small store, and creates the
 * project's topics ORDER_TOPIC and TRANSACTION_TOPIC before the broker registers with the name server.
 * Data folder: first argument, else system property rocketmq.data, else target/rocketmq-data.
 */
package com.brivitra.statisticsquery.stubs;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.broker.BrokerPathConfigHelper;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.MixAll;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class RocketMqServer {

    public static void main(String[] args) throws Exception {
        String dir = new File(args.length > 0 ? args[0] : System.getProperty("rocketmq.data", "target/rocketmq-data"))
                .getAbsolutePath();
        // without it the broker registers but the name server keeps no topic routes
        System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
        System.setProperty(MixAll.ROCKETMQ_HOME_PROPERTY, dir);

        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setRocketmqHome(dir);
        namesrvConfig.setKvConfigPath(dir + "/namesrv/kvConfig.json");
        namesrvConfig.setConfigStorePath(dir + "/namesrv/namesrv.properties");
        NettyServerConfig namesrvNetty = new NettyServerConfig();
        namesrvNetty.setListenPort(9876);
        NamesrvController namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
        if (!namesrv.initialize()) {
            throw new IllegalStateException("name server did not initialize");
        }
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setRocketmqHome(dir);
        brokerConfig.setBrokerName("broker-a");
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setBrokerIP2("127.0.0.1");
        brokerConfig.setNamesrvAddr("127.0.0.1:9876");
        brokerConfig.setAutoCreateTopicEnable(true);
        brokerConfig.setAutoCreateSubscriptionGroup(true);
        NettyServerConfig brokerNetty = new NettyServerConfig();
        brokerNetty.setListenPort(10911);
        MessageStoreConfig store = new MessageStoreConfig();
        store.setStorePathRootDir(dir + "/store");
        store.setStorePathCommitLog(dir + "/store/commitlog");
        // Each commit log file is mapped at 16 MB here, where RocketMQ's own default is 1 GB, so
        // the store stays small on disk.
        store.setMappedFileSizeCommitLog(16 * 1024 * 1024);
        store.setMappedFileSizeConsumeQueue(200000);
        store.setMaxHashSlotNum(10000);
        store.setMaxIndexNum(40000);
        BrokerPathConfigHelper.setBrokerConfigPath(dir + "/broker.properties");
        BrokerController broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), store);
        if (!broker.initialize()) {
            throw new IllegalStateException("broker did not initialize");
        }
        for (String topic : new String[] {"ORDER_TOPIC", "TRANSACTION_TOPIC"}) {
            // Each topic gets four read and four write queues; permission 6 is read (4) plus write
            // (2).
            broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic, 4, 4, 6));
        }

        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            broker.shutdown();
            namesrv.shutdown();
            stopped.countDown();
        }));
        broker.start();
        boolean routed = false;
        // Waits at most about 10 seconds (100 tries of 100 ms) for both routes, then carries on
        // anyway and only reports the missing routes in the printout.
        for (int i = 0; i < 100 && !routed; i++) {
            routed = namesrv.getRouteInfoManager().pickupTopicRouteData("ORDER_TOPIC") != null
                    && namesrv.getRouteInfoManager().pickupTopicRouteData("TRANSACTION_TOPIC") != null;
            Thread.sleep(routed ? 0 : 100);
        }
        System.out.println("RocketMQ " + MQVersion.getVersionDesc(MQVersion.CURRENT_VERSION) + " name server 127.0.0.1:9876, "
                + "broker 127.0.0.1:10911 " + (routed ? "started" : "started WITHOUT topic routes") + ", data in " + dir);
        stopped.await();
    }
}
