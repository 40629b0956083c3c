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
import org.checkerframework.framework.qual.e_2;
import org.checkerframework.framework.qual.h_2;

/**
 * Usable on type parameters and on type uses. It lists no supertypes, so it is a top qualifier,
 * and the null literal and Void get it implicitly.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@e_2({TypeUseLocation.UPPER_BOUND, TypeUseLocation.LOWER_BOUND})
@SubtypeOf({})
@h_2
@ImplicitFor(literals = LiteralKind.NULL, typeNames = Void.class)
public @interface TypeParameterQualifier {
}
