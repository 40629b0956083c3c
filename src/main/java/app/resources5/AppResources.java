/*
 * Holds integer resource ids as compile-time constants, grouped into nested classes by resource
 * kind: attributes, colors, dimensions, drawables, view ids, integers, layouts, strings and
 * styles. StyleableIds ties some of them together: each int array lists attribute ids, and each
 * index constant gives one entry's position in its array, so
 * attrs_7f0402ec_7f040314[attrs_7f0402ec_7f040314_1] is 2130969364, the same value as
 * AttrIds.attr_7f040314. The outer class and every nested class have private constructors, so none
 * can be instantiated from outside.
 */
package app.resources5;

// Field names carry the resource id in hex; styleable arrays are named by their first and
// last entry, and their index constants by position.
public final class AppResources {
    /**
     * Every name here has the hex digits 04 after the 7f prefix, and each decimal value equals the
     * hex in its name: 0x7f04002d is 2130706432 plus 0x040000 (262144) plus 0x2d (45), which gives
     * 2130968621.
     */
    public static final class AttrIds {
        /**
         * The same value is the last entry of attrs_010101a5_7f04002d, at index 2.
         */
        public static final int attr_7f04002d = 2130968621;
        /**
         * Appears as index 5 of attrs_01010532_7f0403e2, the first entry after that array's five
         * 0101-prefixed values.
         */
        public static final int attr_7f040187 = 2130968967;
        /**
         * The seven consecutive ids 7f040189 through 7f04018f make up attrs_7f040189_7f04018f
         * exactly, in this order, at indexes 0 to 6.
         */
        public static final int attr_7f040189 = 2130968969;
        public static final int attr_7f04018a = 2130968970;
        public static final int attr_7f04018b = 2130968971;
        public static final int attr_7f04018c = 2130968972;
        public static final int attr_7f04018d = 2130968973;
        public static final int attr_7f04018e = 2130968974;
        public static final int attr_7f04018f = 2130968975;
        /**
         * These three ids sit at indexes 6, 7 and 8 of attrs_01010532_7f0403e2.
         */
        public static final int attr_7f040190 = 2130968976;
        public static final int attr_7f040191 = 2130968977;
        public static final int attr_7f040192 = 2130968978;
        /**
         * Its value, 2130969266, appears in none of the StyleableIds arrays.
         */
        public static final int attr_7f0402b2 = 2130969266;
        /**
         * Together with attr_7f040314 it forms the two-entry array attrs_7f0402ec_7f040314.
         */
        public static final int attr_7f0402ec = 2130969324;
        public static final int attr_7f040314 = 2130969364;
        /**
         * The largest id in this class; it closes attrs_01010532_7f0403e2 at index 9.
         */
        public static final int attr_7f0403e2 = 2130969570;

        private AttrIds() {}
    }

    /**
     * Names carry 06 after 7f; for example 0x7f06001f is 2130706432 + 393216 + 31 = 2131099679,
     * and the next constant is one higher.
     */
    public static final class ColorIds {
        public static final int color_7f06001f = 2131099679;
        public static final int color_7f060020 = 2131099680;
        public static final int color_7f060101 = 2131099905;
        public static final int color_7f060102 = 2131099906;

        private ColorIds() {}
    }

    /**
     * Two consecutive runs: seven ids from 7f07005e to 7f070064 and fifteen from 7f07019e to
     * 7f0701ac; 0x7f07005e works out to 2131165278.
     */
    public static final class DimenIds {
        public static final int dimen_7f07005e = 2131165278;
        public static final int dimen_7f07005f = 2131165279;
        public static final int dimen_7f070060 = 2131165280;
        public static final int dimen_7f070061 = 2131165281;
        public static final int dimen_7f070062 = 2131165282;
        public static final int dimen_7f070063 = 2131165283;
        public static final int dimen_7f070064 = 2131165284;
        public static final int dimen_7f07019e = 2131165598;
        public static final int dimen_7f07019f = 2131165599;
        public static final int dimen_7f0701a0 = 2131165600;
        public static final int dimen_7f0701a1 = 2131165601;
        public static final int dimen_7f0701a2 = 2131165602;
        public static final int dimen_7f0701a3 = 2131165603;
        public static final int dimen_7f0701a4 = 2131165604;
        public static final int dimen_7f0701a5 = 2131165605;
        public static final int dimen_7f0701a6 = 2131165606;
        public static final int dimen_7f0701a7 = 2131165607;
        public static final int dimen_7f0701a8 = 2131165608;
        public static final int dimen_7f0701a9 = 2131165609;
        public static final int dimen_7f0701aa = 2131165610;
        public static final int dimen_7f0701ab = 2131165611;
        public static final int dimen_7f0701ac = 2131165612;

        private DimenIds() {}
    }

    /**
     * Eleven consecutive ids from 7f080228 to 7f080232, then 7f080233 is skipped, so the value
     * jumps from 2131231282 to 2131231284.
     */
    public static final class DrawableIds {
        public static final int drawable_7f080228 = 2131231272;
        public static final int drawable_7f080229 = 2131231273;
        public static final int drawable_7f08022a = 2131231274;
        public static final int drawable_7f08022b = 2131231275;
        public static final int drawable_7f08022c = 2131231276;
        public static final int drawable_7f08022d = 2131231277;
        public static final int drawable_7f08022e = 2131231278;
        public static final int drawable_7f08022f = 2131231279;
        public static final int drawable_7f080230 = 2131231280;
        public static final int drawable_7f080231 = 2131231281;
        public static final int drawable_7f080232 = 2131231282;
        public static final int drawable_7f080234 = 2131231284;

        private DrawableIds() {}
    }

    /**
     * Listed in ascending order; 0x7f0a000f is 2130706432 + 655360 + 15 = 2131361807, and the
     * first 33 constants run without a gap up to 7f0a002f.
     */
    public static final class Ids {
        public static final int id_7f0a000f = 2131361807;
        public static final int id_7f0a0010 = 2131361808;
        public static final int id_7f0a0011 = 2131361809;
        public static final int id_7f0a0012 = 2131361810;
        public static final int id_7f0a0013 = 2131361811;
        public static final int id_7f0a0014 = 2131361812;
        public static final int id_7f0a0015 = 2131361813;
        public static final int id_7f0a0016 = 2131361814;
        public static final int id_7f0a0017 = 2131361815;
        public static final int id_7f0a0018 = 2131361816;
        public static final int id_7f0a0019 = 2131361817;
        public static final int id_7f0a001a = 2131361818;
        public static final int id_7f0a001b = 2131361819;
        public static final int id_7f0a001c = 2131361820;
        public static final int id_7f0a001d = 2131361821;
        public static final int id_7f0a001e = 2131361822;
        public static final int id_7f0a001f = 2131361823;
        public static final int id_7f0a0020 = 2131361824;
        public static final int id_7f0a0021 = 2131361825;
        public static final int id_7f0a0022 = 2131361826;
        public static final int id_7f0a0023 = 2131361827;
        public static final int id_7f0a0024 = 2131361828;
        public static final int id_7f0a0025 = 2131361829;
        public static final int id_7f0a0026 = 2131361830;
        public static final int id_7f0a0027 = 2131361831;
        public static final int id_7f0a0028 = 2131361832;
        public static final int id_7f0a0029 = 2131361833;
        public static final int id_7f0a002a = 2131361834;
        public static final int id_7f0a002b = 2131361835;
        public static final int id_7f0a002c = 2131361836;
        public static final int id_7f0a002d = 2131361837;
        public static final int id_7f0a002e = 2131361838;
        public static final int id_7f0a002f = 2131361839;
        /**
         * Ten ids are skipped here: the value goes from 2131361839 straight to 2131361850.
         */
        public static final int id_7f0a003a = 2131361850;
        public static final int id_7f0a003c = 2131361852;
        public static final int id_7f0a003d = 2131361853;
        public static final int id_7f0a0043 = 2131361859;
        public static final int id_7f0a0044 = 2131361860;
        public static final int id_7f0a0058 = 2131361880;
        public static final int id_7f0a0066 = 2131361894;
        public static final int id_7f0a00c6 = 2131361990;
        public static final int id_7f0a0115 = 2131362069;
        public static final int id_7f0a015c = 2131362140;
        public static final int id_7f0a0177 = 2131362167;
        public static final int id_7f0a0178 = 2131362168;
        public static final int id_7f0a0193 = 2131362195;
        public static final int id_7f0a019c = 2131362204;
        public static final int id_7f0a01aa = 2131362218;
        public static final int id_7f0a01ab = 2131362219;
        public static final int id_7f0a0228 = 2131362344;
        public static final int id_7f0a022c = 2131362348;
        public static final int id_7f0a022d = 2131362349;
        public static final int id_7f0a022e = 2131362350;
        public static final int id_7f0a0280 = 2131362432;
        public static final int id_7f0a0281 = 2131362433;
        /**
         * Thirteen consecutive ids, 7f0a02fa to 7f0a0306, follow without a gap.
         */
        public static final int id_7f0a02fa = 2131362554;
        public static final int id_7f0a02fb = 2131362555;
        public static final int id_7f0a02fc = 2131362556;
        public static final int id_7f0a02fd = 2131362557;
        public static final int id_7f0a02fe = 2131362558;
        public static final int id_7f0a02ff = 2131362559;
        public static final int id_7f0a0300 = 2131362560;
        public static final int id_7f0a0301 = 2131362561;
        public static final int id_7f0a0302 = 2131362562;
        public static final int id_7f0a0303 = 2131362563;
        public static final int id_7f0a0304 = 2131362564;
        public static final int id_7f0a0305 = 2131362565;
        public static final int id_7f0a0306 = 2131362566;
        public static final int id_7f0a030f = 2131362575;
        public static final int id_7f0a0310 = 2131362576;
        public static final int id_7f0a0321 = 2131362593;
        public static final int id_7f0a0322 = 2131362594;

        private Ids() {}
    }

    /**
     * The single integer id, 0x7f0b001d, which is 2131427357.
     */
    public static final class IntegerIds {
        public static final int integer_7f0b001d = 2131427357;

        private IntegerIds() {}
    }

    /**
     * One lone id, then a run of six from 7f0d00a2 to 7f0d00a7; 0x7f0d004e works out to
     * 2131558478.
     */
    public static final class LayoutIds {
        public static final int layout_7f0d004e = 2131558478;
        public static final int layout_7f0d00a2 = 2131558562;
        public static final int layout_7f0d00a3 = 2131558563;
        public static final int layout_7f0d00a4 = 2131558564;
        public static final int layout_7f0d00a5 = 2131558565;
        public static final int layout_7f0d00a6 = 2131558566;
        public static final int layout_7f0d00a7 = 2131558567;

        private LayoutIds() {}
    }

    /**
     * The single string id; 0x7f11026e is 2130706432 + 1114112 + 622 = 2131821166.
     */
    public static final class StringIds {
        public static final int string_7f11026e = 2131821166;

        private StringIds() {}
    }

    /**
     * A run of five ids from 7f1201ae to 7f1201b2 and a run of two, 7f1202a4 and 7f1202a5;
     * 0x7f1201ae is 2131886510.
     */
    public static final class StyleIds {
        public static final int style_7f1201ae = 2131886510;
        public static final int style_7f1201af = 2131886511;
        public static final int style_7f1201b0 = 2131886512;
        public static final int style_7f1201b1 = 2131886513;
        public static final int style_7f1201b2 = 2131886514;
        public static final int style_7f1202a4 = 2131886756;
        public static final int style_7f1202a5 = 2131886757;

        private StyleIds() {}
    }

    /**
     * Each array has exactly as many index constants as it has entries (2, 3, 7, 10, 12 and 2),
     * and every array is sorted in ascending order, so the two ids in an array's name are its
     * smallest and its largest entry.
     */
    public static final class StyleableIds {
        /**
         * The trailing number is both the suffix and the value, and positions repeat across
         * arrays: attrs_7f0402ec_7f040314_0 and attrs_010101a5_7f04002d_0 are both 0, so each
         * constant is only meaningful with the array whose name it extends.
         */
        public static final int attrs_7f0402ec_7f040314_0 = 0;
        public static final int attrs_7f0402ec_7f040314_1 = 1;
        public static final int attrs_010101a5_7f04002d_0 = 0;
        public static final int attrs_010101a5_7f04002d_1 = 1;
        public static final int attrs_010101a5_7f04002d_2 = 2;
        /**
         * Seven positions, one for each attribute from attr_7f040189 to attr_7f04018f.
         */
        public static final int attrs_7f040189_7f04018f_0 = 0;
        public static final int attrs_7f040189_7f04018f_1 = 1;
        public static final int attrs_7f040189_7f04018f_2 = 2;
        public static final int attrs_7f040189_7f04018f_3 = 3;
        public static final int attrs_7f040189_7f04018f_4 = 4;
        public static final int attrs_7f040189_7f04018f_5 = 5;
        public static final int attrs_7f040189_7f04018f_6 = 6;
        public static final int attrs_01010532_7f0403e2_0 = 0;
        public static final int attrs_01010532_7f0403e2_1 = 1;
        public static final int attrs_01010532_7f0403e2_2 = 2;
        public static final int attrs_01010532_7f0403e2_3 = 3;
        public static final int attrs_01010532_7f0403e2_4 = 4;
        public static final int attrs_01010532_7f0403e2_5 = 5;
        public static final int attrs_01010532_7f0403e2_6 = 6;
        public static final int attrs_01010532_7f0403e2_7 = 7;
        public static final int attrs_01010532_7f0403e2_8 = 8;
        public static final int attrs_01010532_7f0403e2_9 = 9;
        /**
         * Twelve positions; the largest, attrs_0101019d_01010513_11, is the last valid index of
         * its array.
         */
        public static final int attrs_0101019d_01010513_0 = 0;
        public static final int attrs_0101019d_01010513_1 = 1;
        public static final int attrs_0101019d_01010513_2 = 2;
        public static final int attrs_0101019d_01010513_3 = 3;
        public static final int attrs_0101019d_01010513_4 = 4;
        public static final int attrs_0101019d_01010513_5 = 5;
        public static final int attrs_0101019d_01010513_6 = 6;
        public static final int attrs_0101019d_01010513_7 = 7;
        public static final int attrs_0101019d_01010513_8 = 8;
        public static final int attrs_0101019d_01010513_9 = 9;
        public static final int attrs_0101019d_01010513_10 = 10;
        public static final int attrs_0101019d_01010513_11 = 11;
        public static final int attrs_010101a5_01010514_0 = 0;
        public static final int attrs_010101a5_01010514_1 = 1;
        /**
         * Both entries duplicate AttrIds values: attr_7f0402ec at index 0 and attr_7f040314 at
         * index 1.
         */
        public static final int[] attrs_7f0402ec_7f040314 = {2130969324, 2130969364};
        /**
         * 16843173 is 0x010101a5 (16842752 + 421); the middle entry, 16843551, has no named
         * constant in this class, and the last is AttrIds.attr_7f04002d.
         */
        public static final int[] attrs_010101a5_7f04002d = {16843173, 16843551, 2130968621};
        /**
         * Holds the same values as AttrIds.attr_7f040189 through attr_7f04018f, in that order.
         */
        public static final int[] attrs_7f040189_7f04018f = {2130968969, 2130968970, 2130968971, 2130968972,
                2130968973, 2130968974, 2130968975};
        /**
         * The five 0101-prefixed ids come first because every one of them is smaller than any
         * 7f-prefixed id, which keeps the array ascending.
         */
        public static final int[] attrs_01010532_7f0403e2 = {16844082, 16844083, 16844095, 16844143, 16844144,
                2130968967, 2130968976, 2130968977, 2130968978, 2130969570};
        /**
         * All twelve entries carry the 0101 prefix: 16843165 is 0x0101019d (16842752 + 413) and
         * 16844051 is 0x01010513 (16842752 + 1299), and no constant in AttrIds matches any of
         * them.
         */
        public static final int[] attrs_0101019d_01010513 = {16843165, 16843166, 16843169, 16843170, 16843171,
                16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * It shares its first entry, 16843173, with attrs_010101a5_7f04002d.
         */
        public static final int[] attrs_010101a5_01010514 = {16843173, 16844052};

        private StyleableIds() {}
    }

    private AppResources() {}
}
