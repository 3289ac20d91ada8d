/*
 * Constant int arrays of attribute ids, with no logic. The ATTRS_ fields hold the data, and each
 * lists its ids in ascending order. The fields from ChangePassword onward are readable aliases
 * that point at some of those arrays. An alias holds the same array object as its target, not a
 * copy, so TOOL_BAR and attrGroup56 (both ATTRS_7F01006E_7F010075) are one array. Reordering ids
 * inside an array changes which id sits at each index.
 */
package unnamed;

/**
 * 属性 id 数组，字段名为数组中首个和末个属性 id。
 */
public final class AttrIds {
    /**
     * Most arrays are runs of consecutive ids, so element i equals the first id plus i; here index
     * 2 is 2130772014 + 2 = 2130772016.
     */
    public static final int[] ATTRS_7F01002E_7F010030 = {
        2130772014, 2130772015, 2130772016
    };
    /**
     * Eight consecutive ids; the second hex part of the name is the last id, 2130772024, not a
     * count or an end index.
     */
    public static final int[] ATTRS_7F010031_7F010038 = {
        2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024
    };
    public static final int[] ATTRS_7F01009D_7F01009F = {
        2130772125, 2130772126, 2130772127
    };
    public static final int[] ATTRS_7F01001F_7F010020 = {
        2130771999, 2130772000
    };
    public static final int[] ATTRS_7F0100A0_7F0100A2 = {
        2130772128, 2130772129, 2130772130
    };
    public static final int[] ATTRS_7F010039_7F01003A = {
        2130772025, 2130772026
    };
    /**
     * A single-id array is named by its one id only.
     */
    public static final int[] ATTRS_7F0100BB = {
        2130772155
    };
    public static final int[] ATTRS_7F01000E = {
        2130771982
    };
    public static final int[] ATTRS_7F0100BC_7F0100BE = {
        2130772156, 2130772157, 2130772158
    };
    /**
     * Ten consecutive ids; index 9 is 2130772141 + 9 = 2130772150, the last one, and the array is
     * aliased below as curveFloaterAttrs.
     */
    public static final int[] ATTRS_7F0100AD_7F0100B6 = {
        2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148,
        2130772149, 2130772150
    };
    public static final int[] ATTRS_7F0100B7_7F0100BA = {
        2130772151, 2130772152, 2130772153, 2130772154
    };
    /**
     * Eleven ids, 2130772159 through 2130772169, reached below through the alias curveGridAttrs.
     */
    public static final int[] ATTRS_7F0100BF_7F0100C9 = {
        2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166,
        2130772167, 2130772168, 2130772169
    };
    public static final int[] ATTRS_7F0100A3_7F0100AC = {
        2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138,
        2130772139, 2130772140
    };
    public static final int[] ATTRS_7F010029_7F01002B = {
        2130772009, 2130772010, 2130772011
    };
    public static final int[] ATTRS_7F01001E = {
        2130771998
    };
    public static final int[] ATTRS_7F010009_7F01000A = {
        2130771977, 2130771978
    };
    public static final int[] ATTRS_7F01004E_7F010055 = {
        2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053
    };
    public static final int[] ATTRS_7F010056_7F01005B = {
        2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059
    };
    /**
     * The longest array: 21 consecutive ids from 2130772102 to 2130772122, and no alias below
     * refers to it.
     */
    public static final int[] ATTRS_7F010086_7F01009A = {
        2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109,
        2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117,
        2130772118, 2130772119, 2130772120, 2130772121, 2130772122
    };
    public static final int[] ATTRS_7F010079_7F01007C = {
        2130772089, 2130772090, 2130772091, 2130772092
    };
    /**
     * Not one run: ten ids ending at 2130771992 are followed directly by nine starting at
     * 2130772178, so the name gives only the two ends and the ids between them are absent. Index
     * 10 therefore holds 2130772178, not the first id plus 10.
     */
    public static final int[] ATTRS_7F01000F_7F0100DA = {
        2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990,
        2130771991, 2130771992, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183,
        2130772184, 2130772185, 2130772186
    };
    /**
     * Its three ids are also the first three of ATTRS_7F010021_7F010025 further down. The two are
     * separate arrays that happen to hold the same id at the same index for indexes 0 to 2.
     */
    public static final int[] ATTRS_7F010021_7F010023 = {
        2130772001, 2130772002, 2130772003
    };
    public static final int[] ATTRS_7F0100CA = {
        2130772170
    };
    public static final int[] ATTRS_7F010080 = {
        2130772096
    };
    public static final int[] ATTRS_7F01005C_7F01005D = {
        2130772060, 2130772061
    };
    public static final int[] ATTRS_7F01003E = {
        2130772030
    };
    public static final int[] ATTRS_7F01003D = {
        2130772029
    };
    public static final int[] ATTRS_7F010068_7F01006A = {
        2130772072, 2130772073, 2130772074
    };
    public static final int[] ATTRS_7F010004 = {
        2130771972
    };
    public static final int[] ATTRS_7F010000_7F010003 = {
        2130771968, 2130771969, 2130771970, 2130771971
    };
    public static final int[] ATTRS_7F010046_7F010047 = {
        2130772038, 2130772039
    };
    public static final int[] ATTRS_7F0100DB = {
        2130772187
    };
    public static final int[] ATTRS_7F010081_7F010085 = {
        2130772097, 2130772098, 2130772099, 2130772100, 2130772101
    };
    public static final int[] ATTRS_7F010005_7F010008 = {
        2130771973, 2130771974, 2130771975, 2130771976
    };
    public static final int[] ATTRS_7F01006C_7F01006D = {
        2130772076, 2130772077
    };
    public static final int[] ATTRS_7F0100D1 = {
        2130772177
    };
    public static final int[] ATTRS_7F010026_7F010028 = {
        2130772006, 2130772007, 2130772008
    };
    public static final int[] ATTRS_7F01004C = {
        2130772044
    };
    public static final int[] ATTRS_7F01001B_7F01001D = {
        2130771995, 2130771996, 2130771997
    };
    public static final int[] ATTRS_7F01004D = {
        2130772045
    };
    public static final int[] ATTRS_7F01000B_7F01000D = {
        2130771979, 2130771980, 2130771981
    };
    public static final int[] ATTRS_7F010060_7F010067 = {
        2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071
    };
    public static final int[] ATTRS_7F010076_7F010077 = {
        2130772086, 2130772087
    };
    public static final int[] ATTRS_7F010078 = {
        2130772088
    };
    public static final int[] ATTRS_7F01002C_7F01002D = {
        2130772012, 2130772013
    };
    public static final int[] ATTRS_7F01009B = {
        2130772123
    };
    public static final int[] ATTRS_7F01004A = {
        2130772042
    };
    public static final int[] ATTRS_7F010041 = {
        2130772033
    };
    public static final int[] ATTRS_7F01003F_7F010040 = {
        2130772031, 2130772032
    };
    /**
     * Repeats the three ids of ATTRS_7F010021_7F010023 and adds two more; being a separate array,
     * a change to one is not seen in the other.
     */
    public static final int[] ATTRS_7F010021_7F010025 = {
        2130772001, 2130772002, 2130772003, 2130772004, 2130772005
    };
    public static final int[] ATTRS_7F01005E_7F01005F = {
        2130772062, 2130772063
    };
    public static final int[] ATTRS_7F010048 = {
        2130772040
    };
    public static final int[] ATTRS_7F010043_7F010044 = {
        2130772035, 2130772036
    };
    public static final int[] ATTRS_7F01003B_7F01003C = {
        2130772027, 2130772028
    };
    public static final int[] ATTRS_7F010045 = {
        2130772037
    };
    public static final int[] ATTRS_7F01006E_7F010075 = {
        2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085
    };
    /**
     * Two ids that are not adjacent, 2130772034 and 2130772093. As with the two-run array above,
     * the name gives the ends, not a range, and this array is aliased as attrGroup57.
     */
    public static final int[] ATTRS_7F010042_7F01007D = {
        2130772034, 2130772093
    };
    public static final int[] ATTRS_7F01007F = {
        2130772095
    };
    public static final int[] ATTRS_7F0100CB_7F0100D0 = {
        2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176
    };
    public static final int[] ATTRS_7F01006B = {
        2130772075
    };
    public static final int[] ATTRS_7F010019_7F01001A = {
        2130771993, 2130771994
    };
    public static final int[] ATTRS_7F01007E = {
        2130772094
    };
    public static final int[] ATTRS_7F010049 = {
        2130772041
    };
    public static final int[] ATTRS_7F01004B = {
        2130772043
    };
    public static final int[] ATTRS_7F01009C = {
        2130772124
    };
    /**
     * Every field from here on aliases an array declared above. Java rejects a static initializer
     * that names, by simple name, a static field declared later, so each alias must stay below its
     * target.
     */
    public static final int[] ChangePassword = ATTRS_7F010048;
    public static final int[] HEAD_CAIWU_LINE = ATTRS_7F01009C;
    public static final int[] NEWS_GROUP_ATTRS = ATTRS_7F010078;
    /**
     * Aliases ATTRS_7F01004E_7F010055, eight consecutive ids starting at 2130772046.
     */
    public static final int[] SlidingDrawer = ATTRS_7F01004E_7F010055;
    /**
     * TOOL_BAR and attrGroup56 share one array object, so an element written through either name
     * is seen through both.
     */
    public static final int[] TOOL_BAR = ATTRS_7F01006E_7F010075;
    public static final int[] attrGroup03 = ATTRS_7F01009D_7F01009F;
    public static final int[] attrGroup07 = ATTRS_7F0100BB;
    public static final int[] attrGroup11 = ATTRS_7F0100B7_7F0100BA;
    public static final int[] attrGroup13 = ATTRS_7F0100A3_7F0100AC;
    public static final int[] attrGroup18 = ATTRS_7F010056_7F01005B;
    public static final int[] attrGroup20 = ATTRS_7F010079_7F01007C;
    /**
     * Points at the two-run array, so adding the index to the first id gives the right id only up
     * to index 9.
     */
    public static final int[] attrGroup21 = ATTRS_7F01000F_7F0100DA;
    public static final int[] attrGroup23 = ATTRS_7F0100CA;
    public static final int[] attrGroup25 = ATTRS_7F01005C_7F01005D;
    public static final int[] attrGroup28 = ATTRS_7F010068_7F01006A;
    public static final int[] attrGroup32 = ATTRS_7F0100DB;
    public static final int[] attrGroup33 = ATTRS_7F010081_7F010085;
    public static final int[] attrGroup40 = ATTRS_7F01004D;
    public static final int[] attrGroup42 = ATTRS_7F010060_7F010067;
    public static final int[] attrGroup43 = ATTRS_7F010076_7F010077;
    public static final int[] attrGroup47 = ATTRS_7F01004A;
    /**
     * Same target as TOOL_BAR above.
     */
    public static final int[] attrGroup56 = ATTRS_7F01006E_7F010075;
    public static final int[] attrGroup57 = ATTRS_7F010042_7F01007D;
    public static final int[] attrGroup58 = ATTRS_7F01007F;
    public static final int[] attrGroup59 = ATTRS_7F0100CB_7F0100D0;
    public static final int[] attrGroup62 = ATTRS_7F01007E;
    public static final int[] attrGroup64 = ATTRS_7F01004B;
    public static final int[] curveCtrl = ATTRS_7F0100A0_7F0100A2;
    public static final int[] curveCursorAttrs = ATTRS_7F0100BC_7F0100BE;
    public static final int[] curveFloaterAttrs = ATTRS_7F0100AD_7F0100B6;
    public static final int[] curveGridAttrs = ATTRS_7F0100BF_7F0100C9;
    public static final int[] dbpTransactionAttrs = ATTRS_7F010049;
    public static final int[] dragableItemExtAttrs = ATTRS_7F01006B;
    public static final int[] dragableListViewItem = ATTRS_7F010000_7F010003;
    public static final int[] rzrqYzzzTransform = ATTRS_7F010045;
    public static final int[] rzrq_transaction = ATTRS_7F01004C;
    public static final int[] slideLayout = ATTRS_7F01006C_7F01006D;
    public static final int[] transaction_new = ATTRS_7F010041;
}
