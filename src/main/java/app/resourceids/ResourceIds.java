/*
 * Groups Android resource ids as int constants in nested holder classes for strings, dimensions,
 * colors, attributes and one styleable set. Every class has a private constructor, so none can be
 * instantiated, and the values serve only as static constants. The AttrIds values reappear inside
 * StyleableIds.styleableAttrs, so a change to one must be mirrored in the other.
 */
package app.resourceids;

public final class ResourceIds {
  private ResourceIds() {}

  public static final class StringIds {
    public static final int stringId0 = 0x7f120014;
    public static final int stringId1 = 0x7f1200ee;
    public static final int stringId2 = 0x7f1200ef;
    public static final int stringId3 = 0x7f1200f0;
    private StringIds() {}
  }

  public static final class DimenIds {
    public static final int dimenId0 = 0x7f07005a;
    public static final int dimenId1 = 0x7f07005b;
    public static final int dimenId2 = 0x7f07005c;
    private DimenIds() {}
  }

  public static final class ColorIds {
    public static final int colorId0 = 0x7f06003b;
    public static final int colorId1 = 0x7f06003c;
    public static final int colorId2 = 0x7f06003d;
    public static final int colorId3 = 0x7f06003e;
    private ColorIds() {}
  }

  public static final class AttrIds {
    public static final int attrId0 = 0x7f040083;
    public static final int attrId1 = 0x7f040084;
    public static final int attrId2 = 0x7f040085;
    public static final int attrId3 = 0x7f040087;
    public static final int attrId4 = 0x7f040088;
    public static final int attrId5 = 0x7f040089;
    public static final int attrId6 = 0x7f04008a;
    public static final int attrId7 = 0x7f0400f6;
    public static final int attrId8 = 0x7f0400f7;
    public static final int attrId9 = 0x7f0400f9;
    public static final int attrId10 = 0x7f0400fa;
    public static final int attrId11 = 0x7f0400fc;
    private AttrIds() {}
  }

  public static final class StyleableIds {
    /**
     * Fourteen ids in ascending numeric order; positions 2 to 13 hold attrId0 to attrId11 in turn.
     * A new id must go in its sorted place, and every index at or after it must shift.
     */
    public static final int[] styleableAttrs = { 0x0101013f, 0x01010140, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f04008a, 0x7f0400f6, 0x7f0400f7, 0x7f0400f9, 0x7f0400fa, 0x7f0400fc };

    // Positions of the attributes within styleableAttrs
    public static final int index0 = 0;

    public static final int index1 = 1;

    public static final int index2 = 2;

    public static final int index3 = 3;

    public static final int index4 = 4;

    public static final int index5 = 5;

    public static final int index6 = 6;

    public static final int index7 = 7;

    public static final int index8 = 8;

    public static final int index9 = 9;

    public static final int index10 = 10;

    public static final int index11 = 11;

    /**
     * The indices stop at 12, so position 13, holding attrId11's value, has no named constant.
     */
    public static final int index12 = 12;
    private StyleableIds() {}
  }
}
