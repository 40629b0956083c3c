package app.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.h0_2;
import org.checkerframework.framework.qual.i0_2;
import org.checkerframework.framework.qual.k0_2;
import org.checkerframework.framework.qual.s_2;
import org.checkerframework.framework.qual.u_2;
import org.checkerframework.framework.qual.w_2;

/**
 * No Retention is given, so it defaults to CLASS and reflection cannot see it at run time.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@h0_2({MethodRef.class})
@i0_2({k0_2.EXPLICIT_LOWER_BOUND, k0_2.EXPLICIT_UPPER_BOUND})
@s_2(literals = {w_2.NULL}, typeNames = {Void.class})
@u_2
public @interface MethodRefSet {
}
