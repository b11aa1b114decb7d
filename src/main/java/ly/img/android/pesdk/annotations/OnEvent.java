package ly.img.android.pesdk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that handles state events. The event accessors carry out what it declares.
 */
@Target(ElementType.METHOD)
public @interface OnEvent {
    /** The events that call the method. */
    String[] value();

    /** Whether the method is also called on registration for events that were dispatched before. */
    boolean doInitCall() default true;

    /** Delay in ms before the method is called. */
    int triggerDelay() default 0;

    /** Whether events dispatched by a revert are passed over. */
    boolean ignoreReverts() default false;
}
