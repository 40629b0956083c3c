/*
 * Holds int constants sorted into final nested classes by kind, and each class exists only as a
 * namespace. Names end in their value written in hexadecimal, and the values in one class share a
 * leading part, such as 0x7f04 for Attr and 0x7f0a for Id. Styleable holds arrays of such values
 * plus index constants giving each value's position in its array, so the arrays and those indices
 * must change together. The int fields are compile-time constants, which Java copies into the
 * classes that use them, so changing a value means recompiling those classes.
 */
package app.resources6;

public final class AppResources {

    /**
     * The private constructor stops instances from being made; members are reached statically, as
     * in AppResources.Id.id_7f0a000f.
     */
    private AppResources() {
    }

    /**
     * Values in the 0x7f04 range; for attr_7f04002d, 0x7f000000 is 2130706432 and 0x4002d is
     * 262189, which sum to 2130968621. Several of these values reappear inside Styleable arrays.
     */
    public static final class Attr {

        private Attr() {
        }

        /**
         * Also the last entry of Styleable.attrs_7f04002d, at index 2.
         */
        public static final int attr_7f04002d = 2130968621;
        public static final int attr_7f04016d = 2130968941;
        public static final int attr_7f04016e = 2130968942;
        public static final int attr_7f04016f = 2130968943;
        public static final int attr_7f040170 = 2130968944;
        public static final int attr_7f040171 = 2130968945;
        /**
         * Appears at index 5 of Styleable.attrs_7f0403e2.
         */
        public static final int attr_7f040187 = 2130968967;
        public static final int attr_7f040189 = 2130968969;
        public static final int attr_7f04018a = 2130968970;
        public static final int attr_7f04018b = 2130968971;
        public static final int attr_7f04018c = 2130968972;
        public static final int attr_7f04018d = 2130968973;
        public static final int attr_7f04018e = 2130968974;
        public static final int attr_7f040190 = 2130968976;
        public static final int attr_7f040191 = 2130968977;
        public static final int attr_7f040192 = 2130968978;
        public static final int attr_7f0401ec = 2130969068;
        public static final int attr_7f0402f6 = 2130969334;
        public static final int attr_7f0402fb = 2130969339;
        public static final int attr_7f040326 = 2130969382;
        public static final int attr_7f040331 = 2130969393;
        /**
         * The largest value in Styleable.attrs_7f0403e2, so it is listed last there, at index 9.
         */
        public static final int attr_7f0403e2 = 2130969570;
    }

    /**
     * Four values in the 0x7f06 range; for color_7f060153, 0x60153 is 393555, and 2130706432 plus
     * 393555 gives 2131099987.
     */
    public static final class Color2 {

        private Color2() {
        }

        public static final int color_7f060101 = 2131099905;
        public static final int color_7f060102 = 2131099906;
        public static final int color_7f06014a = 2131099978;
        public static final int color_7f060153 = 2131099987;
    }

    /**
     * Values in the 0x7f07 range; dimen_7f07019e through dimen_7f0701ac are fifteen consecutive
     * values, rising by one from 2131165598 to 2131165612.
     */
    public static final class Dimen {

        private Dimen() {
        }

        public static final int dimen_7f07005e = 2131165278;
        public static final int dimen_7f07005f = 2131165279;
        public static final int dimen_7f070060 = 2131165280;
        public static final int dimen_7f070061 = 2131165281;
        public static final int dimen_7f070062 = 2131165282;
        public static final int dimen_7f070063 = 2131165283;
        public static final int dimen_7f070064 = 2131165284;
        public static final int dimen_7f070098 = 2131165336;
        public static final int dimen_7f070099 = 2131165337;
        public static final int dimen_7f07009a = 2131165338;
        public static final int dimen_7f0700a7 = 2131165351;
        public static final int dimen_7f0700a8 = 2131165352;
        public static final int dimen_7f0700a9 = 2131165353;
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
    }

    /**
     * Values in the 0x7f08 range; the hexadecimal suffix and the decimal value rise together, so
     * drawable_7f080228 is 2131231272 and the next name, drawable_7f080229, adds one.
     */
    public static final class Drawable2 {

        private Drawable2() {
        }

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
    }

    /**
     * Values in the 0x7f0a range, the largest group; 0x7f0a0000 is 2131361792, so id_7f0a0322 adds
     * 0x322, which is 802, to reach 2131362594.
     */
    public static final class Id {

        private Id() {
        }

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
        public static final int id_7f0a01a0 = 2131362208;
        public static final int id_7f0a01aa = 2131362218;
        public static final int id_7f0a01ab = 2131362219;
        public static final int id_7f0a0228 = 2131362344;
        public static final int id_7f0a022c = 2131362348;
        public static final int id_7f0a022d = 2131362349;
        public static final int id_7f0a022e = 2131362350;
        public static final int id_7f0a0280 = 2131362432;
        public static final int id_7f0a0281 = 2131362433;
        public static final int id_7f0a02fa = 2131362554;
        public static final int id_7f0a02fb = 2131362555;
        public static final int id_7f0a02fc = 2131362556;
        public static final int id_7f0a02fd = 2131362557;
        public static final int id_7f0a0301 = 2131362561;
        public static final int id_7f0a0303 = 2131362563;
        public static final int id_7f0a0304 = 2131362564;
        public static final int id_7f0a0305 = 2131362565;
        public static final int id_7f0a030f = 2131362575;
        public static final int id_7f0a0310 = 2131362576;
        public static final int id_7f0a0321 = 2131362593;
        public static final int id_7f0a0322 = 2131362594;
    }

    /**
     * A single value, 0x7f0b001d, which is 2131427357.
     */
    public static final class Layout2 {

        private Layout2() {
        }

        public static final int layout_7f0b001d = 2131427357;
    }

    /**
     * Values in the 0x7f0d range; menu_7f0d00a2 through menu_7f0d00a7 are six consecutive values,
     * 2131558562 to 2131558567.
     */
    public static final class Menu {

        private Menu() {
        }

        public static final int menu_7f0d004e = 2131558478;
        public static final int menu_7f0d00a2 = 2131558562;
        public static final int menu_7f0d00a3 = 2131558563;
        public static final int menu_7f0d00a4 = 2131558564;
        public static final int menu_7f0d00a5 = 2131558565;
        public static final int menu_7f0d00a6 = 2131558566;
        public static final int menu_7f0d00a7 = 2131558567;
    }

    /**
     * A single value in the 0x7f11 range.
     */
    public static final class Text {

        private Text() {
        }

        public static final int text_7f11026e = 2131821166;
    }

    /**
     * Values in the 0x7f12 range, in two consecutive runs: 0x7f1201ae to 0x7f1201b2, then
     * 0x7f1202a4 and 0x7f1202a5.
     */
    public static final class Style {

        private Style() {
        }

        public static final int style_7f1201ae = 2131886510;
        public static final int style_7f1201af = 2131886511;
        public static final int style_7f1201b0 = 2131886512;
        public static final int style_7f1201b1 = 2131886513;
        public static final int style_7f1201b2 = 2131886514;
        public static final int style_7f1202a4 = 2131886756;
        public static final int style_7f1202a5 = 2131886757;
    }

    /**
     * Each int array is paired with index constants named after the array, an underscore, then the
     * hexadecimal of the value stored at that index. Every array lists its values in ascending
     * order, so values beginning 0x0101 come before values beginning 0x7f, and the index constants
     * follow that order; inserting a value shifts every later position, and all the index
     * constants after it must be renumbered with it.
     */
    public static final class Styleable {

        private Styleable() {
        }

        /**
         * Index 0 holds 16843173, which is 0x010101a5, hence attrs_7f04002d_010101a5 is 0;
         * 16843551 is 0x0101031f at index 1, and index 2 holds the value of Attr.attr_7f04002d.
         */
        public static final int[] attrs_7f04002d = new int[]{16843173, 16843551, 2130968621};
        public static final int attrs_7f04002d_010101a5 = 0;
        public static final int attrs_7f04002d_0101031f = 1;
        public static final int attrs_7f04002d_7f04002d = 2;
        /**
         * Seven consecutive values, 2130968969 to 2130968975, so the index constants run 0 to 6 in
         * the same order; indices 0 to 5 hold the values of Attr.attr_7f040189 through
         * Attr.attr_7f04018e.
         */
        public static final int[] attrs_7f04018f = new int[]{2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975};
        public static final int attrs_7f04018f_7f040189 = 0;
        public static final int attrs_7f04018f_7f04018a = 1;
        public static final int attrs_7f04018f_7f04018b = 2;
        public static final int attrs_7f04018f_7f04018c = 3;
        public static final int attrs_7f04018f_7f04018d = 4;
        public static final int attrs_7f04018f_7f04018e = 5;
        public static final int attrs_7f04018f_7f04018f = 6;
        /**
         * Five values beginning 0x0101 fill indices 0 to 4, ahead of five Attr values at indices 5
         * to 9; index 6, for example, is 2130968976, the value of Attr.attr_7f040190, which
         * matches attrs_7f0403e2_7f040190 being 6.
         */
        public static final int[] attrs_7f0403e2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968967, 2130968976, 2130968977, 2130968978, 2130969570};
        public static final int attrs_7f0403e2_01010532 = 0;
        public static final int attrs_7f0403e2_01010533 = 1;
        public static final int attrs_7f0403e2_0101053f = 2;
        public static final int attrs_7f0403e2_0101056f = 3;
        public static final int attrs_7f0403e2_01010570 = 4;
        public static final int attrs_7f0403e2_7f040187 = 5;
        public static final int attrs_7f0403e2_7f040190 = 6;
        public static final int attrs_7f0403e2_7f040191 = 7;
        public static final int attrs_7f0403e2_7f040192 = 8;
        public static final int attrs_7f0403e2_7f0403e2 = 9;
        /**
         * Twelve values, all beginning 0x0101 and none from Attr; the last, 16844051, is
         * 0x01010513, the value the array is named after, at index 11.
         */
        public static final int[] attrs_01010513 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int attrs_01010513_0101019d = 0;
        public static final int attrs_01010513_0101019e = 1;
        public static final int attrs_01010513_010101a1 = 2;
        public static final int attrs_01010513_010101a2 = 3;
        public static final int attrs_01010513_010101a3 = 4;
        public static final int attrs_01010513_010101a4 = 5;
        public static final int attrs_01010513_01010201 = 6;
        public static final int attrs_01010513_0101020b = 7;
        public static final int attrs_01010513_01010510 = 8;
        public static final int attrs_01010513_01010511 = 9;
        public static final int attrs_01010513_01010512 = 10;
        public static final int attrs_01010513_01010513 = 11;
        /**
         * Two values: 16843173, which is 0x010101a5 and also sits at index 0 of attrs_7f04002d,
         * and 16844052, which is 0x01010514.
         */
        public static final int[] attrs_01010514 = new int[]{16843173, 16844052};
        public static final int attrs_01010514_010101a5 = 0;
        public static final int attrs_01010514_01010514 = 1;
        /**
         * Three values beginning 0x0101 at indices 0 to 2 come before nine Attr values; index 11
         * holds 2130969393, the value of Attr.attr_7f040331 that names the array.
         */
        public static final int[] attrs_7f040331 = new int[]{16842948, 16842987, 16842993, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130969068, 2130969339, 2130969382, 2130969393};
        public static final int attrs_7f040331_010100c4 = 0;
        public static final int attrs_7f040331_010100eb = 1;
        public static final int attrs_7f040331_010100f1 = 2;
        public static final int attrs_7f040331_7f04016d = 3;
        public static final int attrs_7f040331_7f04016e = 4;
        public static final int attrs_7f040331_7f04016f = 5;
        public static final int attrs_7f040331_7f040170 = 6;
        public static final int attrs_7f040331_7f040171 = 7;
        public static final int attrs_7f040331_7f0401ec = 8;
        public static final int attrs_7f040331_7f0402fb = 9;
        public static final int attrs_7f040331_7f040326 = 10;
        public static final int attrs_7f040331_7f040331 = 11;
    }
}
