package com.elterel.elterel.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method that BschBroadcastManager calls when a local broadcast with one of the
 * given actions arrives. The method takes no argument, or the broadcast Intent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BschBroadcastSubscriber {
    String tag() default "";

    String[] tags() default {};
}
