/*
 * Declares a large set of public int constants, with five String constants among them, and an
 * instance API whose constructor and methods all throw RuntimeException("Stub!") on entry. The
 * constructor is package-private, and the static synchronized c() is typed to return an a_2. b(),
 * d(), f() and g() are typed to return the dex-package a_2, c_2, d_2 and g_2, but each call throws
 * before it can return a value, so none of those objects can be reached through this class.
 */
package com.samsung.android.knox.custom;

/**
 * Many values repeat under different names: 0, 1 and 2 each appear more than ten times. A switch
 * or equality test on the value alone cannot tell which named constant a caller passed.
 */
public class a_2 {
	/**
	 * Every field here is a compile-time constant, so its value is copied into any class that
	 * reads it. A changed value reaches those classes only when they are rebuilt as well.
	 */
	public static final int A = -50;
	/**
	 * A0 through E0 double from 256 to 4096. F0 (2047) is D0 minus one and has the low eleven bits
	 * set; G0 (8191) is twice E0 minus one and has the low thirteen bits set.
	 */
	public static final int A0 = 256;
	/**
	 * Among the names ending in 1, G1 through J1 are 4, 16, 32 and 64. K1 is 127, 2 to the 7th
	 * minus one, so every bit from 1 through 64 is set. The rest of that series restarts small
	 * counts from 0 several times.
	 */
	public static final int A1 = 1;
	/**
	 * A2, B2 and C2 double from 4 to 16, and E2 is 31, with the five low bits set. K2 through Z2
	 * then count 0 to 15 without a gap, giving sixteen distinct values.
	 */
	public static final int A2 = 4;
	public static final int A3 = 1;
	public static final int B = -51;
	public static final int B0 = 512;
	public static final int B1 = 2;
	public static final int B2 = 8;
	/**
	 * B3 is a String literal in the middle of the int series. As a constant it is interned, so
	 * every reference to it is the same String object.
	 */
	public static final String B3 = "CDM_SCREEN_NUMBER";
	public static final int C = -52;
	public static final int C0 = 1024;
	public static final int C1 = 3;
	public static final int C2 = 16;
	public static final int C3 = 1;
	public static final int D = -53;
	public static final int D0 = 2048;
	public static final int D1 = 0;
	public static final int D2 = 0;
	public static final int D3 = 2;
	public static final int E = -54;
	public static final int E0 = 4096;
	public static final int E1 = 1;
	public static final int E2 = 31;
	public static final int E3 = 3;
	public static final int F = -55;
	public static final int F0 = 2047;
	public static final int F1 = 2;
	public static final int F2 = 0;
	public static final int F3 = 5;
	public static final int G = -56;
	public static final int G0 = 8191;
	public static final int G1 = 4;
	public static final int G2 = 1;
	public static final int G3 = 7;
	public static final int H = -57;
	public static final int H0 = 0;
	public static final int H1 = 16;
	public static final int H2 = 2;
	public static final int H3 = 1;
	public static final int I = -2000;
	public static final int I0 = 1;
	public static final int I1 = 32;
	public static final int I2 = 9;
	public static final int I3 = 2;
	public static final int J = 0;
	public static final int J0 = 2;
	public static final int J1 = 64;
	public static final int J2 = 11;
	public static final int J3 = 3;
	public static final int K = 1;
	public static final int K0 = 4;
	public static final int K1 = 127;
	public static final int K2 = 0;
	public static final int K3 = 4;
	public static final int L = 0;
	public static final int L0 = 7;
	public static final int L1 = 0;
	public static final int L2 = 1;
	public static final int L3 = 5;
	public static final int M = 1;
	public static final int M0 = 1;
	public static final int M1 = 1;
	public static final int M2 = 2;
	public static final int M3 = 7;
	public static final int N = 2;
	public static final int N0 = 2;
	public static final int N1 = 2;
	public static final int N2 = 3;
	/**
	 * N3 (-1) and Y3 (-8) are the only negative values in the series ending in 3; all other ints
	 * there lie between 0 and 7.
	 */
	public static final int N3 = -1;
	public static final int O = 3;
	public static final int O0 = 1;
	public static final int O1 = 3;
	public static final int O2 = 4;
	public static final int O3 = 0;
	public static final int P = 4;
	public static final int P0 = 2;
	public static final int P1 = 4;
	public static final int P2 = 5;
	public static final int P3 = 1;
	public static final int Q = 5;
	public static final int Q0 = 0;
	public static final int Q1 = 0;
	public static final int Q2 = 6;
	public static final int Q3 = 2;
	public static final int R = 6;
	public static final int R0 = 1;
	public static final int R1 = 1;
	public static final int R2 = 7;
	public static final int R3 = 0;
	public static final int S = 7;
	public static final int S0 = 2;
	public static final int S1 = 2;
	public static final int S2 = 8;
	public static final int S3 = 1;
	public static final int T = 8;
	public static final int T0 = 8;
	public static final int T1 = 3;
	public static final int T2 = 9;
	/**
	 * T3 and d4 use the package-prefixed .intent.action. form, and U3 and e4 the .intent.extra.
	 * form. An Intent action or extra key is matched by exact text, case included, so any edit
	 * must be made on both the sending and the receiving side.
	 */
	public static final String T3 = "com.samsung.android.knox.intent.action.HARD_KEY_PRESS";
	public static final int U = 9;
	public static final int U0 = 16;
	public static final int U1 = 0;
	public static final int U2 = 10;
	public static final String U3 = "com.samsung.android.knox.intent.extra.KEY_CODE";
	public static final int V = 0;
	public static final int V0 = 31;
	public static final int V1 = 1;
	public static final int V2 = 11;
	public static final int V3 = 0;
	public static final int W = 1;
	public static final int W0 = 1023;
	public static final int W1 = 2;
	public static final int W2 = 12;
	public static final int W3 = 1;
	public static final int X = 2;
	public static final int X0 = 0;
	public static final int X1 = 0;
	public static final int X2 = 13;
	public static final int X3 = 2;
	public static final int Y = 9;
	public static final int Y0 = 4;
	public static final int Y1 = 1;
	public static final int Y2 = 14;
	public static final int Y3 = -8;
	public static final int Z = 111;
	public static final int Z0 = 64;
	public static final int Z1 = 1;
	public static final int Z2 = 15;
	public static final int Z3 = 1;
	/**
	 * a is 0, and b through h count down from -1 to -7. The series then jumps to i at -32, so -8
	 * through -31 have no name here.
	 */
	public static final int a = 0;
	public static final int b = -1;
	public static final int c = -2;
	public static final int d = -3;
	public static final int e = -4;
	public static final int f = -5;
	public static final int g = -6;
	public static final int h = -7;
	/**
	 * i through z run from -32 to -49, and A through H continue from -50 to -57. Together, -32
	 * through -57 form one unbroken sequence across the lowercase and uppercase names.
	 */
	public static final int i = -32;
	public static final int j = -33;
	public static final int k = -34;
	public static final int l = -35;
	public static final int m = -36;
	public static final int n = -37;
	public static final int o = -38;
	public static final int p = -39;
	public static final int q = -40;
	public static final int r = -41;
	public static final int s = -42;
	public static final int t = -43;
	public static final int u = -44;
	public static final int v = -45;
	public static final int w = -46;
	public static final int x = -47;
	public static final int y = -48;
	public static final int z = -49;
	/**
	 * a0 through h0 come in pairs one apart: 112/113, 221/222, 331/332 and 441/442.
	 */
	public static final int a0 = 112;
	public static final int b0 = 113;
	public static final int c0 = 221;
	public static final int d0 = 222;
	public static final int e0 = 331;
	public static final int f0 = 332;
	public static final int g0 = 441;
	public static final int h0 = 442;
	/**
	 * i0 to l0 and n0 to q0 both count 0 to 3, with m0 at -1 between them and r0 at 5, so 4 has no
	 * name in this group.
	 */
	public static final int i0 = 0;
	public static final int j0 = 1;
	public static final int k0 = 2;
	public static final int l0 = 3;
	public static final int m0 = -1;
	public static final int n0 = 0;
	public static final int o0 = 1;
	public static final int p0 = 2;
	public static final int q0 = 3;
	public static final int r0 = 5;
	/**
	 * s0 through z0 are the eight single bits 1 to 128, so any OR of them fits in an unsigned
	 * byte. a1 repeats z0's 128, and b1 equals A0's 256.
	 */
	public static final int s0 = 1;
	public static final int t0 = 2;
	public static final int u0 = 4;
	public static final int v0 = 8;
	public static final int w0 = 16;
	public static final int x0 = 32;
	public static final int y0 = 64;
	public static final int z0 = 128;
	public static final int a1 = 128;
	public static final int b1 = 256;
	public static final int c1 = 0;
	public static final int d1 = 1;
	public static final int e1 = 2;
	/**
	 * f1 is 0, and g1 through n1 are the bits 1 to 128. o1 is 255, their sum. For example, g1 | i1
	 * | n1 = 1 + 4 + 128 = 133, and masking any int with o1 keeps only those eight bits.
	 */
	public static final int f1 = 0;
	public static final int g1 = 1;
	public static final int h1 = 2;
	public static final int i1 = 4;
	public static final int j1 = 8;
	public static final int k1 = 16;
	public static final int l1 = 32;
	public static final int m1 = 64;
	public static final int n1 = 128;
	public static final int o1 = 255;
	/**
	 * p1 through x1 give 0 and the bits 1, 2, 4, 16, 32, 64, 256 and 512, leaving out 8 and 128.
	 * y1 is 1023, which sets every bit up to 512 including those two, so y1 is not the OR of the
	 * named bits (that OR is 887).
	 */
	public static final int p1 = 0;
	public static final int q1 = 1;
	public static final int r1 = 2;
	public static final int s1 = 4;
	public static final int t1 = 16;
	public static final int u1 = 32;
	public static final int v1 = 64;
	public static final int w1 = 256;
	public static final int x1 = 512;
	public static final int y1 = 1023;
	public static final int z1 = 0;
	public static final int a2 = 2;
	public static final int b2 = 0;
	public static final int c2 = 1;
	public static final int d2 = 2;
	/**
	 * e2 and f2 are 10 and 9, and g2 and h2 are 1042 and 1041; each pair descends by one.
	 */
	public static final int e2 = 10;
	public static final int f2 = 9;
	public static final int g2 = 1042;
	public static final int h2 = 1041;
	public static final int i2 = 0;
	public static final int j2 = 1;
	public static final int k2 = 2;
	public static final int l2 = 0;
	public static final int m2 = 1;
	public static final int n2 = 0;
	public static final int o2 = 1;
	public static final int p2 = 2;
	public static final int q2 = 5;
	/**
	 * r2 through w2 are the bits 1 to 32, and x2 is 63, their sum. For example, r2 | t2 | w2 = 1 +
	 * 4 + 32 = 37, and 37 & x2 is still 37.
	 */
	public static final int r2 = 1;
	public static final int s2 = 2;
	public static final int t2 = 4;
	public static final int u2 = 8;
	public static final int v2 = 16;
	public static final int w2 = 32;
	public static final int x2 = 63;
	public static final int y2 = 1;
	public static final int z2 = 2;
	/**
	 * a3 through h3 count 16 to 23, eight consecutive values.
	 */
	public static final int a3 = 16;
	public static final int b3 = 17;
	public static final int c3 = 18;
	public static final int d3 = 19;
	public static final int e3 = 20;
	public static final int f3 = 21;
	public static final int g3 = 22;
	public static final int h3 = 23;
	/**
	 * i3 to l3 are 0, 1, 2 and 4, and m3 is 7, the OR of j3, k3 and l3.
	 */
	public static final int i3 = 0;
	public static final int j3 = 1;
	public static final int k3 = 2;
	public static final int l3 = 4;
	public static final int m3 = 7;
	public static final int n3 = 128;
	public static final int o3 = 0;
	public static final int p3 = 1;
	public static final int q3 = 10;
	public static final int r3 = 14;
	public static final int s3 = 0;
	public static final int t3 = 1;
	public static final int u3 = 2;
	public static final int v3 = 3;
	public static final int w3 = 4;
	public static final int x3 = 0;
	public static final int y3 = 1;
	/**
	 * z3 is 0, and a4 to c4 are 2 to 4, so 1 has no name in this run.
	 */
	public static final int z3 = 0;
	public static final int a4 = 2;
	public static final int b4 = 3;
	public static final int c4 = 4;
	/**
	 * d4 shares its prefix with T3, and e4 shares its prefix with U3; only the last segment
	 * differs. Because matching is exact, the two actions are separate, and a receiver for one
	 * does not receive the other.
	 */
	public static final String d4 = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";
	public static final String e4 = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE";
	public static final int f4 = 1;
	public static final int g4 = 2;

	/**
	 * Package-private, so only classes in this package can call it, and a call fails at once with
	 * the same exception.
	 */
	a_2() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Static and synchronized, so concurrent callers take the a_2 class lock one at a time. The
	 * exception is thrown while the lock is held, and the lock is released as the exception leaves
	 * the method.
	 */
	public static synchronized a_2 c() {
		throw new RuntimeException("Stub!");
	}

	public boolean a(String name) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * The return type is fully qualified because the dex subpackage has a class with the same
	 * simple name as this one. Written plainly, a_2 here would mean this class.
	 */
	public com.samsung.android.knox.dex.a_2 b() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * d(), f() and g() are typed to return c_2, d_2 and g_2. c_2 and d_2 have package-private
	 * constructors, so outside code cannot create them directly, and these accessors throw as
	 * well.
	 */
	public c_2 d() {
		throw new RuntimeException("Stub!");
	}

	public String e() {
		throw new RuntimeException("Stub!");
	}

	public d_2 f() {
		throw new RuntimeException("Stub!");
	}

	public g_2 g() {
		throw new RuntimeException("Stub!");
	}
}
