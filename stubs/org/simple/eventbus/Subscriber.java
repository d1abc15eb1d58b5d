// Working replacement for AndroidEventBus @Subscriber: marks a one-parameter method to receive events posted with its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscriber {
    /**
     * There is no default tag and no thread mode here; AndroidEventBus gives the tag a default and
     * lets each method choose its thread.
     */
    String tag();
}
