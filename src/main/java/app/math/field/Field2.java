/*
 * Field of T exposing its zero, one and element runtime class.
 */
package app.math.field;

public interface Field2<T>
{
    T getZero();
    Class<? extends FieldElement<T>> getRuntimeClass();

    T getOne();
}
