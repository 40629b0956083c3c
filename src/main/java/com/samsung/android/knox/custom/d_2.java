/*
 * Declares a package-private constructor and many methods, mostly taking booleans, ints or Strings
 * and returning int or boolean, with one taking an android.hardware.usb.UsbDevice. Every body
 * throws RuntimeException("Stub!") on entry. Instances are typed to come from a_2.f(), which
 * throws as well, so none of these calls returns a value.
 */
package com.samsung.android.knox.custom;

import android.hardware.usb.UsbDevice;

public class d_2 {
	/**
	 * Package-private, so code outside this package cannot create a d_2 directly.
	 */
	d_2() {
		throw new RuntimeException("Stub!");
	}

	public int A(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int B(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int C(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * D, p and q all take the same (int sensorType, boolean enable) pair, and a and g take a
	 * sensorType and return boolean. Because the signatures match, one of these methods can be
	 * swapped for another in a call without any compile error.
	 */
	public int D(int sensorType, boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int E(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int F(int level) {
		throw new RuntimeException("Stub!");
	}

	public int G(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int H(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int I(boolean auto, int value) {
		throw new RuntimeException("Stub!");
	}

	public int J(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * K takes its two identifiers as Strings; both parameters share a type, so swapped arguments
	 * still compile.
	 */
	public int K(String vid, String pid) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * L takes the platform UsbDevice object, a name and an int action; a null UsbDevice is
	 * accepted by the signature.
	 */
	public int L(UsbDevice usbDevice, String name, int action) {
		throw new RuntimeException("Stub!");
	}

	public int M(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int N(int mode) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * O takes a boolean and then two Strings, hash and path; these have the same type and can be
	 * passed in the wrong order without an error.
	 */
	public int O(boolean restore, String hash, String path) {
		throw new RuntimeException("Stub!");
	}

	public int P(boolean enable, String value1, String value2, String value3) {
		throw new RuntimeException("Stub!");
	}

	public boolean a(int sensorType) {
		throw new RuntimeException("Stub!");
	}

	public boolean b(int feature) {
		throw new RuntimeException("Stub!");
	}

	public boolean c() {
		throw new RuntimeException("Stub!");
	}

	public int d() {
		throw new RuntimeException("Stub!");
	}

	public boolean e() {
		throw new RuntimeException("Stub!");
	}

	public boolean f() {
		throw new RuntimeException("Stub!");
	}

	public boolean g(int sensorType) {
		throw new RuntimeException("Stub!");
	}

	public boolean h() {
		throw new RuntimeException("Stub!");
	}

	public int i() {
		throw new RuntimeException("Stub!");
	}

	public boolean j() {
		throw new RuntimeException("Stub!");
	}

	public boolean k() {
		throw new RuntimeException("Stub!");
	}

	public int l() {
		throw new RuntimeException("Stub!");
	}

	public boolean m() {
		throw new RuntimeException("Stub!");
	}

	public int n() {
		throw new RuntimeException("Stub!");
	}

	public int o(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int p(int sensorType, boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int q(int sensorType, boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int r(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int s(int seconds) {
		throw new RuntimeException("Stub!");
	}

	public int t(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int u() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * v takes an int followed by four Strings, and P takes a boolean followed by three. With that
	 * many Strings in one signature, argument order is the main risk when calling them.
	 */
	public int v(int allow, String value1, String value2, String value3, String value4) {
		throw new RuntimeException("Stub!");
	}

	public int w(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int x(int value) {
		throw new RuntimeException("Stub!");
	}

	public int y(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int z(String name, boolean enable) {
		throw new RuntimeException("Stub!");
	}
}
