package com.brivitra.statisticsquery;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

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

    /** Makes one day's set of the new platform's dated tables (yyyyMMdd), as sql/main-day.sql ships them. */
    protected static void createDayTables(DataSource mainDataSource, String day) throws IOException {
        String sql = StreamUtils.copyToString(new ClassPathResource("sql/main-day.sql").getInputStream(), UTF_8)
                .replace("@DAY@", day).replace("@YEAR@", day.substring(0, 4));
        new ResourceDatabasePopulator(new ByteArrayResource(sql.getBytes(UTF_8))).execute(mainDataSource);
    }
}
