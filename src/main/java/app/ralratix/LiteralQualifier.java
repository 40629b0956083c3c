package app.ralratix;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.ImplicitFor;
import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Type qualifier below {@link TopMarker}; applies to numeric, boolean and null literals.
 */
@SubtypeOf(TopMarker.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ImplicitFor(literals = {
    LiteralKind.INT,
    LiteralKind.LONG,
    LiteralKind.FLOAT,
    LiteralKind.DOUBLE,
    LiteralKind.BOOLEAN,
    LiteralKind.NULL,
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LiteralQualifier {

}
