package app.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.h0_2;

/**
 * Kept at run time; no element has a default, so every use must give all three arrays.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@h0_2({Unbounded.class})
public @interface MethodRef {

    String[] methodName();

    String[] className();

    int[] params();
}
