/*
 * Declares a type built from an int type and an array of cells, with accessors for the type, one
 * cell or all cells, a method e that takes an index and two coordinates, a Parcel writer and
 * toString. The cell type is the inner class a_2, which holds an x and y pair. Every constructor
 * and method throws RuntimeException("Stub!") on entry.
 */
package com.samsung.android.knox.custom;

import android.os.Parcel;

public class f_2 {
	/**
	 * a through f count 1 to 6 in steps of one, so they are distinct values rather than bits that
	 * can be combined.
	 */
	public static final int a = 1;
	public static final int b = 2;
	public static final int c = 3;
	public static final int d = 4;
	public static final int e = 5;
	public static final int f = 6;

	/**
	 * Inside f_2, a_2 resolves to the inner class f_2.a_2 and not the package's top-level a_2,
	 * because the member class shadows that name.
	 */
	public f_2(int type, a_2[] cells) {
		throw new RuntimeException("Stub!");
	}

	public int a() {
		throw new RuntimeException("Stub!");
	}

	public a_2 b(int index) {
		throw new RuntimeException("Stub!");
	}

	public a_2[] c() {
		throw new RuntimeException("Stub!");
	}

	public int d() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * e takes an index plus an x, y pair, the same pair that the cell method c and the two-int
	 * cell constructor take.
	 */
	public void e(int index, int x, int y) {
		throw new RuntimeException("Stub!");
	}

	public void f(Parcel out, int flags) {
		throw new RuntimeException("Stub!");
	}

	@Override
	public String toString() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * An inner class, not a static one, so each instance needs an enclosing f_2. From outside it
	 * must be created as outer.new a_2(x, y), and its constructors throw as well.
	 */
	public class a_2 {
		public a_2() {
			throw new RuntimeException("Stub!");
		}

		public int a() {
			throw new RuntimeException("Stub!");
		}

		public int b() {
			throw new RuntimeException("Stub!");
		}

		public void c(int x, int y) {
			throw new RuntimeException("Stub!");
		}

		public a_2(int x, int y) {
			throw new RuntimeException("Stub!");
		}
	}
}
