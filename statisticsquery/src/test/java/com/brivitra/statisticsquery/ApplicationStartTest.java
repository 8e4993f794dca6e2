/*
 * Starts the full Spring Boot context and checks that the bean qualified dataSource3 is connected
 * to the schema statistics_query_old.
 */
package com.brivitra.statisticsquery;

import static org.junit.Assert.assertEquals;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class ApplicationStartTest extends AppTestBase {

    @Autowired
    @Qualifier("dataSource3")
    private DataSource oldReadDataSource;

    @Test
    public void startsOnTheDatabasesOfTheServersScript() {
        // SELECT DATABASE() returns the connection's default schema, so this fails when
        // dataSource3 is wired to another database.
        assertEquals("statistics_query_old",
                new JdbcTemplate(oldReadDataSource).queryForObject("SELECT DATABASE()", String.class));
    }
}
