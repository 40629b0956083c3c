/*
 * Declares a qualifier under BoundQualifier, and so under UnknownMarker. It is the default on
 * lower bounds and applies implicitly to the null literal and to Void.
 */
package app.ralratix;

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
import org.checkerframework.framework.qual.TargetLocations;

/**
 * Type qualifier below {@link BoundQualifier}; applies to the null literal and {@link Void}.
 */
@SubtypeOf(BoundQualifier.class)
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@TargetLocations({
    // Written by hand, the qualifier is accepted only on explicit lower and upper bounds.
    TypeUseLocation.EXPLICIT_LOWER_BOUND,
    TypeUseLocation.EXPLICIT_UPPER_BOUND
})
@ImplicitFor(literals = LiteralKind.NULL, typeNames = Void.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BoundsQualifier {
}
