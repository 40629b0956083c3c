/*
 * Runtime type qualifier beside Identifiers under Unqualified, carrying a string list; NameSet is
 * a subtype of both.
 */
package app.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({Unqualified.class})
public @interface Names {

    String[] value();
}
