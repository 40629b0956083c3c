/*
 * Polymorphic qualifier for the NullableType hierarchy: on a method signature the Checker
 * Framework resolves it per call from the qualifiers of the actual arguments.
 */
package app.nulltype;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(NullableType.class)
public @interface NullableTypeAlias {
}
