/*
 * Declares a type built from an id, a BitmapDrawable icon, an Intent, int flags and a label, with
 * accessors, a Parcel writer g and toString. Every constructor and method body throws
 * RuntimeException("Stub!") on entry, so no instance is ever made.
 */
package com.samsung.android.knox.custom;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

public class b_2 {
	/**
	 * a, b and c are 1, 2 and 4, distinct bits that can be combined; for example, a | c = 5.
	 */
	public static final int a = 1;
	public static final int b = 2;
	public static final int c = 4;

	public b_2(int id, BitmapDrawable icon, Intent intent, int flags, String label) {
		throw new RuntimeException("Stub!");
	}

	public int a() {
		throw new RuntimeException("Stub!");
	}

	public BitmapDrawable b() {
		throw new RuntimeException("Stub!");
	}

	public int c() {
		throw new RuntimeException("Stub!");
	}

	public Intent d() {
		throw new RuntimeException("Stub!");
	}

	public int e() {
		throw new RuntimeException("Stub!");
	}

	public String f() {
		throw new RuntimeException("Stub!");
	}

	public void g(Parcel out, int flags) {
		throw new RuntimeException("Stub!");
	}

	@Override
	public String toString() {
		throw new RuntimeException("Stub!");
	}
}
