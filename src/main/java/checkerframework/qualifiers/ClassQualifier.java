/*
 * Declares a Checker Framework type qualifier directly below LocalVariableQualifier and above
 * BoundedNullable, carrying a class value that defaults to Object.
 */
package checkerframework.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

/** Qualifier that takes a class as its value. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({LocalVariableQualifier.class})
public @interface ClassQualifier {

  Class<?> value() default Object.class;
}
