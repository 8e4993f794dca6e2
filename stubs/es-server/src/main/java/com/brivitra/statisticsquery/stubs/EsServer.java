/*
 * Launcher for this project's tests and local runs: starts the real Elasticsearch 5.6.16 engine (the jars from
 * Maven Central) as one node in this JVM, with the Netty4 transport and the reindex module (server side of
 * delete-by-query). Single node, cluster.name statisticsquery, transport 127.0.0.1:9300, HTTP 127.0.0.1:9200.
 * Data folder: first argument, else system property es.data, else target/es-data.
 */
package com.brivitra.statisticsquery.stubs;

import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.index.reindex.ReindexPlugin;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.transport.Netty4Plugin;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class EsServer {

    public static void main(String[] args) throws Exception {
        String home = args.length > 0 ? args[0] : System.getProperty("es.data", "target/es-data");
        Settings settings = Settings.builder()
                .put("path.home", home)
                .put("cluster.name", "statisticsquery")
                .put("node.name", "statisticsquery-es")
                .put("network.host", "127.0.0.1")
                .put("transport.tcp.port", 9300)
                .put("http.port", 9200)
                .put("transport.type", "netty4")
                .put("http.type", "netty4")
                .put("http.enabled", true)
                .put("discovery.type", "single-node")
                .build();
        Node node = new Node(InternalSettingsPreparer.prepareEnvironment(settings, null),
                Arrays.asList(Netty4Plugin.class, ReindexPlugin.class)) { };
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                node.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopped.countDown();
        }));
        node.start();
        System.out.println("Elasticsearch " + org.elasticsearch.Version.CURRENT + " started, data in " + home);
        stopped.await();
    }
}
