/*
 * Plain stand-in for the maker's tracing library annotation (com.brivitra.microservice.jaeger.EnableJaeger),
 * which no registry serves. No tracing collector runs here, so it switches nothing on.
 */
package com.brivitra.microservice.jaeger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableJaeger {
}
