/*
 * Gives scanned beans distinct names when two classes share a simple class name: the first keeps
 * the default short name, and later ones get the fully qualified class name.
 */
package com.brivitra.statisticsquery.config;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;

/**
 * 唯一名称生成器
 *
 **/
public class UniqueNameGenerator extends AnnotationBeanNameGenerator {

    private static final Logger log = LoggerFactory.getLogger(UniqueNameGenerator.class);

    /**
     * The set is static, so every instance, such as the two created in the MyBatis scanners,
     * shares one record of the names already issued.
     */
    private static Set<String> beanNames = new HashSet<>();

    @Override
    protected String buildDefaultBeanName(BeanDefinition definition) {
        String defaultBeanName = super.buildDefaultBeanName(definition);
        if (beanNames.contains(defaultBeanName)) {
            log.info("非限定类名相同，修改使用全限定类名:{}", definition.getBeanClassName());
            return definition.getBeanClassName();
        }
        beanNames.add(defaultBeanName);
        return defaultBeanName;
    }
}
