/*
 * Declares a Checker Framework qualifier that ranks below TypeUseQualifier and is its hierarchy's
 * default for unannotated types; the empty @Target means source code cannot write it anywhere.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.InvisibleQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@SubtypeOf(TypeUseQualifier.class)
@DefaultQualifierInHierarchy
@InvisibleQualifier
public @interface NoTargetQualifier {
}
