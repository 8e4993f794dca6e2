/*
 * Builds three separate MyBatis setups, each pairing a SqlSessionFactory bound to its own
 * qualified DataSource with a mapper scanner that registers the interfaces in chosen packages as
 * beans tied to that factory by name. Factory 1 serves the oldwrite packages, factory 2 the plain
 * dal and dao mapper packages, and factory 3 oldread. Each factory takes a fresh Configuration
 * from getMybatisConfig and its XML mappers from getMybatisXmlResources. The second pair is
 * primary, so an unqualified SqlSessionFactory injection resolves to the dataSource2 factory.
 */
package com.brivitra.statisticsquery.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.mapper.MapperScannerConfigurer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * MyBatis配置
 *
 **/
@EnableTransactionManagement
public class MybatisConfig {

    private static final Logger log = LoggerFactory.getLogger(MybatisConfig.class);

    @Bean(name = "sqlSessionFactory1")
    public SqlSessionFactory sqlSessionFactory1(@Qualifier("dataSource1") DataSource dataSource) throws Exception {

        SqlSessionFactoryBean sessionFactory = new SqlSessionFactoryBean();
        sessionFactory.setDataSource(dataSource);
        // Each factory needs its own Configuration because a MyBatis Configuration stores the
        // mapped statements, and sharing one would merge the mappers of different databases.
        sessionFactory.setConfiguration(getMybatisConfig());

        //Mybatis配置文件路径
        List<String> mapperXmlLocations = new ArrayList<>(16);
        // classpath* searches every classpath root, jars included, so mapper XML spread across
        // modules is all found; a pattern that matches nothing adds no resources.
        mapperXmlLocations.add("classpath*:com/brivitra/statisticsquery/dal/oldwrite/mapper/*Mapper.xml");
        mapperXmlLocations.add("classpath*:com/brivitra/statisticsquery/dao/oldwrite/mapper/*Mapper.xml");

        //加载配置文件
        List<Resource> resourceList = getMybatisXmlResources(mapperXmlLocations);
        // An empty array is accepted here and leaves the factory with no XML statements.
        sessionFactory.setMapperLocations(resourceList.toArray(new Resource[resourceList.size()]));

        // getObject builds the factory from the settings above on its first call, so the data
        // source, configuration and mapper locations must all be set before it.
        return sessionFactory.getObject();
    }

    @Bean(name = "mapperScannerConfigurer1")
    public MapperScannerConfigurer mapperScannerConfigurer1() {

        //自动实现mapper接口所在的包名
        StringBuilder basePackages = new StringBuilder(512);
        // Spring splits the base-package string on delimiters that include newline and trims each
        // token, so each appended package is scanned on its own.
        basePackages.append("com.brivitra.statisticsquery.dal.oldwrite.mapper").append(System.lineSeparator())
                .append("com.brivitra.statisticsquery.dao.oldwrite.mapper").append(System.lineSeparator());

        MapperScannerConfigurer mapperScannerConfigurer = new MapperScannerConfigurer();
        // Naming the factory bean instead of passing the instance lets the scanner register mapper
        // definitions before the factory is created.
        mapperScannerConfigurer.setSqlSessionFactoryBeanName("sqlSessionFactory1");
        mapperScannerConfigurer.setBasePackage(basePackages.toString());
        // UniqueNameGenerator keeps its names in a static set shared with scanner 3, so if the
        // same simple interface name appears in both scanners' packages, whichever is named second
        // gets its fully qualified class name.
        mapperScannerConfigurer.setNameGenerator(new UniqueNameGenerator());
        return mapperScannerConfigurer;
    }

    /**
     * Primary makes this the factory chosen wherever a SqlSessionFactory is injected without a
     * qualifier.
     */
    @Primary
    @Bean(name = "sqlSessionFactory2")
    public SqlSessionFactory sqlSessionFactory2(@Qualifier("dataSource2") DataSource dataSource) throws Exception {

        SqlSessionFactoryBean sessionFactory = new SqlSessionFactoryBean();
        sessionFactory.setDataSource(dataSource);
        sessionFactory.setConfiguration(getMybatisConfig());

        //Mybatis配置文件路径
        List<String> mapperXmlLocations = new ArrayList<>(16);
        mapperXmlLocations.add("classpath*:com/brivitra/statisticsquery/dal/mapper/*Mapper.xml");
        mapperXmlLocations.add("classpath*:com/brivitra/statisticsquery/dao/mapper/*Mapper.xml");

        //加载配置文件
        List<Resource> resourceList = getMybatisXmlResources(mapperXmlLocations);
        sessionFactory.setMapperLocations(resourceList.toArray(new Resource[resourceList.size()]));

        return sessionFactory.getObject();
    }

    @Primary
    @Bean(name = "mapperScannerConfigurer2")
    public MapperScannerConfigurer mapperScannerConfigurer2() {

        //自动实现mapper接口所在的包名
        StringBuilder basePackages = new StringBuilder(512);
        basePackages.append("com.brivitra.statisticsquery.dal.mapper").append(System.lineSeparator())
                .append("com.brivitra.statisticsquery.dao.mapper").append(System.lineSeparator());

        MapperScannerConfigurer mapperScannerConfigurer = new MapperScannerConfigurer();
        mapperScannerConfigurer.setSqlSessionFactoryBeanName("sqlSessionFactory2");
        mapperScannerConfigurer.setBasePackage(basePackages.toString());
        // No name generator is set here, so these mappers keep Spring's default annotation-based
        // bean names.
        return mapperScannerConfigurer;
    }

    @Bean(name = "sqlSessionFactory3")
    public SqlSessionFactory sqlSessionFactory3(@Qualifier("dataSource3") DataSource dataSource) throws Exception {

        SqlSessionFactoryBean sessionFactory = new SqlSessionFactoryBean();
        sessionFactory.setDataSource(dataSource);
        sessionFactory.setConfiguration(getMybatisConfig());

        //Mybatis配置文件路径
        List<String> mapperXmlLocations = new ArrayList<>(16);
        mapperXmlLocations.add("classpath*:com/brivitra/statisticsquery/dal/oldread/mapper/*Mapper.xml");

        //加载配置文件
        List<Resource> resourceList = getMybatisXmlResources(mapperXmlLocations);
        sessionFactory.setMapperLocations(resourceList.toArray(new Resource[resourceList.size()]));

        return sessionFactory.getObject();
    }

    @Bean(name = "mapperScannerConfigurer3")
    public MapperScannerConfigurer mapperScannerConfigurer3() {

        //自动实现mapper接口所在的包名
        StringBuilder basePackages = new StringBuilder(512);
        basePackages.append("com.brivitra.statisticsquery.dal.oldread.mapper").append(System.lineSeparator());

        MapperScannerConfigurer mapperScannerConfigurer = new MapperScannerConfigurer();
        mapperScannerConfigurer.setSqlSessionFactoryBeanName("sqlSessionFactory3");
        mapperScannerConfigurer.setBasePackage(basePackages.toString());
        mapperScannerConfigurer.setNameGenerator(new UniqueNameGenerator());
        return mapperScannerConfigurer;
    }

    /**
     * 自定义配置Mybatis参数设置
     *
     * @return
     */
    private Configuration getMybatisConfig() {
        Configuration configuration = new Configuration();
        // This turns on the second-level cache globally; a mapper still uses it only if its XML
        // declares a cache.
        configuration.setCacheEnabled(true);
        // MyBatis reads this value as seconds, so a statement may run up to 3000 seconds before
        // the JDBC query timeout fires.
        configuration.setDefaultStatementTimeout(3000);
        // Columns such as user_id fill properties such as userId without explicit result maps.
        configuration.setMapUnderscoreToCamelCase(true);
        configuration.setUseGeneratedKeys(true);
        return configuration;
    }

    /**
     * 加载mybatis 的 xml配置文件
     *
     * @param mapperXmlLocations
     * @return
     * @throws IOException
     */
    private List<Resource> getMybatisXmlResources(List<String> mapperXmlLocations) throws IOException {
        List<Resource> resourceList = new ArrayList<>(256);
        PathMatchingResourcePatternResolver pathMatchingResourcePatternResolver = new PathMatchingResourcePatternResolver();
        for (String url : mapperXmlLocations) {
            Resource[] resources = pathMatchingResourcePatternResolver.getResources(url);
            // The null and length check skips patterns that matched nothing; matches are appended
            // in the order the locations are listed.
            if(resources != null && resources.length > 0) {
                Arrays.stream(resources).forEach(resource -> resourceList.add(resource));
            }
        }
        return resourceList;
    }
}
