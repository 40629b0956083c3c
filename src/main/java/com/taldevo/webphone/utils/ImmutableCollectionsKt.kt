/*
 * Extension helpers that copy a List into Guava immutable collections; the set drops duplicates.
 */
package com.taldevo.webphone.utils

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableSet

fun <T> List<T>.toImmutableList(): ImmutableList<T> = ImmutableList.copyOf(this)

fun <T> List<T>.toImmutableSet(): ImmutableSet<T> = ImmutableSet.copyOf(this)
