/*
 * Declares a type-use-only qualifier with no supertypes, the top of the hierarchy in which
 * TypeUseQualifier and, below it, NoTargetQualifier sit.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
@SubtypeOf({})
public @interface TypeUseMarker {
}
