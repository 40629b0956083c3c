/*
 * Declares a Checker Framework qualifier directly below LocalVariableQualifier, applied by default
 * to implicit upper and lower bounds and to exception parameters.
 */
package checkerframework.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

/** Qualifier for implicit bounds and exception parameters. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor({
  // DefaultQualifierInHierarchy also makes it the default wherever no other rule applies, so
  // unannotated types outside local and resource variables get this qualifier.
  TypeUseLocation.IMPLICIT_UPPER_BOUND,
  TypeUseLocation.IMPLICIT_LOWER_BOUND,
  TypeUseLocation.EXCEPTION_PARAMETER
})
@SubtypeOf({LocalVariableQualifier.class})
@DefaultQualifierInHierarchy
public @interface ImplicitBoundQualifier {}
