/*
 * Declares the top qualifier of a Checker Framework hierarchy, since its SubtypeOf list is empty;
 * ClassQualifier and ImplicitBoundQualifier sit directly beneath it.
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

/** Top of the hierarchy; applies to local and resource variables. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor({
  // Local and resource variables default to this top qualifier.
  TypeUseLocation.LOCAL_VARIABLE,
  TypeUseLocation.RESOURCE_VARIABLE
})
@SubtypeOf({})
public @interface LocalVariableQualifier {

  // Optional class argument, Object unless set.
  Class<?> value() default Object.class;
}
