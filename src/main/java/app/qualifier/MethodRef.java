/*
 * Runtime type qualifier directly under Unbounded whose elements hold method names, class names
 * and int parameters for the annotated type.
 */
package app.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({Unbounded.class})
public @interface MethodRef {

    String[] methodName();

    String[] className();

    int[] params();
}
