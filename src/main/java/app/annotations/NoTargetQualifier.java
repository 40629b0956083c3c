package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.h_2;
import org.checkerframework.framework.qual.u_2;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@SubtypeOf(TypeUseQualifier.class)
@h_2
@u_2
public @interface NoTargetQualifier {
}
