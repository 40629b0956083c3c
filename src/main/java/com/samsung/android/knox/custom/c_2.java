/*
 * Declares a package-private constructor and many int-returning methods that take booleans, ints,
 * package or activity strings, and lists. It also declares accessors returning boolean, int,
 * String or lists. Each body throws RuntimeException("Stub!") on entry. Instances are typed to
 * come from a_2.d(), which throws too, so no call here reaches a return.
 */
package com.samsung.android.knox.custom;

import java.util.List;

public class c_2 {
	/**
	 * Package-private, so code outside this package has no public way to create a c_2; a_2.d() is
	 * the method whose signature returns one.
	 */
	c_2() {
		throw new RuntimeException("Stub!");
	}

	public int A(String pkg, String activity) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * B takes a List of b_2, the same element type that f() returns, so a list obtained from f()
	 * already has the shape B accepts.
	 */
	public int B(List<b_2> info) {
		throw new RuntimeException("Stub!");
	}

	public int C(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int D(int mode) {
		throw new RuntimeException("Stub!");
	}

	public int E(int value) {
		throw new RuntimeException("Stub!");
	}

	public int F(boolean enable, String pkg) {
		throw new RuntimeException("Stub!");
	}

	public int G(int position, String name) {
		throw new RuntimeException("Stub!");
	}

	public int H(boolean enable, int level) {
		throw new RuntimeException("Stub!");
	}

	public int I(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int J(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int K(int index) {
		throw new RuntimeException("Stub!");
	}

	public int L(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int M(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int N(String pkg, String version) {
		throw new RuntimeException("Stub!");
	}

	public int O(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	public int P(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Q takes a List of String, the same type that u() returns.
	 */
	public int Q(List<String> packages) {
		throw new RuntimeException("Stub!");
	}

	public int R(String pkg, String activity) {
		throw new RuntimeException("Stub!");
	}

	public int S(String pkg) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * a and r take an int position, as G does, and return a String, the type of G's name argument.
	 */
	public String a(int position) {
		throw new RuntimeException("Stub!");
	}

	public boolean b() {
		throw new RuntimeException("Stub!");
	}

	public int c() {
		throw new RuntimeException("Stub!");
	}

	public String d() {
		throw new RuntimeException("Stub!");
	}

	public boolean e() {
		throw new RuntimeException("Stub!");
	}

	public List<b_2> f() {
		throw new RuntimeException("Stub!");
	}

	public boolean g() {
		throw new RuntimeException("Stub!");
	}

	public int h() {
		throw new RuntimeException("Stub!");
	}

	public int i() {
		throw new RuntimeException("Stub!");
	}

	public boolean j() {
		throw new RuntimeException("Stub!");
	}

	public String k(int index) {
		throw new RuntimeException("Stub!");
	}

	public int l() {
		throw new RuntimeException("Stub!");
	}

	public boolean m() {
		throw new RuntimeException("Stub!");
	}

	public boolean n() {
		throw new RuntimeException("Stub!");
	}

	public int o() {
		throw new RuntimeException("Stub!");
	}

	public boolean p() {
		throw new RuntimeException("Stub!");
	}

	public boolean q() {
		throw new RuntimeException("Stub!");
	}

	public String r(int position) {
		throw new RuntimeException("Stub!");
	}

	public boolean s() {
		throw new RuntimeException("Stub!");
	}

	public boolean t() {
		throw new RuntimeException("Stub!");
	}

	public List<String> u() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * v is one of the few methods here that take two Strings. Both parameters are Strings, so
	 * passing them in the wrong order still compiles.
	 */
	public int v(String pkg, String token) {
		throw new RuntimeException("Stub!");
	}

	public int w(boolean block) {
		throw new RuntimeException("Stub!");
	}

	public int x(int count) {
		throw new RuntimeException("Stub!");
	}

	public int y(String pkg) {
		throw new RuntimeException("Stub!");
	}

	public int z(boolean enable) {
		throw new RuntimeException("Stub!");
	}
}
