/*
 * Maps integer ids to LayoutRes layout constants through a fixed two-column table. translate scans
 * the table from the top and returns the layout of the first matching row, or 0 when no row
 * matches. The table is read-only in this code and is searched on every call.
 */
package unnamed;

public class CodeMapper {

    /**
     * Each row is {id, layout}: column 0 is the key compared by findMapping and column 1 is the
     * value returned. The rows are not sorted (for example, 22 comes after 30, and 294, 292 and
     * 293 come after 297), so the lookup must scan linearly rather than binary search. Adding a
     * row only requires appending it; if an id appears twice, only the earlier row is ever used.
     */
    public static final int[][] mappingTable = {
            {16,LayoutRes.page_16},
            {27,LayoutRes.page_27},
            {28,LayoutRes.page_28},
            {29,LayoutRes.page_29},
            {30,LayoutRes.page_30},
            {22,LayoutRes.page_22},
            {24,LayoutRes.page_24},
            {43,LayoutRes.page_43},
            {44,LayoutRes.page_44},
            {45,LayoutRes.page_45},
            {46,LayoutRes.page_46},
            {47,LayoutRes.page_47},
            {53,LayoutRes.page_53},
            {63,LayoutRes.page_63},
            {65,LayoutRes.page_65},
            {89,LayoutRes.page_89},
            {90,LayoutRes.page_90},
            {91,LayoutRes.page_91},
            {92,LayoutRes.page_92},
            {93,LayoutRes.page_93},
            {99,LayoutRes.page_99},
            {100,LayoutRes.page_100},
            {101,LayoutRes.page_101},
            {160,LayoutRes.page_160},
            {180,LayoutRes.page_180},
            {102,LayoutRes.page_102},
            {114,LayoutRes.page_114},
            {106,LayoutRes.page_106},
            {107,LayoutRes.page_107},
            {108,LayoutRes.page_108},
            {109,LayoutRes.page_109},
            {110,LayoutRes.page_110},
            {111,LayoutRes.page_111},
            {164,LayoutRes.page_164},
            {165,LayoutRes.page_165},
            {166,LayoutRes.page_166},
            {169,LayoutRes.page_169},
            {171,LayoutRes.page_171},
            {181,LayoutRes.page_181},
            {182,LayoutRes.page_182},
            {183,LayoutRes.page_183},
            {184,LayoutRes.page_184},
            {185,LayoutRes.page_185},
            {186,LayoutRes.page_186},
            {187,LayoutRes.page_187},
            {188,LayoutRes.page_188},
            {189,LayoutRes.page_189},
            {190,LayoutRes.page_190},
            {191,LayoutRes.page_191},
            {192,LayoutRes.page_192},
            {193,LayoutRes.page_193},
            {194,LayoutRes.page_194},
            {195,LayoutRes.page_195},
            {196,LayoutRes.page_196},
            {197,LayoutRes.page_197},
            {198,LayoutRes.page_198},
            {199,LayoutRes.page_199},
            {200,LayoutRes.page_200},
            {201,LayoutRes.page_201},
            {202,LayoutRes.page_202},
            {203,LayoutRes.page_203},
            {204,LayoutRes.page_204},
            {205,LayoutRes.page_205},
            {206,LayoutRes.page_206},
            {207,LayoutRes.page_207},
            {208,LayoutRes.page_208},
            {209,LayoutRes.page_209},
            {210,LayoutRes.page_210},
            {211,LayoutRes.page_211},
            {212,LayoutRes.page_212},
            {213,LayoutRes.page_213},
            {214,LayoutRes.page_214},
            {215,LayoutRes.page_215},
            {216,LayoutRes.page_216},
            {217,LayoutRes.page_217},
            {218,LayoutRes.page_218},
            {219,LayoutRes.page_219},
            {220,LayoutRes.page_220},
            {221,LayoutRes.page_221},
            {222,LayoutRes.page_222},
            {223,LayoutRes.page_223},
            {224,LayoutRes.page_224},
            {225,LayoutRes.page_225},
            {226,LayoutRes.page_226},
            {227,LayoutRes.page_227},
            {228,LayoutRes.page_228},
            {229,LayoutRes.page_229},
            {230,LayoutRes.page_230},
            {231,LayoutRes.page_231},
            {232,LayoutRes.page_232},
            {233,LayoutRes.page_233},
            {234,LayoutRes.page_234},
            {235,LayoutRes.page_235},
            {236,LayoutRes.page_236},
            {237,LayoutRes.page_237},
            {238,LayoutRes.page_238},
            {239,LayoutRes.page_239},
            {240,LayoutRes.page_240},
            {241,LayoutRes.page_241},
            {242,LayoutRes.page_242},
            {243,LayoutRes.page_243},
            {244,LayoutRes.page_244},
            {245,LayoutRes.page_245},
            {247,LayoutRes.page_247},
            {248,LayoutRes.page_248},
            {249,LayoutRes.page_249},
            {250,LayoutRes.page_250},
            {252,LayoutRes.page_252},
            {253,LayoutRes.page_253},
            {255,LayoutRes.page_255},
            {258,LayoutRes.page_258},
            {261,LayoutRes.page_261},
            {263,LayoutRes.page_263},
            {267,LayoutRes.page_267},
            {280,LayoutRes.page_280},
            {281,LayoutRes.page_281},
            {282,LayoutRes.page_282},
            {283,LayoutRes.page_283},
            {284,LayoutRes.page_284},
            {285,LayoutRes.page_285},
            {286,LayoutRes.page_286},
            {287,LayoutRes.page_287},
            {288,LayoutRes.page_288},
            {289,LayoutRes.page_289},
            {290,LayoutRes.page_290},
            {291,LayoutRes.page_291},
            {295,LayoutRes.page_295},
            {296,LayoutRes.page_296},
            {297,LayoutRes.page_297},
            {294,LayoutRes.page_294},
            {292,LayoutRes.page_292},
            {293,LayoutRes.page_293},
            {298,LayoutRes.page_298},
            {299,LayoutRes.page_299},
            {300,LayoutRes.page_300},
            {301,LayoutRes.page_301},
            {320,LayoutRes.page_320},
            {321,LayoutRes.page_321},
            {322,LayoutRes.page_322},
            {323,LayoutRes.page_323},
            {324,LayoutRes.page_324},
            {325,LayoutRes.page_325},
            {326,LayoutRes.page_326},
            {327,LayoutRes.page_327},
            {328,LayoutRes.page_328},
            {329,LayoutRes.page_329},
            {330,LayoutRes.page_330},
            {331,LayoutRes.page_331},
            {332,LayoutRes.page_332},
            {333,LayoutRes.page_333},
            {334,LayoutRes.page_334},
            {335,LayoutRes.page_335},
            {336,LayoutRes.page_336},
            {1003,LayoutRes.page_1003},
    };

    /**
     * Public entry point that delegates to findMapping. Example: translate(22) walks past the rows
     * for 16, 27, 28, 29 and 30, matches the sixth row and returns LayoutRes.page_22.
     * translate(17) matches nothing and returns 0.
     */
    public static int translate(int eventId) {
        return findMapping(eventId);
    }

    /**
     * Linear search over mappingTable, so the cost grows with the row count; a lookup of 1003, the
     * last row, compares against every row.
     */
    private static int findMapping(int eventId){
        // 0 is the result when no row matches, so callers must treat 0 as "no layout" rather than
        // as a real resource.
        int layOutId = 0;

        for(int i=0; i<mappingTable.length; i++){
            // Only column 0 is compared, and the break makes the first matching row win.
            if(eventId == mappingTable[i][0]){
                layOutId = mappingTable[i][1];
                break;
            }
        }

        return layOutId;
    }
}
