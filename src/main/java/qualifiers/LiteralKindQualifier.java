package qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.e_2;
import org.checkerframework.framework.qual.s_2;

/**
 * A subtype of TypeUseQualifier; s_2 ties it to string and null literals, and e_2 to lower bounds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@e_2(TypeUseLocation.LOWER_BOUND)
@SubtypeOf({TypeUseQualifier.class})
@s_2(
        literals = {LiteralKind.STRING, LiteralKind.NULL}
)
public @interface LiteralKindQualifier {
}
