package com.taldevo.common.services.utils;

import java.util.function.Predicate;

/**
 * A predicate whose and() gives a ChainablePredicate again, so that filters chain.
 */
@FunctionalInterface
public interface ChainablePredicate<T> extends Predicate<T> {
    @Override
    default ChainablePredicate<T> and(Predicate<? super T> other) {
        return value -> test(value) && other.test(value);
    }
}
