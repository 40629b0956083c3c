package com.taldevo.common.services.utils;

/**
 * A predicate whose and, or and negate give predicates of the same kind, so checks can be chained.
 */
@FunctionalInterface
public interface ChainablePredicate<T> {
    boolean test(T value);

    default ChainablePredicate<T> and(ChainablePredicate<T> other) {
        return value -> test(value) && other.test(value);
    }

    default ChainablePredicate<T> or(ChainablePredicate<T> other) {
        return value -> test(value) || other.test(value);
    }

    default ChainablePredicate<T> negate() {
        return value -> !test(value);
    }
}
