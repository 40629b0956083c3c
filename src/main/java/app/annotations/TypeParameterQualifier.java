/*
 * Declares a qualifier with no supertypes, so it is the top of its own Checker Framework
 * hierarchy, and it can be written on type parameters and on type uses.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.ImplicitFor;
import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

/**
 * Besides being the hierarchy's general default, it is the default for upper and lower bounds, and
 * the null literal and the Void type receive it implicitly without any annotation.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@DefaultFor({TypeUseLocation.UPPER_BOUND, TypeUseLocation.LOWER_BOUND})
@SubtypeOf({})
@DefaultQualifierInHierarchy
@ImplicitFor(literals = LiteralKind.NULL, typeNames = Void.class)
public @interface TypeParameterQualifier {
}
