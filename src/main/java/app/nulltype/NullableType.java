/*
 * Top qualifier of a Checker Framework hierarchy: an empty @SubtypeOf gives it no supertype, and
 * @DefaultQualifierInHierarchy applies it to type uses that get no other qualifier.
 */
package app.nulltype;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultQualifierInHierarchy
@SubtypeOf({})
@Retention(RetentionPolicy.RUNTIME)
public @interface NullableType {}
