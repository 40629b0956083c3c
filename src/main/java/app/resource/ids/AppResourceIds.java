/*
 * Groups fixed integer identifiers into static nested holder classes, one family per class, and
 * every int field's value is the number written in its name. StyleableArrays links some of them:
 * each array lists identifiers in ascending order and is named after its first element, and its
 * INDEX constants give each element's position, so code reads one entry as array[INDEX]. No method
 * computes anything; other code only reads these fields. Each int field is a compile-time
 * constant, so callers compile the value in, and changing one means rebuilding every user.
 */
package app.resource.ids;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated; it declares
 * nothing of its own besides the nested holders.
 */
public final class AppResourceIds {
    private AppResourceIds() {
    }

    /**
     * Its two values lie far below the DimensionIds range, which starts at 2131165278, and no
     * value appears in both classes, so a field from one cannot stand in for the other.
     */
    public static final class DimenIds {

        public static final int ID_2130771992 = 2130771992;

        public static final int ID_2130771993 = 2130771993;

        private DimenIds() {
        }
    }

    /**
     * Holds a single identifier; like every int field in this file, it is a constant expression
     * and can serve as a switch case label.
     */
    public static final class DrawableIds {
        public static final int ID_2130837504 = 2130837504;
        private DrawableIds() {
        }
    }

    /**
     * Each of these fifteen values also occurs in exactly one StyleableArrays array. For example,
     * ID_2130968969 through ID_2130968974 are elements 0 to 5 of ATTRS_2130968969, so editing a
     * value here without its array element leaves the two out of step.
     */
    public static final class StyleableIds {
        public static final int ID_2130968702 = 2130968702;

        public static final int ID_2130968756 = 2130968756;

        public static final int ID_2130968802 = 2130968802;

        /**
         * Also element 5 of ATTRS_16844082, reached through ATTRS_16844082_INDEX_5.
         */
        public static final int ID_2130968967 = 2130968967;

        public static final int ID_2130968969 = 2130968969;

        public static final int ID_2130968970 = 2130968970;

        public static final int ID_2130968971 = 2130968971;

        public static final int ID_2130968972 = 2130968972;

        public static final int ID_2130968973 = 2130968973;

        public static final int ID_2130968974 = 2130968974;

        /**
         * Element 6 of ATTRS_16844082. Element 7 there, 2130968977, has no field in this class,
         * and ID_2130968978 below is element 8.
         */
        public static final int ID_2130968976 = 2130968976;

        public static final int ID_2130968978 = 2130968978;

        public static final int ID_2130969016 = 2130969016;

        public static final int ID_2130969017 = 2130969017;

        /**
         * Element 2 of ATTRS_2130968702, after ID_2130968702 and ID_2130968802.
         */
        public static final int ID_2130969346 = 2130969346;

        private StyleableIds() {
        }
    }

    public static final class AnimatorIds {

        public static final int ID_2131034112 = 2131034112;

        private AnimatorIds() {
        }
    }

    /**
     * Values 2131099715 through 2131099725 form an unbroken run of eleven, and the other six are
     * scattered above it, so the last declared value is not a safe guide to the next free one.
     */
    public static final class ColorIds {

        public static final int ID_2131099715 = 2131099715;

        public static final int ID_2131099716 = 2131099716;

        public static final int ID_2131099717 = 2131099717;

        public static final int ID_2131099718 = 2131099718;

        public static final int ID_2131099719 = 2131099719;

        public static final int ID_2131099720 = 2131099720;

        public static final int ID_2131099721 = 2131099721;

        public static final int ID_2131099722 = 2131099722;

        public static final int ID_2131099723 = 2131099723;

        public static final int ID_2131099724 = 2131099724;

        public static final int ID_2131099725 = 2131099725;

        public static final int ID_2131099905 = 2131099905;

        public static final int ID_2131099906 = 2131099906;

        public static final int ID_2131099964 = 2131099964;

        public static final int ID_2131099978 = 2131099978;

        public static final int ID_2131099986 = 2131099986;

        public static final int ID_2131099987 = 2131099987;

        private ColorIds() {
        }
    }

    /**
     * Two unbroken runs: 2131165278 to 2131165282 (five values) and 2131165598 to 2131165612
     * (fifteen).
     */
    public static final class DimensionIds {

        public static final int ID_2131165278 = 2131165278;

        public static final int ID_2131165279 = 2131165279;

        public static final int ID_2131165280 = 2131165280;

        public static final int ID_2131165281 = 2131165281;

        public static final int ID_2131165282 = 2131165282;

        public static final int ID_2131165598 = 2131165598;

        public static final int ID_2131165599 = 2131165599;

        public static final int ID_2131165600 = 2131165600;

        public static final int ID_2131165601 = 2131165601;

        public static final int ID_2131165602 = 2131165602;

        public static final int ID_2131165603 = 2131165603;

        public static final int ID_2131165604 = 2131165604;

        public static final int ID_2131165605 = 2131165605;

        public static final int ID_2131165606 = 2131165606;

        public static final int ID_2131165607 = 2131165607;

        public static final int ID_2131165608 = 2131165608;

        public static final int ID_2131165609 = 2131165609;

        public static final int ID_2131165610 = 2131165610;

        public static final int ID_2131165611 = 2131165611;

        public static final int ID_2131165612 = 2131165612;

        private DimensionIds() {
        }
    }

    /**
     * Declaration order is not numeric: the run from 2131231274 comes first and skips 2131231283,
     * and the block from 2131231040 follows. Every initializer is a literal, so declaration order
     * has no effect on any value.
     */
    public static final class AttrIds {
        public static final int ID_2131231274 = 2131231274;

        public static final int ID_2131231275 = 2131231275;

        public static final int ID_2131231276 = 2131231276;

        public static final int ID_2131231277 = 2131231277;

        public static final int ID_2131231278 = 2131231278;

        public static final int ID_2131231279 = 2131231279;

        public static final int ID_2131231280 = 2131231280;

        public static final int ID_2131231281 = 2131231281;

        public static final int ID_2131231282 = 2131231282;

        public static final int ID_2131231284 = 2131231284;

        /**
         * 2131231040 to 2131231061 runs without gaps, twenty-two values.
         */
        public static final int ID_2131231040 = 2131231040;

        public static final int ID_2131231041 = 2131231041;

        public static final int ID_2131231042 = 2131231042;

        public static final int ID_2131231043 = 2131231043;

        public static final int ID_2131231044 = 2131231044;

        public static final int ID_2131231045 = 2131231045;

        public static final int ID_2131231046 = 2131231046;

        public static final int ID_2131231047 = 2131231047;

        public static final int ID_2131231048 = 2131231048;

        public static final int ID_2131231049 = 2131231049;

        public static final int ID_2131231050 = 2131231050;

        public static final int ID_2131231051 = 2131231051;

        public static final int ID_2131231052 = 2131231052;

        public static final int ID_2131231053 = 2131231053;

        public static final int ID_2131231054 = 2131231054;

        public static final int ID_2131231055 = 2131231055;

        public static final int ID_2131231056 = 2131231056;

        public static final int ID_2131231057 = 2131231057;

        public static final int ID_2131231058 = 2131231058;

        public static final int ID_2131231059 = 2131231059;

        public static final int ID_2131231060 = 2131231060;

        public static final int ID_2131231061 = 2131231061;

        public static final int ID_2131231099 = 2131231099;

        public static final int ID_2131231100 = 2131231100;

        /**
         * These two sit just below ID_2131231274, so 2131231272 through 2131231282 are all present
         * even though they are declared apart.
         */
        public static final int ID_2131231272 = 2131231272;

        public static final int ID_2131231273 = 2131231273;

        private AttrIds() {
        }
    }

    /**
     * Like AttrIds, declared out of numeric order: the values from 2131362204 come before the
     * block starting at 2131361850, which is the smallest value here and runs up to 2131362195.
     */
    public static final class IdIds {
        public static final int ID_2131362204 = 2131362204;

        public static final int ID_2131362217 = 2131362217;

        public static final int ID_2131362218 = 2131362218;

        public static final int ID_2131362219 = 2131362219;

        public static final int ID_2131362343 = 2131362343;

        public static final int ID_2131362344 = 2131362344;

        public static final int ID_2131362348 = 2131362348;

        public static final int ID_2131362349 = 2131362349;

        public static final int ID_2131362350 = 2131362350;

        public static final int ID_2131362432 = 2131362432;

        public static final int ID_2131362433 = 2131362433;

        public static final int ID_2131362524 = 2131362524;

        public static final int ID_2131362575 = 2131362575;

        public static final int ID_2131362576 = 2131362576;

        public static final int ID_2131362593 = 2131362593;

        public static final int ID_2131362594 = 2131362594;

        public static final int ID_2131362696 = 2131362696;

        public static final int ID_2131361850 = 2131361850;

        public static final int ID_2131361852 = 2131361852;

        public static final int ID_2131361853 = 2131361853;

        public static final int ID_2131361859 = 2131361859;

        public static final int ID_2131361860 = 2131361860;

        public static final int ID_2131361864 = 2131361864;

        public static final int ID_2131361865 = 2131361865;

        public static final int ID_2131361880 = 2131361880;

        public static final int ID_2131361881 = 2131361881;

        public static final int ID_2131361894 = 2131361894;

        public static final int ID_2131361990 = 2131361990;

        public static final int ID_2131362007 = 2131362007;

        public static final int ID_2131362008 = 2131362008;

        public static final int ID_2131362009 = 2131362009;

        public static final int ID_2131362010 = 2131362010;

        public static final int ID_2131362011 = 2131362011;

        public static final int ID_2131362012 = 2131362012;

        public static final int ID_2131362013 = 2131362013;

        public static final int ID_2131362014 = 2131362014;

        public static final int ID_2131362015 = 2131362015;

        public static final int ID_2131362049 = 2131362049;

        public static final int ID_2131362140 = 2131362140;

        public static final int ID_2131362167 = 2131362167;

        public static final int ID_2131362168 = 2131362168;

        public static final int ID_2131362169 = 2131362169;

        public static final int ID_2131362195 = 2131362195;

        private IdIds() {
        }
    }

    public static final class IntegerIds {
        public static final int ID_2131427333 = 2131427333;

        public static final int ID_2131427337 = 2131427337;

        public static final int ID_2131427357 = 2131427357;

        private IntegerIds() {
        }
    }

    public static final class LayoutIds {

        public static final int ID_2131558474 = 2131558474;

        public static final int ID_2131558475 = 2131558475;

        public static final int ID_2131558562 = 2131558562;

        public static final int ID_2131558563 = 2131558563;

        public static final int ID_2131558564 = 2131558564;

        public static final int ID_2131558565 = 2131558565;

        public static final int ID_2131558566 = 2131558566;

        public static final int ID_2131558567 = 2131558567;

        private LayoutIds() {
        }
    }

    /**
     * 2131820651 through 2131820671 form an unbroken run of twenty-one, followed by two isolated
     * values.
     */
    public static final class StringIds {
        public static final int ID_2131820651 = 2131820651;

        public static final int ID_2131820652 = 2131820652;

        public static final int ID_2131820653 = 2131820653;

        public static final int ID_2131820654 = 2131820654;

        public static final int ID_2131820655 = 2131820655;

        public static final int ID_2131820656 = 2131820656;

        public static final int ID_2131820657 = 2131820657;

        public static final int ID_2131820658 = 2131820658;

        public static final int ID_2131820659 = 2131820659;

        public static final int ID_2131820660 = 2131820660;

        public static final int ID_2131820661 = 2131820661;

        public static final int ID_2131820662 = 2131820662;

        public static final int ID_2131820663 = 2131820663;

        public static final int ID_2131820664 = 2131820664;

        public static final int ID_2131820665 = 2131820665;

        public static final int ID_2131820666 = 2131820666;

        public static final int ID_2131820667 = 2131820667;

        public static final int ID_2131820668 = 2131820668;

        public static final int ID_2131820669 = 2131820669;

        public static final int ID_2131820670 = 2131820670;

        public static final int ID_2131820671 = 2131820671;

        public static final int ID_2131820725 = 2131820725;

        public static final int ID_2131821166 = 2131821166;

        private StringIds() {
        }
    }

    public static final class ThemeIds {
        public static final int ID_2131886510 = 2131886510;

        public static final int ID_2131886511 = 2131886511;

        public static final int ID_2131886512 = 2131886512;

        public static final int ID_2131886513 = 2131886513;

        public static final int ID_2131886514 = 2131886514;

        public static final int ID_2131886756 = 2131886756;

        public static final int ID_2131886757 = 2131886757;

        public static final int ID_2131886889 = 2131886889;

        public static final int ID_2131886890 = 2131886890;

        private ThemeIds() {
        }
    }

    /**
     * Unlike the int fields, these arrays are not compile-time constants: each is built once when
     * this class is initialized, and every reader shares that instance. Every INDEX_k field equals
     * k; for instance, ATTRS_2130968969[ATTRS_2130968969_INDEX_3] yields 2130968972. Inserting or
     * removing an element shifts every later position, so the INDEX fields after it must move in
     * step.
     */
    public static final class StyleableArrays {

        /**
         * Seven elements, at indices 0 to 6; the last one, 2130968975, has no StyleableIds field.
         */
        public static final int[] ATTRS_2130968969 = new int[]{2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975};

        /**
         * Ten ascending elements. The first five are far smaller than the rest and have no field
         * in this file. Elements 5, 6 and 8 match StyleableIds fields; elements 7 and 9 do not.
         */
        public static final int[] ATTRS_16844082 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968967, 2130968976, 2130968977, 2130968978, 2130969570};

        /**
         * All three elements have StyleableIds fields: ID_2130968756, ID_2130969016 and
         * ID_2130969017.
         */
        public static final int[] ATTRS_2130968756 = new int[]{2130968756, 2130969016, 2130969017};

        public static final int[] ATTRS_2130968702 = new int[]{2130968702, 2130968802, 2130969346};

        /**
         * Valid positions for ATTRS_2130968969 are 0 to 6; using 7 or more as an index throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final int ATTRS_2130968969_INDEX_0 = 0;

        public static final int ATTRS_2130968969_INDEX_1 = 1;

        public static final int ATTRS_2130968969_INDEX_2 = 2;

        public static final int ATTRS_2130968969_INDEX_3 = 3;

        public static final int ATTRS_2130968969_INDEX_4 = 4;

        public static final int ATTRS_2130968969_INDEX_5 = 5;

        /**
         * Highest valid index, selecting 2130968975.
         */
        public static final int ATTRS_2130968969_INDEX_6 = 6;

        /**
         * Ten positions, 0 to 9, matching the array's length. For example, INDEX_5 selects
         * 2130968967, the same number as StyleableIds.ID_2130968967.
         */
        public static final int ATTRS_16844082_INDEX_0 = 0;

        public static final int ATTRS_16844082_INDEX_1 = 1;

        public static final int ATTRS_16844082_INDEX_2 = 2;

        public static final int ATTRS_16844082_INDEX_3 = 3;

        public static final int ATTRS_16844082_INDEX_4 = 4;

        public static final int ATTRS_16844082_INDEX_5 = 5;

        public static final int ATTRS_16844082_INDEX_6 = 6;

        public static final int ATTRS_16844082_INDEX_7 = 7;

        public static final int ATTRS_16844082_INDEX_8 = 8;

        /**
         * Selects 2130969570, the last and largest element.
         */
        public static final int ATTRS_16844082_INDEX_9 = 9;

        public static final int ATTRS_2130968756_INDEX_0 = 0;

        public static final int ATTRS_2130968756_INDEX_1 = 1;

        public static final int ATTRS_2130968756_INDEX_2 = 2;

        /**
         * Selects 2130969346, the last element.
         */
        public static final int ATTRS_2130968702_INDEX_0 = 0;

        public static final int ATTRS_2130968702_INDEX_1 = 1;

        public static final int ATTRS_2130968702_INDEX_2 = 2;

        private StyleableArrays() {
        }
    }
}
