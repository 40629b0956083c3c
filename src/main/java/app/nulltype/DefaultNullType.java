package app.nulltype;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.h0_2;
import org.checkerframework.framework.qual.s_2;
import org.checkerframework.framework.qual.w_2;

/**
 * Has the same targets and runtime retention as NullableType and refers to it, so renaming
 * NullableType breaks this annotation.
 */
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@s_2(literals = w_2.NULL)
@h0_2(NullableType.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultNullType {}
