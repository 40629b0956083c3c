/*
 * Extends the field contract with real-number operations on T: transcendental functions, powers
 * and roots, rounding, sign handling and linear combinations. Many operations come in overloads
 * taking another T, a double scalar or an int, and realValue exposes the element as a plain
 * double.
 */
package app.math.field;

import org.apache.commons.math3.exception.DimensionMismatchException;

public interface RealFieldElement<T> extends FieldElement<T>
{
    T cos();

    T exp();

    T floor();

    T ceil();

    T pow(final T v) throws DimensionMismatchException;

    T remainder(final T v);

    T log();

    T pow(final int n);

    /**
     * Array-based overload; like several of the T-operand methods here it declares
     * DimensionMismatchException.
     */
    T linearCombination(final T[] a, final T[] b) throws DimensionMismatchException;

    T atan2(final T v) throws DimensionMismatchException;

    double realValue();

    T sqrt();

    T tan();

    T linearCombination(final double[] a, final T[] b) throws DimensionMismatchException;

    T linearCombination(final double a1, final T b1, final double a2, final T b2, final double a3, final T b3,
                        final double a4, final T b4);

    T hypot(final T v) throws DimensionMismatchException;

    T subtractScalar(final double n);

    T divideScalar(final double v);

    T root(final int n);

    T add(final double v);

    /**
     * Redeclared without the MathArithmeticException clause of FieldElement.reciprocal, narrowing
     * the inherited signature.
     */
    @Override
    T reciprocal();

    T cbrt();

    T acos();

    T asin();

    T expm1();

    T atan();

    T powInt(final int n);

    T log1p();

    T scalb(final double v);

    T powScalar(final double n);

    T linearCombination(final double a1, final T b1, final double a2, final T b2, final double a3, final T b3);

    T sinh();

    T linearCombination(final T a1, final T b1, final T a2, final T b2, final T a3, final T b3, final T a4, final T b4);

    T cosh();

    T tanh();

    T acosh();

    T linearCombination(final T a1, final T b1, final T a2, final T b2);

    T copySign(final double n);

    T signum();

    T ulp();

    /**
     * Returns a long rather than T, as realValue returns a double.
     */
    long getExponent();

    T rint();

    T linearCombination(final T a1, final T b1, final T a2, final T b2, final T a3, final T b3);

    T abs();

    T log10();

    T dot(final T v) throws DimensionMismatchException;

    T linearCombination(final double a1, final T b1, final double a2, final T b2);

    T log2();

    T scaleBy(final double v);
}
