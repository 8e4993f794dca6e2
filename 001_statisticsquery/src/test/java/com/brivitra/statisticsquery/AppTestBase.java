package com.brivitra.statisticsquery;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The application as bin/start.sh runs it, against the servers of bin/servers.sh; task windows start
 * today, as the start command sets them.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
public abstract class AppTestBase {

    static {
        System.setProperty("statistics.start-time", new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date()));
    }
}
