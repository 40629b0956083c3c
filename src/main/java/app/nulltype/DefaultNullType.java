/*
 * Declares a Checker Framework type qualifier that the null literal receives implicitly, placed
 * below NullableType in that hierarchy; it applies to type uses and type parameters and is kept at
 * runtime.
 */
package app.nulltype;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.ImplicitFor;
import org.checkerframework.framework.qual.LiteralKind;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ImplicitFor(literals = LiteralKind.NULL)
@SubtypeOf(NullableType.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultNullType {}
