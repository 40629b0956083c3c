/*
 * Gathers resource id constants into nested holder classes, one per resource kind, each with a
 * private constructor so that members are reached only statically. Most fields are compile-time
 * constants that javac copies into any class reading them, so a changed value here reaches callers
 * only after they are recompiled. A few fields are blank finals set in static blocks instead;
 * these are read at run time once their holder class initializes. Styleable pairs attribute id
 * arrays with index fields giving positions inside those arrays, so an index means something only
 * together with its array.
 */
package app.resources2;

/**
 * Holds resource ids. Fields are named after the hex value of the id they hold; in {@link Styleable}
 * the arrays are named after their first and last entry and each index after the attribute it points to.
 */
public final class ResourceIds {

  /**
   * Private so the outer class cannot be instantiated; only its nested classes carry data.
   */
  private ResourceIds() {
    // static access only
  }

  /**
   * Attribute ids; several of these values reappear as literal entries in the Styleable arrays,
   * for example 2130968621 is both ATTR_7F04002D and the last entry of ATTRS_010101A5_7F04002D.
   */
  public static final class Attr {

    public static final int ATTR_7F04002D = 2130968621;

    public static final int ATTR_7F040187 = 2130968967;

    /**
     * ATTR_7F040189 through ATTR_7F04018E hold the consecutive values 2130968969 to 2130968974,
     * the same numbers that open ATTRS_7F040189_7F04018F, in the same order.
     */
    public static final int ATTR_7F040189 = 2130968969;

    public static final int ATTR_7F04018A = 2130968970;

    public static final int ATTR_7F04018B = 2130968971;

    public static final int ATTR_7F04018C = 2130968972;

    public static final int ATTR_7F04018D = 2130968973;

    public static final int ATTR_7F04018E = 2130968974;

    public static final int ATTR_7F040190 = 2130968976;

    public static final int ATTR_7F040191 = 2130968977;

    public static final int ATTR_7F040192 = 2130968978;

    public static final int ATTR_7F0403E2 = 2130969570;

    private Attr() {
      // constants holder
    }
  }

  /**
   * Colour ids; all four are compile-time constants, so any reader compiled against them keeps its
   * own copy of the value.
   */
  public static final class Color2 {

    public static final int COLOR_7F060101 = 2131099905;

    public static final int COLOR_7F060102 = 2131099906;

    public static final int COLOR_7F06014A = 2131099978;

    public static final int COLOR_7F060153 = 2131099987;

    private Color2() {
      // constants holder
    }
  }

  /**
   * Dimension ids in two runs of consecutive values, 2131165278 to 2131165284 and 2131165598 to
   * 2131165612.
   */
  public static final class Dimen {

    public static final int DIMEN_7F07005E = 2131165278;

    public static final int DIMEN_7F07005F = 2131165279;

    public static final int DIMEN_7F070060 = 2131165280;

    public static final int DIMEN_7F070061 = 2131165281;

    public static final int DIMEN_7F070062 = 2131165282;

    public static final int DIMEN_7F070063 = 2131165283;

    public static final int DIMEN_7F070064 = 2131165284;

    public static final int DIMEN_7F07019E = 2131165598;

    public static final int DIMEN_7F07019F = 2131165599;

    public static final int DIMEN_7F0701A0 = 2131165600;

    public static final int DIMEN_7F0701A1 = 2131165601;

    public static final int DIMEN_7F0701A2 = 2131165602;

    public static final int DIMEN_7F0701A3 = 2131165603;

    public static final int DIMEN_7F0701A4 = 2131165604;

    public static final int DIMEN_7F0701A5 = 2131165605;

    public static final int DIMEN_7F0701A6 = 2131165606;

    public static final int DIMEN_7F0701A7 = 2131165607;

    public static final int DIMEN_7F0701A8 = 2131165608;

    public static final int DIMEN_7F0701A9 = 2131165609;

    public static final int DIMEN_7F0701AA = 2131165610;

    public static final int DIMEN_7F0701AB = 2131165611;

    public static final int DIMEN_7F0701AC = 2131165612;

    private Dimen() {
      // constants holder
    }
  }

  /**
   * Drawable ids; unlike its siblings this holder mixes one field assigned at class initialization
   * with compile-time constants.
   */
  public static final class Drawable2 {

    /**
     * Blank final: it has no initializer, so the static block below must assign it exactly once or
     * the class does not compile.
     */
    public static final int DRAWABLE_7F080115;

    public static final int DRAWABLE_7F080228 = 2131231272;

    public static final int DRAWABLE_7F080229 = 2131231273;

    public static final int DRAWABLE_7F08022A = 2131231274;

    public static final int DRAWABLE_7F08022B = 2131231275;

    public static final int DRAWABLE_7F08022C = 2131231276;

    public static final int DRAWABLE_7F08022D = 2131231277;

    public static final int DRAWABLE_7F08022E = 2131231278;

    public static final int DRAWABLE_7F08022F = 2131231279;

    public static final int DRAWABLE_7F080230 = 2131231280;

    public static final int DRAWABLE_7F080231 = 2131231281;

    public static final int DRAWABLE_7F080232 = 2131231282;

    public static final int DRAWABLE_7F080234 = 2131231284;

    // assigned here so the value is not a compile-time constant
    static {
      // Since the field has no constant initializer, other classes read this value from this class
      // at run time, and it cannot serve as a switch case label.
      DRAWABLE_7F080115 = 2131230997;
    }

    private Drawable2() {
      // constants holder
    }
  }

  /**
   * View ids; values rise in declaration order from 2131361807 to 2131362594, consecutive up to
   * 2131361839 and with gaps after that.
   */
  public static final class Id {

    public static final int ID_7F0A000F = 2131361807;

    public static final int ID_7F0A0010 = 2131361808;

    public static final int ID_7F0A0011 = 2131361809;

    public static final int ID_7F0A0012 = 2131361810;

    public static final int ID_7F0A0013 = 2131361811;

    public static final int ID_7F0A0014 = 2131361812;

    public static final int ID_7F0A0015 = 2131361813;

    public static final int ID_7F0A0016 = 2131361814;

    public static final int ID_7F0A0017 = 2131361815;

    public static final int ID_7F0A0018 = 2131361816;

    public static final int ID_7F0A0019 = 2131361817;

    public static final int ID_7F0A001A = 2131361818;

    public static final int ID_7F0A001B = 2131361819;

    public static final int ID_7F0A001C = 2131361820;

    public static final int ID_7F0A001D = 2131361821;

    public static final int ID_7F0A001E = 2131361822;

    public static final int ID_7F0A001F = 2131361823;

    public static final int ID_7F0A0020 = 2131361824;

    public static final int ID_7F0A0021 = 2131361825;

    public static final int ID_7F0A0022 = 2131361826;

    public static final int ID_7F0A0023 = 2131361827;

    public static final int ID_7F0A0024 = 2131361828;

    public static final int ID_7F0A0025 = 2131361829;

    public static final int ID_7F0A0026 = 2131361830;

    public static final int ID_7F0A0027 = 2131361831;

    public static final int ID_7F0A0028 = 2131361832;

    public static final int ID_7F0A0029 = 2131361833;

    public static final int ID_7F0A002A = 2131361834;

    public static final int ID_7F0A002B = 2131361835;

    public static final int ID_7F0A002C = 2131361836;

    public static final int ID_7F0A002D = 2131361837;

    public static final int ID_7F0A002E = 2131361838;

    public static final int ID_7F0A002F = 2131361839;

    public static final int ID_7F0A003A = 2131361850;

    public static final int ID_7F0A003C = 2131361852;

    public static final int ID_7F0A003D = 2131361853;

    public static final int ID_7F0A0043 = 2131361859;

    public static final int ID_7F0A0044 = 2131361860;

    public static final int ID_7F0A0058 = 2131361880;

    public static final int ID_7F0A0066 = 2131361894;

    public static final int ID_7F0A00C6 = 2131361990;

    public static final int ID_7F0A0115 = 2131362069;

    public static final int ID_7F0A015C = 2131362140;

    public static final int ID_7F0A0177 = 2131362167;

    public static final int ID_7F0A0178 = 2131362168;

    public static final int ID_7F0A0193 = 2131362195;

    public static final int ID_7F0A019C = 2131362204;

    public static final int ID_7F0A01AA = 2131362218;

    public static final int ID_7F0A01AB = 2131362219;

    public static final int ID_7F0A0228 = 2131362344;

    public static final int ID_7F0A022C = 2131362348;

    public static final int ID_7F0A022D = 2131362349;

    public static final int ID_7F0A022E = 2131362350;

    public static final int ID_7F0A0280 = 2131362432;

    public static final int ID_7F0A0281 = 2131362433;

    public static final int ID_7F0A02FA = 2131362554;

    public static final int ID_7F0A02FB = 2131362555;

    public static final int ID_7F0A02FC = 2131362556;

    public static final int ID_7F0A02FD = 2131362557;

    public static final int ID_7F0A0301 = 2131362561;

    public static final int ID_7F0A0303 = 2131362563;

    public static final int ID_7F0A0304 = 2131362564;

    public static final int ID_7F0A0305 = 2131362565;

    public static final int ID_7F0A030F = 2131362575;

    public static final int ID_7F0A0310 = 2131362576;

    public static final int ID_7F0A0321 = 2131362593;

    public static final int ID_7F0A0322 = 2131362594;

    private Id() {
      // constants holder
    }
  }

  /**
   * Layout ids; a single compile-time constant.
   */
  public static final class Layout2 {

    public static final int LAYOUT_7F0B001D = 2131427357;

    private Layout2() {
      // constants holder
    }
  }

  /**
   * Raw resource ids; six of the seven values form the consecutive run 2131558562 to 2131558567.
   */
  public static final class Raw {

    public static final int RAW_7F0D004E = 2131558478;

    public static final int RAW_7F0D00A2 = 2131558562;

    public static final int RAW_7F0D00A3 = 2131558563;

    public static final int RAW_7F0D00A4 = 2131558564;

    public static final int RAW_7F0D00A5 = 2131558565;

    public static final int RAW_7F0D00A6 = 2131558566;

    public static final int RAW_7F0D00A7 = 2131558567;

    private Raw() {
      // constants holder
    }
  }

  /**
   * String ids; a single compile-time constant.
   */
  public static final class Strings {

    public static final int STRING_7F11026E = 2131821166;

    private Strings() {
      // constants holder
    }
  }

  /**
   * Style ids in two consecutive runs, 2131886510 to 2131886514 and 2131886756 to 2131886757.
   */
  public static final class Style {

    public static final int STYLE_7F1201AE = 2131886510;

    public static final int STYLE_7F1201AF = 2131886511;

    public static final int STYLE_7F1201B0 = 2131886512;

    public static final int STYLE_7F1201B1 = 2131886513;

    public static final int STYLE_7F1201B2 = 2131886514;

    public static final int STYLE_7F1202A4 = 2131886756;

    public static final int STYLE_7F1202A5 = 2131886757;

    private Style() {
      // constants holder
    }
  }

  /**
   * Every int array here holds its ids in ascending numeric order, and each INDEX_ field is a
   * fixed position in the array it names, so inserting or reordering an entry shifts every later
   * position and all of the matching index fields must change with it.
   */
  public static final class Styleable {

    /**
     * Six entries, so its indices run from 0 to 5; for example INDEX_0101030D_IN_0101011C_0101030D
     * is 5 and selects 16843533.
     */
    public static final int[] ATTRS_0101011C_0101030D = {16843036, 16843156, 16843157, 16843158,
        16843532, 16843533};

    /**
     * Declared without a value; the static block at the end of this class supplies it, as it does
     * for the other five indices of this array.
     */
    public static final int INDEX_0101011C_IN_0101011C_0101030D;

    public static final int INDEX_01010194_IN_0101011C_0101030D;

    public static final int INDEX_01010195_IN_0101011C_0101030D;

    public static final int INDEX_01010196_IN_0101011C_0101030D;

    public static final int INDEX_0101030C_IN_0101011C_0101030D;

    public static final int INDEX_0101030D_IN_0101011C_0101030D;

    /**
     * Two entries, indices 0 and 1, both set in the static block; 16843161 is also the first entry
     * of ATTRS_01010199_0101044B and the only entry of ATTRS_01010199.
     */
    public static final int[] ATTRS_010100D0_01010199 = {16842960, 16843161};

    public static final int INDEX_010100D0_IN_010100D0_01010199;

    public static final int INDEX_01010199_IN_010100D0_01010199;

    /**
     * Four entries; indices 0 to 3 are assigned in the static block.
     */
    public static final int[] ATTRS_01010199_0101044B = {16843161, 16843849,
        16843850, 16843851};

    public static final int INDEX_01010199_IN_01010199_0101044B;

    public static final int INDEX_01010449_IN_01010199_0101044B;

    public static final int INDEX_0101044A_IN_01010199_0101044B;

    public static final int INDEX_0101044B_IN_01010199_0101044B;

    /**
     * From here through ATTRS_010101A5_01010514 the index fields have initializers and are
     * compile-time constants, unlike the blank finals above; the last entry 2130968621 repeats
     * Attr.ATTR_7F04002D as a literal, so changing one does not change the other.
     */
    public static final int[] ATTRS_010101A5_7F04002D = {16843173, 16843551,
        2130968621};

    public static final int INDEX_010101A5_IN_010101A5_7F04002D = 0;

    public static final int INDEX_0101031F_IN_010101A5_7F04002D = 1;

    public static final int INDEX_7F04002D_IN_010101A5_7F04002D = 2;

    /**
     * Seven entries indexed 0 to 6; the first six equal Attr.ATTR_7F040189 through ATTR_7F04018E,
     * copied as literals.
     */
    public static final int[] ATTRS_7F040189_7F04018F = {2130968969, 2130968970,
        2130968971, 2130968972, 2130968973, 2130968974, 2130968975};

    public static final int INDEX_7F040189_IN_7F040189_7F04018F = 0;

    public static final int INDEX_7F04018A_IN_7F040189_7F04018F = 1;

    public static final int INDEX_7F04018B_IN_7F040189_7F04018F = 2;

    public static final int INDEX_7F04018C_IN_7F040189_7F04018F = 3;

    public static final int INDEX_7F04018D_IN_7F040189_7F04018F = 4;

    public static final int INDEX_7F04018E_IN_7F040189_7F04018F = 5;

    public static final int INDEX_7F04018F_IN_7F040189_7F04018F = 6;

    /**
     * Ten entries: five ids from 16844082 to 16844144, then five equal to Attr.ATTR_7F040187,
     * ATTR_7F040190, ATTR_7F040191, ATTR_7F040192 and ATTR_7F0403E2, so
     * INDEX_7F040187_IN_01010532_7F0403E2 is 5 and the last index is 9.
     */
    public static final int[] ATTRS_01010532_7F0403E2 = {16844082, 16844083,
        16844095, 16844143, 16844144, 2130968967, 2130968976, 2130968977,
        2130968978, 2130969570};

    public static final int INDEX_01010532_IN_01010532_7F0403E2 = 0;

    public static final int INDEX_01010533_IN_01010532_7F0403E2 = 1;

    public static final int INDEX_0101053F_IN_01010532_7F0403E2 = 2;

    public static final int INDEX_0101056F_IN_01010532_7F0403E2 = 3;

    public static final int INDEX_01010570_IN_01010532_7F0403E2 = 4;

    public static final int INDEX_7F040187_IN_01010532_7F0403E2 = 5;

    public static final int INDEX_7F040190_IN_01010532_7F0403E2 = 6;

    public static final int INDEX_7F040191_IN_01010532_7F0403E2 = 7;

    public static final int INDEX_7F040192_IN_01010532_7F0403E2 = 8;

    public static final int INDEX_7F0403E2_IN_01010532_7F0403E2 = 9;

    /**
     * Twelve entries with indices 0 to 11; for example INDEX_01010201_IN_0101019D_01010513 is 6
     * and picks 16843265.
     */
    public static final int[] ATTRS_0101019D_01010513 = {16843165, 16843166,
        16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051};

    public static final int INDEX_0101019D_IN_0101019D_01010513 = 0;

    public static final int INDEX_0101019E_IN_0101019D_01010513 = 1;

    public static final int INDEX_010101A1_IN_0101019D_01010513 = 2;

    public static final int INDEX_010101A2_IN_0101019D_01010513 = 3;

    public static final int INDEX_010101A3_IN_0101019D_01010513 = 4;

    public static final int INDEX_010101A4_IN_0101019D_01010513 = 5;

    public static final int INDEX_01010201_IN_0101019D_01010513 = 6;

    public static final int INDEX_0101020B_IN_0101019D_01010513 = 7;

    public static final int INDEX_01010510_IN_0101019D_01010513 = 8;

    public static final int INDEX_01010511_IN_0101019D_01010513 = 9;

    public static final int INDEX_01010512_IN_0101019D_01010513 = 10;

    public static final int INDEX_01010513_IN_0101019D_01010513 = 11;

    /**
     * Two entries; its first id, 16843173, is also at index 0 of ATTRS_010101A5_7F04002D.
     */
    public static final int[] ATTRS_010101A5_01010514 = {16843173, 16844052};

    public static final int INDEX_010101A5_IN_010101A5_01010514 = 0;

    public static final int INDEX_01010514_IN_010101A5_01010514 = 1;

    /**
     * Same six ids in the same order as ATTRS_0101011C_0101030D, but a separate array object with
     * its own index fields, so a write into one array leaves the other unchanged.
     */
    public static final int[] OTHER_ATTRS_0101011C_0101030D = {16843036, 16843156,
        16843157, 16843158, 16843532, 16843533};

    /**
     * Blank final like the rest of this array's indices; the static block gives them the same
     * values, 0 to 5, as the matching indices of ATTRS_0101011C_0101030D.
     */
    public static final int INDEX_0101011C_IN_OTHER_0101011C_0101030D;

    public static final int INDEX_01010194_IN_OTHER_0101011C_0101030D;

    public static final int INDEX_01010195_IN_OTHER_0101011C_0101030D;

    public static final int INDEX_01010196_IN_OTHER_0101011C_0101030D;

    public static final int INDEX_0101030C_IN_OTHER_0101011C_0101030D;

    public static final int INDEX_0101030D_IN_OTHER_0101011C_0101030D;

    /**
     * Single entry, so its only valid index is 0.
     */
    public static final int[] ATTRS_01010199 = {16843161};

    public static final int INDEX_01010199_IN_01010199;

    // assigned here so these values are not compile-time constants
    static {
      // The statements mix fields from several arrays, but their order has no effect: each assigns
      // a constant to a distinct field, and every blank final in this class must be assigned
      // exactly once before the block ends.
      INDEX_0101011C_IN_0101011C_0101030D = 0;
      INDEX_01010194_IN_0101011C_0101030D = 1;
      INDEX_01010195_IN_0101011C_0101030D = 2;
      // Each OTHER_ index receives the same number as its counterpart for the plain array.
      INDEX_0101011C_IN_OTHER_0101011C_0101030D = 0;
      INDEX_01010196_IN_0101011C_0101030D = 3;
      INDEX_01010194_IN_OTHER_0101011C_0101030D = 1;
      INDEX_0101030C_IN_0101011C_0101030D = 4;
      INDEX_01010195_IN_OTHER_0101011C_0101030D = 2;
      INDEX_0101030D_IN_0101011C_0101030D = 5;
      INDEX_01010196_IN_OTHER_0101011C_0101030D = 3;
      INDEX_0101030C_IN_OTHER_0101011C_0101030D = 4;
      INDEX_010100D0_IN_010100D0_01010199 = 0;
      INDEX_0101030D_IN_OTHER_0101011C_0101030D = 5;
      INDEX_01010199_IN_010100D0_01010199 = 1;
      INDEX_01010199_IN_01010199 = 0;
      // Positions 0 to 3 of ATTRS_01010199_0101044B, matching its four entries in order.
      INDEX_01010199_IN_01010199_0101044B = 0;
      INDEX_01010449_IN_01010199_0101044B = 1;
      INDEX_0101044A_IN_01010199_0101044B = 2;
      INDEX_0101044B_IN_01010199_0101044B = 3;
    }

    /**
     * Like every holder here, never instantiated; all members are static.
     */
    private Styleable() {
      // constants holder
    }
  }
}
