package app.math.field;

import org.apache.commons.math3.exception.d_2;
import org.apache.commons.math3.exception.u_2;

/**
 * Field arithmetic where each operation yields a T, and getField links back to the owning field.
 */
public interface FieldElement<T>
{
    T multiply(final int n);

    T add(final T v) throws u_2;

    Field2<T> getField();

    T reciprocal() throws d_2;

    T divide(final T v) throws u_2;

    T negate();

    T subtract(final T v) throws u_2;

    T divideSafe(final T v) throws u_2, d_2;
}
