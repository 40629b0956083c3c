package app.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.h0_2;
import org.checkerframework.framework.qual.h_2;
import org.checkerframework.framework.qual.i0_2;
import org.checkerframework.framework.qual.k0_2;
import org.checkerframework.framework.qual.u_2;

/**
 * No Retention is given, so it defaults to CLASS; it carries no elements.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@h0_2({})
@h_2
@i0_2({k0_2.EXPLICIT_LOWER_BOUND, k0_2.EXPLICIT_UPPER_BOUND})
@u_2
public @interface Unqualified {
}
