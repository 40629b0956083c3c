/*
 * Holds integer resource ids grouped into nested holders named by resource type, each with a
 * private constructor so it cannot be instantiated from outside. Most values follow Android's
 * packed id layout: the top byte 0x7f marks the app package, the next byte the type, and the low
 * 16 bits the entry, so every Drawables value begins 0x7f02 and every Strings value 0x7f12.
 * Styleables differs: its single ints are positions and its arrays list attribute ids.
 */
package app.resources;

/**
 * These ids are only meaningful while they match the packaged resource table; a stale value finds
 * a different entry or none when it is looked up, so they must change together with the resources.
 */
public final class AppResources {
    private AppResources() {}
    public static final class Layouts {
        private Layouts() {}
        public static final int layoutId = 0x7f010020;
    }
    public static final class Drawables {
        private Drawables() {}
        public static final int drawable1 = 0x7f020004;
        public static final int drawable2 = 0x7f020005;
        public static final int drawable3 = 0x7f020006;
        public static final int drawable4 = 0x7f020007;
        public static final int drawable5 = 0x7f020008;
        public static final int drawable6 = 0x7f020009;
    }
    /**
     * The entries are not contiguous: attribute8 is 0x7f04018e and attribute9 jumps to 0x7f040190,
     * while the skipped 0x7f04018f appears only inside Styleables.attrsSecondary.
     */
    public static final class Attributes {
        private Attributes() {}
        public static final int attribute1 = 0x7f04002d;
        public static final int attribute2 = 0x7f040187;
        public static final int attribute3 = 0x7f040189;
        public static final int attribute4 = 0x7f04018a;
        public static final int attribute5 = 0x7f04018b;
        public static final int attribute6 = 0x7f04018c;
        public static final int attribute7 = 0x7f04018d;
        public static final int attribute8 = 0x7f04018e;
        public static final int attribute9 = 0x7f040190;
        public static final int attribute10 = 0x7f040191;
        public static final int attribute11 = 0x7f040192;
        public static final int attribute12 = 0x7f0403e2;
    }
    /**
     * Suffix numbers count constants, not entries: boolean1 and boolean2 are adjacent at 0x0101
     * and 0x0102, while boolean3 and boolean4 sit at 0x014a and 0x0153.
     */
    public static final class Booleans {
        private Booleans() {}
        public static final int boolean1 = 0x7f060101;
        public static final int boolean2 = 0x7f060102;
        public static final int boolean3 = 0x7f06014a;
        public static final int boolean4 = 0x7f060153;
    }
    /**
     * Two contiguous runs: dimension1 to dimension7 cover entries 0x005e to 0x0064, and dimension8
     * to dimension22 cover 0x019e to 0x01ac, so no id can be computed from a name's number.
     */
    public static final class Dimensions {
        private Dimensions() {}
        public static final int dimension1 = 0x7f07005e;
        public static final int dimension2 = 0x7f07005f;
        public static final int dimension3 = 0x7f070060;
        public static final int dimension4 = 0x7f070061;
        public static final int dimension5 = 0x7f070062;
        public static final int dimension6 = 0x7f070063;
        public static final int dimension7 = 0x7f070064;
        public static final int dimension8 = 0x7f07019e;
        public static final int dimension9 = 0x7f07019f;
        public static final int dimension10 = 0x7f0701a0;
        public static final int dimension11 = 0x7f0701a1;
        public static final int dimension12 = 0x7f0701a2;
        public static final int dimension13 = 0x7f0701a3;
        public static final int dimension14 = 0x7f0701a4;
        public static final int dimension15 = 0x7f0701a5;
        public static final int dimension16 = 0x7f0701a6;
        public static final int dimension17 = 0x7f0701a7;
        public static final int dimension18 = 0x7f0701a8;
        public static final int dimension19 = 0x7f0701a9;
        public static final int dimension20 = 0x7f0701aa;
        public static final int dimension21 = 0x7f0701ab;
        public static final int dimension22 = 0x7f0701ac;
    }
    /**
     * color1 to color11 run one apart from 0x7f080228 to 0x7f080232, but color12 is 0x7f080234,
     * skipping 0x0233.
     */
    public static final class Colors {
        private Colors() {}
        public static final int color1 = 0x7f080228;
        public static final int color2 = 0x7f080229;
        public static final int color3 = 0x7f08022a;
        public static final int color4 = 0x7f08022b;
        public static final int color5 = 0x7f08022c;
        public static final int color6 = 0x7f08022d;
        public static final int color7 = 0x7f08022e;
        public static final int color8 = 0x7f08022f;
        public static final int color9 = 0x7f080230;
        public static final int color10 = 0x7f080231;
        public static final int color11 = 0x7f080232;
        public static final int color12 = 0x7f080234;
    }
    /**
     * All 73 values are distinct, but names do not follow value order: the odd-numbered view1 to
     * view41 step by one from 0x7f0a000f to 0x7f0a0023, view43 to view47 continue that run to
     * 0x7f0a0028, viewA resumes at 0x7f0a0029, and the even-numbered names sit far higher, from
     * 0x7f0a022d upward.
     */
    public static final class Identifiers {
        private Identifiers() {}
        public static final int viewA = 0x7f0a0029;
        public static final int viewB = 0x7f0a002a;
        public static final int viewC = 0x7f0a002b;
        public static final int viewD = 0x7f0a002c;
        public static final int viewE = 0x7f0a002d;
        public static final int viewF = 0x7f0a002e;
        public static final int viewG = 0x7f0a002f;
        public static final int viewH = 0x7f0a003a;
        public static final int viewI = 0x7f0a003c;
        public static final int viewJ = 0x7f0a003d;
        public static final int viewK = 0x7f0a0043;
        public static final int viewL = 0x7f0a0044;
        public static final int viewM = 0x7f0a0058;
        public static final int viewN = 0x7f0a0066;
        public static final int viewO = 0x7f0a00c6;
        public static final int viewP = 0x7f0a0115;
        public static final int viewQ = 0x7f0a015c;
        public static final int viewR = 0x7f0a015e;
        public static final int viewS = 0x7f0a0177;
        public static final int viewT = 0x7f0a0178;
        public static final int viewU = 0x7f0a0193;
        public static final int viewV = 0x7f0a019c;
        public static final int viewW = 0x7f0a01aa;
        public static final int viewX = 0x7f0a01ab;
        public static final int viewY = 0x7f0a0228;
        public static final int viewZ = 0x7f0a022c;
        public static final int view1 = 0x7f0a000f;
        public static final int view2 = 0x7f0a022d;
        public static final int view3 = 0x7f0a0010;
        public static final int view4 = 0x7f0a022e;
        public static final int view5 = 0x7f0a0011;
        public static final int view6 = 0x7f0a0280;
        public static final int view7 = 0x7f0a0012;
        public static final int view8 = 0x7f0a0281;
        public static final int view9 = 0x7f0a0013;
        public static final int view10 = 0x7f0a02d0;
        public static final int view11 = 0x7f0a0014;
        public static final int view12 = 0x7f0a02fa;
        public static final int view13 = 0x7f0a0015;
        public static final int view14 = 0x7f0a02fb;
        public static final int view15 = 0x7f0a0016;
        public static final int view16 = 0x7f0a02fc;
        public static final int view17 = 0x7f0a0017;
        public static final int view18 = 0x7f0a02fd;
        public static final int view19 = 0x7f0a0018;
        public static final int view20 = 0x7f0a0301;
        public static final int view21 = 0x7f0a0019;
        public static final int view22 = 0x7f0a0303;
        public static final int view23 = 0x7f0a001a;
        public static final int view24 = 0x7f0a0304;
        public static final int view25 = 0x7f0a001b;
        public static final int view26 = 0x7f0a0305;
        public static final int view27 = 0x7f0a001c;
        public static final int view28 = 0x7f0a030f;
        public static final int view29 = 0x7f0a001d;
        public static final int view30 = 0x7f0a0310;
        public static final int view31 = 0x7f0a001e;
        public static final int view32 = 0x7f0a0321;
        public static final int view33 = 0x7f0a001f;
        public static final int view34 = 0x7f0a0322;
        public static final int view35 = 0x7f0a0020;
        public static final int view36 = 0x7f0a037a;
        public static final int view37 = 0x7f0a0021;
        public static final int view38 = 0x7f0a037b;
        public static final int view39 = 0x7f0a0022;
        public static final int view40 = 0x7f0a037c;
        public static final int view41 = 0x7f0a0023;
        public static final int view42 = 0x7f0a037e;
        public static final int view43 = 0x7f0a0024;
        public static final int view44 = 0x7f0a0025;
        public static final int view45 = 0x7f0a0026;
        public static final int view46 = 0x7f0a0027;
        public static final int view47 = 0x7f0a0028;
    }
    public static final class Animations {
        private Animations() {}
        public static final int animation1 = 0x7f0b001d;
    }
    /**
     * raw1 at entry 0x004e stands apart from raw2 to raw7, which are consecutive from 0x00a2 to
     * 0x00a7.
     */
    public static final class RawResources {
        private RawResources() {}
        public static final int raw1 = 0x7f0d004e;
        public static final int raw2 = 0x7f0d00a2;
        public static final int raw3 = 0x7f0d00a3;
        public static final int raw4 = 0x7f0d00a4;
        public static final int raw5 = 0x7f0d00a5;
        public static final int raw6 = 0x7f0d00a6;
        public static final int raw7 = 0x7f0d00a7;
    }
    public static final class Styles {
        private Styles() {}
        public static final int style1 = 0x7f11026e;
    }
    /**
     * Two runs: string1 to string5 at entries 0x01ae to 0x01b2, and string6 and string7 at 0x02a4
     * and 0x02a5.
     */
    public static final class Strings {
        private Strings() {}
        public static final int string1 = 0x7f1201ae;
        public static final int string2 = 0x7f1201af;
        public static final int string3 = 0x7f1201b0;
        public static final int string4 = 0x7f1201b1;
        public static final int string5 = 0x7f1201b2;
        public static final int string6 = 0x7f1202a4;
        public static final int string7 = 0x7f1202a5;
    }
    /**
     * Unlike the other holders, the single ints here are zero-based positions, not resource ids,
     * and each group restarts at 0. The seven groups hold 3, 12, 2, 3, 7, 10 and 2 positions, the
     * same sizes as the seven arrays below, so a position must stay below the length of the array
     * it is used with.
     */
    public static final class Styleables {
        private Styleables() {}
        /**
         * styleableA is declared before styleableC and styleableD yet holds 2, so the three
         * together cover 0, 1 and 2 out of name order.
         */
        public static final int styleableA = 0x00000002;
        public static final int styleableC = 0x00000000;
        public static final int styleableD = 0x00000001;
        /**
         * styleableF to styleableQ count 0 to 11, twelve positions, the same count as attrsSenary.
         */
        public static final int styleableF = 0x00000000;
        public static final int styleableG = 0x00000001;
        public static final int styleableH = 0x00000002;
        public static final int styleableI = 0x00000003;
        public static final int styleableJ = 0x00000004;
        public static final int styleableK = 0x00000005;
        public static final int styleableL = 0x00000006;
        public static final int styleableM = 0x00000007;
        public static final int styleableN = 0x00000008;
        public static final int styleableO = 0x00000009;
        public static final int styleableP = 0x0000000a;
        public static final int styleableQ = 0x0000000b;
        public static final int styleableS = 0x00000000;
        public static final int styleableT = 0x00000001;
        public static final int styleableB = 0x00000000;
        public static final int styleableCc = 0x00000001;
        public static final int styleableDd = 0x00000002;
        /**
         * styleableFf to styleableLl count 0 to 6, seven positions, the same count as
         * attrsSecondary.
         */
        public static final int styleableFf = 0x00000000;
        public static final int styleableGg = 0x00000001;
        public static final int styleableHh = 0x00000002;
        public static final int styleableIi = 0x00000003;
        public static final int styleableJj = 0x00000004;
        public static final int styleableKk = 0x00000005;
        public static final int styleableLl = 0x00000006;
        /**
         * styleableN2 to styleableW2 count 0 to 9, ten positions, the same count as attrsTertiary.
         */
        public static final int styleableN2 = 0x00000000;
        public static final int styleableO2 = 0x00000001;
        public static final int styleableP2 = 0x00000002;
        public static final int styleableQ2 = 0x00000003;
        public static final int styleableR2 = 0x00000004;
        public static final int styleableS2 = 0x00000005;
        public static final int styleableT2 = 0x00000006;
        public static final int styleableU2 = 0x00000007;
        public static final int styleableV2 = 0x00000008;
        public static final int styleableW2 = 0x00000009;
        public static final int styleableY = 0x00000000;
        public static final int styleableZ = 0x00000001;
        /**
         * All seven arrays are in ascending numeric order, ids starting 0x0101 before the app's
         * 0x7f ids; Android's styled-attribute lookup needs sorted ids, so keep that order when
         * adding one. attrsPrimary ends with 0x7f04002d, the value of Attributes.attribute1, so
         * the two must change together.
         */
        public static final int[] attrsPrimary = { 0x010101a5, 0x0101031f, 0x7f04002d };
        /**
         * Repeats attribute3 to attribute8 in order and adds 0x7f04018f, which has no Attributes
         * constant.
         */
        public static final int[] attrsSecondary = { 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f };
        /**
         * Five ids in the 0x0101 range come first, then the app ids equal to attribute2 and
         * attribute9 to attribute12.
         */
        public static final int[] attrsTertiary = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040187, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f0403e2 };
        /**
         * attrsQuinary below is this array without its middle entry 0x010100d0.
         */
        public static final int[] attrsQuaternary = { 0x01010003, 0x010100d0, 0x010100d1 };
        public static final int[] attrsQuinary = { 0x01010003, 0x010100d1 };
        /**
         * All twelve entries lie in the 0x0101 range, so no Attributes constant tracks any of
         * them.
         */
        public static final int[] attrsSenary = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
        /**
         * Starts with 0x010101a5, the same first id as attrsPrimary.
         */
        public static final int[] attrsSeptenary = { 0x010101a5, 0x01010514 };
    }
}
