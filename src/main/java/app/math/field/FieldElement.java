/*
 * Arithmetic contract for elements of type T in a Field2: addition, subtraction, negation,
 * division, reciprocal and integer multiples. Methods taking another element declare
 * NullArgumentException, and divideSafe and reciprocal also declare MathArithmeticException.
 */
package app.math.field;

import org.apache.commons.math3.exception.MathArithmeticException;
import org.apache.commons.math3.exception.NullArgumentException;

public interface FieldElement<T>
{
    T multiply(final int n);

    T add(final T v) throws NullArgumentException;

    Field2<T> getField();

    T reciprocal() throws MathArithmeticException;

    T divide(final T v) throws NullArgumentException;

    T negate();

    T subtract(final T v) throws NullArgumentException;

    T divideSafe(final T v) throws NullArgumentException, MathArithmeticException;
}
