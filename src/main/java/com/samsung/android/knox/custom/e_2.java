/*
 * Declares a type built from an id, a package name, an Intent, a label, a position, flags, state,
 * a BitmapDrawable icon and a type, with accessors, a Parcel writer m and toString. Six
 * constructors take different subsets of these values. Each body throws RuntimeException("Stub!")
 * on entry, so no instance is ever made.
 */
package com.samsung.android.knox.custom;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

public class e_2 {
	/**
	 * This constructor puts packageName second and label fourth, while the overloads below put
	 * label second and packageName fourth. Both are Strings, so mixing up the two orders compiles
	 * without a warning.
	 */
	public e_2(int id, String packageName, Intent intent, String label, int flags, int x, int y, int state,
			BitmapDrawable icon, int type) {
		throw new RuntimeException("Stub!");
	}

	public int a() {
		throw new RuntimeException("Stub!");
	}

	public int b() {
		throw new RuntimeException("Stub!");
	}

	public int c() {
		throw new RuntimeException("Stub!");
	}

	public int d() {
		throw new RuntimeException("Stub!");
	}

	public int e() {
		throw new RuntimeException("Stub!");
	}

	public BitmapDrawable f() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * g returns a byte array, and f returns the BitmapDrawable.
	 */
	public byte[] g() {
		throw new RuntimeException("Stub!");
	}

	public Intent h() {
		throw new RuntimeException("Stub!");
	}

	public int i() {
		throw new RuntimeException("Stub!");
	}

	public String j() {
		throw new RuntimeException("Stub!");
	}

	public String k() {
		throw new RuntimeException("Stub!");
	}

	public int l() {
		throw new RuntimeException("Stub!");
	}

	public void m(Parcel out, int flags) {
		throw new RuntimeException("Stub!");
	}

	@Override
	public String toString() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * This overload and the next differ only by the trailing int, so a call with six arguments of
	 * these types resolves to the six-parameter form.
	 */
	public e_2(int id, String label, Intent intent, String packageName, int x, int y, int width) {
		throw new RuntimeException("Stub!");
	}

	public e_2(int id, String label, Intent intent, String packageName, int x, int y) {
		throw new RuntimeException("Stub!");
	}

	public e_2(int id, String label, Intent intent, String packageName, int x, int y, BitmapDrawable icon,
			int arg) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * This overload takes a single int before the icon instead of the x, y pair.
	 */
	public e_2(int id, String label, Intent intent, String packageName, int x, BitmapDrawable icon, int arg) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * The only constructor here without an Intent; it takes four trailing ints instead.
	 */
	public e_2(int id, String label, String packageName, int x, int y, int width, int height) {
		throw new RuntimeException("Stub!");
	}
}
