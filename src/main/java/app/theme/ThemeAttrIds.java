/*
 * Holds fixed tables of int ids, each a public static final array, plus a long run of int
 * constants that act as zero-based positions within such arrays. The class has no methods and no
 * changing state, so there is no call order to keep. The one rule is that a position constant must
 * be used with an array longer than its value. Many ids recur across arrays at different
 * positions, so a position that fits one array does not pick the same id from another. The
 * constants are compile-time constants, so Java copies their values into each class that uses
 * them, and a changed value takes effect there only after that class is recompiled.
 */
package app.theme;

// Styleable attribute id arrays and the indices of attributes within them.
public final class ThemeAttrIds {
  /**
   * 29 entries in ascending order, so indexes 0 to 28 are valid. The id 2130969011 sits at index
   * 12 here, at index 3 in STYLEABLE_k and at index 1 in STYLEABLE_T, so a position must be paired
   * with the array it was taken from. As with each array here, final fixes only the reference. The
   * elements can still be written, so readers must treat the contents as read-only.
   */
  public static final int[] STYLEABLE_a = {
    2130968666,
    2130968674,
    2130968675,
    2130968896,
    2130968897,
    2130968898,
    2130968899,
    2130968900,
    2130968901,
    2130968944,
    2130968975,
    2130968976,
    2130969011,
    2130969115,
    2130969122,
    2130969130,
    2130969131,
    2130969136,
    2130969167,
    2130969187,
    2130969343,
    2130969465,
    2130969540,
    2130969551,
    2130969552,
    2130969762,
    2130969766,
    2130969876,
    2130969888
  };

  /**
   * A single entry, so index 0 is the only valid position. Its value 16842931 also opens
   * STYLEABLE_l2 and STYLEABLE_m3 at index 0.
   */
  public static final int[] STYLEABLE_b = {
    16842931
  };

  /**
   * The single entry 16843071 recurs at index 0 of STYLEABLE_z0, at index 11 of STYLEABLE_g2 and
   * STYLEABLE_j2, and at index 3 of STYLEABLE_p7 and STYLEABLE_G8. The position of one id depends
   * entirely on which array holds it.
   */
  public static final int[] STYLEABLE_c = {
    16843071
  };

  /**
   * Has no entries, so its length is zero and no position constant is in range for it. Reading any
   * element throws ArrayIndexOutOfBoundsException. Only its length, or a loop over it that runs
   * zero times, is usable.
   */
  public static final int[] STYLEABLE_d = {
  };

  /**
   * Six entries, most of them also in STYLEABLE_a. The values 2130968666 and 2130968674 keep
   * indexes 0 and 1 in both arrays. Index 2 here holds 2130968841, which STYLEABLE_a lacks.
   * Because of that, 2130969115, 2130969766 and 2130969888 move from indexes 13, 26 and 28 in
   * STYLEABLE_a to 3, 4 and 5 here. Reusing a STYLEABLE_a position against this array would read a
   * different id or run past its end.
   */
  public static final int[] STYLEABLE_e = {
    2130968666,
    2130968674,
    2130968841,
    2130969115,
    2130969766,
    2130969888
  };

  /**
   * Two entries, indexes 0 and 1.
   */
  public static final int[] STYLEABLE_f = {
    2130969036,
    2130969174
  };

  /**
   * Eight entries. Index 0 holds one value near 16.8 million, followed by seven values near 2.13
   * billion in ascending order. STYLEABLE_x, STYLEABLE_y and STYLEABLE_k also put their smaller
   * values first.
   */
  public static final int[] STYLEABLE_g = {
    16842994,
    2130968744,
    2130968745,
    2130969331,
    2130969332,
    2130969460,
    2130969700,
    2130969712
  };

  /**
   * Six entries that match STYLEABLE_p6 value for value and in the same order. They are still two
   * separate array objects, so == between them is false while Arrays.equals is true. An element
   * written into one is not seen through the other.
   */
  public static final int[] STYLEABLE_h = {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };

  /**
   * Two entries. Its second value, 16843161, is at index 1 here but at index 0 as the first entry
   * of STYLEABLE_j and the only entry of STYLEABLE_q6.
   */
  public static final int[] STYLEABLE_i = {
    16842960,
    16843161
  };

  /**
   * Four entries, all near 16.8 million; index 0 repeats the last entry of STYLEABLE_i.
   */
  public static final int[] STYLEABLE_j = {
    16843161,
    16843849,
    16843850,
    16843851
  };

  /**
   * Eight entries: three smaller values come first, then five larger ones in ascending order. That
   * puts the id 2130969011 at index 3, right after the three smaller values.
   */
  public static final int[] STYLEABLE_k = {
    16842964,
    16843919,
    16844096,
    2130969011,
    2130969037,
    2130969321,
    2130969322,
    2130969754
  };

  /**
   * Four entries, all near 2.13 billion, at indexes 0 to 3.
   */
  public static final int[] STYLEABLE_t = {
    2130969746,
    2130969747,
    2130969750,
    2130969751
  };

  /**
   * Two consecutive values, 2130969317 and 2130969318, so for both the index equals the value
   * minus 2130969317.
   */
  public static final int[] STYLEABLE_u = {
    2130969317,
    2130969318
  };

  /**
   * Four entries: one smaller value at index 0, then three larger ones at 1 to 3.
   */
  public static final int[] STYLEABLE_x = {
    16843033,
    2130969736,
    2130969873,
    2130969875
  };

  /**
   * Has the same shape and length as STYLEABLE_x, one smaller value and three larger, but none of
   * the four values is shared with it. The two arrays are not interchangeable.
   */
  public static final int[] STYLEABLE_y = {
    16843074,
    2130969868,
    2130969869,
    2130969870
  };

  /**
   * Seven entries, all near 16.8 million. Its first value, 16842804, also opens STYLEABLE_A,
   * STYLEABLE_B0, STYLEABLE_K4, STYLEABLE_B8 and STYLEABLE_G8. Index 0 therefore picks the same id
   * in all six arrays, while their later positions differ.
   */
  public static final int[] STYLEABLE_z = {
    16842804,
    16843117,
    16843118,
    16843119,
    16843120,
    16843666,
    16843667
  };

  /**
   * 22 entries. Index 0 is the smaller value 16842804, and indexes 1 to 21 are larger ones. The
   * consecutive run 2130968659 to 2130968663 fills indexes 1 to 5, so for those five the index
   * equals the value minus 2130968658.
   */
  public static final int[] STYLEABLE_A = {
    16842804,
    2130968659,
    2130968660,
    2130968661,
    2130968662,
    2130968663,
    2130968994,
    2130968995,
    2130968996,
    2130968997,
    2130968999,
    2130969000,
    2130969001,
    2130969002,
    2130969014,
    2130969066,
    2130969090,
    2130969099,
    2130969233,
    2130969324,
    2130969810,
    2130969844
  };

  /**
   * 127 entries, the longest array here, so indexes 0 to 126 are valid. Two smaller values come
   * first, which shifts every larger value up by two; 2130968583 sits at index 2. Inserting or
   * removing an entry moves each later position, so any position constant used with this array
   * would have to move with it.
   */
  public static final int[] STYLEABLE_B = {
    16842839,
    16842926,
    2130968583,
    2130968584,
    2130968585,
    2130968586,
    2130968587,
    2130968588,
    2130968589,
    2130968590,
    2130968591,
    2130968592,
    2130968593,
    2130968594,
    2130968595,
    2130968597,
    2130968598,
    2130968599,
    2130968600,
    2130968601,
    2130968602,
    2130968603,
    2130968604,
    2130968605,
    2130968606,
    2130968607,
    2130968608,
    2130968609,
    2130968610,
    2130968611,
    2130968612,
    2130968613,
    2130968614,
    2130968615,
    2130968620,
    2130968631,
    2130968632,
    2130968633,
    2130968634,
    2130968658,
    2130968705,
    2130968737,
    2130968738,
    2130968739,
    2130968740,
    2130968741,
    2130968747,
    2130968748,
    2130968789,
    2130968798,
    2130968849,
    2130968850,
    2130968851,
    2130968852,
    2130968853,
    2130968854,
    2130968855,
    2130968862,
    2130968863,
    2130968870,
    2130968912,
    2130968972,
    2130968973,
    2130968974,
    2130968981,
    2130968985,
    2130969004,
    2130969005,
    2130969007,
    2130969008,
    2130969010,
    2130969130,
    2130969160,
    2130969327,
    2130969328,
    2130969329,
    2130969330,
    2130969333,
    2130969334,
    2130969335,
    2130969336,
    2130969337,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969501,
    2130969502,
    2130969503,
    2130969539,
    2130969541,
    2130969574,
    2130969577,
    2130969578,
    2130969579,
    2130969638,
    2130969647,
    2130969648,
    2130969649,
    2130969723,
    2130969724,
    2130969775,
    2130969821,
    2130969823,
    2130969824,
    2130969825,
    2130969827,
    2130969828,
    2130969829,
    2130969830,
    2130969838,
    2130969839,
    2130969891,
    2130969892,
    2130969894,
    2130969895,
    2130969948,
    2130969963,
    2130969964,
    2130969965,
    2130969966,
    2130969967,
    2130969968,
    2130969969,
    2130969970,
    2130969971,
    2130969972
  };

  /**
   * Seven entries, all larger values, at indexes 0 to 6.
   */
  public static final int[] STYLEABLE_C = {
    2130968668,
    2130968679,
    2130968681,
    2130969133,
    2130969404,
    2130969481,
    2130969947
  };

  /**
   * Nine entries: one smaller value at index 0, then eight larger ones at 1 to 8.
   */
  public static final int[] STYLEABLE_K = {
    16843065,
    2130969120,
    2130969169,
    2130969420,
    2130969690,
    2130969692,
    2130969903,
    2130969906,
    2130969908
  };

  /**
   * 11 entries, with 2130969011 at index 1. Its last three, 2130969494, 2130969496 and 2130969497
   * at indexes 8 to 10, are also the first three of STYLEABLE_b3, where they sit at 0 to 2.
   */
  public static final int[] STYLEABLE_T = {
    2130968676,
    2130969011,
    2130969049,
    2130969050,
    2130969051,
    2130969052,
    2130969053,
    2130969123,
    2130969494,
    2130969496,
    2130969497
  };

  /**
   * One entry, valid only at index 0.
   */
  public static final int[] STYLEABLE_f0 = {
    2130969182
  };

  /**
   * 18 entries. Indexes 12 to 15 hold exactly the four values of STYLEABLE_b3 in the same order,
   * so index i there maps to i + 12 here. Indexes 16 and 17 hold the two values of STYLEABLE_D4,
   * so the offset for that pair is 16.
   */
  public static final int[] STYLEABLE_g0 = {
    16843039,
    16843840,
    2130968676,
    2130968690,
    2130968691,
    2130968692,
    2130968693,
    2130968694,
    2130968696,
    2130968697,
    2130968698,
    2130969108,
    2130969494,
    2130969496,
    2130969497,
    2130969500,
    2130969661,
    2130969664
  };

  public static final int[] STYLEABLE_y0 = {
    2130968638
  };

  /**
   * 13 entries. The two smaller values 16843071 and 16843072 sit at 0 and 1, followed by eleven
   * larger ones at 2 to 12.
   */
  public static final int[] STYLEABLE_z0 = {
    16843071,
    16843072,
    2130968763,
    2130968765,
    2130968766,
    2130968769,
    2130968770,
    2130968773,
    2130968902,
    2130968903,
    2130968905,
    2130968906,
    2130968908
  };

  /**
   * 42 entries, indexes 0 to 41. Seven smaller values come first, then thirty larger ones. That
   * places the STYLEABLE_D4 pair 2130969661 and 2130969664 at 37 and 38 here, while in
   * STYLEABLE_g0 the same pair sits at 16 and 17.
   */
  public static final int[] STYLEABLE_B0 = {
    16842804,
    16842901,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968792,
    2130968793,
    2130968796,
    2130968797,
    2130968799,
    2130968800,
    2130968801,
    2130968803,
    2130968804,
    2130968805,
    2130968806,
    2130968807,
    2130968808,
    2130968809,
    2130968814,
    2130968815,
    2130968816,
    2130968818,
    2130968834,
    2130968835,
    2130968836,
    2130968837,
    2130968838,
    2130968839,
    2130968840,
    2130969024,
    2130969121,
    2130969137,
    2130969141,
    2130969616,
    2130969661,
    2130969664,
    2130969697,
    2130969840,
    2130969849
  };

  /**
   * Seven entries. Two of the three values of STYLEABLE_P3, 2130969650 and 2130969714, appear here
   * at indexes 4 and 6. The third, 2130968790, does not appear, so the two arrays cannot share
   * positions.
   */
  public static final int[] STYLEABLE_q1 = {
    2130968791,
    2130968810,
    2130968811,
    2130968812,
    2130969650,
    2130969713,
    2130969714
  };

  public static final int[] STYLEABLE_y1 = {
    2130969170,
    2130969172,
    2130969173
  };

  public static final int[] STYLEABLE_z1 = {
    2130968830,
    2130968833
  };

  /**
   * Three entries. Its middle value, 2130969395 at index 1, is the single entry of STYLEABLE_k5,
   * where it sits at index 0.
   */
  public static final int[] STYLEABLE_C1 = {
    2130968831,
    2130969395,
    2130969651
  };

  /**
   * 20 entries. Indexes 3 to 9 hold the consecutive values 2130969039 to 2130969045, so over that
   * run the index equals the value minus 2130969036. The next value, 2130969048 at index 10,
   * breaks the run.
   */
  public static final int[] STYLEABLE_G1 = {
    2130968845,
    2130968846,
    2130968910,
    2130969039,
    2130969040,
    2130969041,
    2130969042,
    2130969043,
    2130969044,
    2130969045,
    2130969048,
    2130969101,
    2130969409,
    2130969626,
    2130969628,
    2130969755,
    2130969876,
    2130969878,
    2130969879,
    2130969890
  };

  /**
   * Two consecutive values, 2130969247 and 2130969248.
   */
  public static final int[] STYLEABLE_b2 = {
    2130969247,
    2130969248
  };

  /**
   * Five entries: three smaller values, then two larger ones. Its first value, 16843173, is also
   * index 0 of STYLEABLE_Z2.
   */
  public static final int[] STYLEABLE_e2 = {
    16843173,
    16843551,
    16844359,
    2130968640,
    2130969227
  };

  /**
   * Four entries. The value 2130968750 at index 3 is also the first entry of STYLEABLE_x4 and
   * STYLEABLE_A4.
   */
  public static final int[] STYLEABLE_f2 = {
    16843015,
    2130968742,
    2130968750,
    2130968751
  };

  /**
   * 124 entries, indexes 0 to 123: 27 smaller values at 0 to 26, then 97 larger ones. It shares
   * most of its values with STYLEABLE_j2 and STYLEABLE_h2 but not their positions, so a position
   * from one of the three must not be applied to another.
   */
  public static final int[] STYLEABLE_g2 = {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968645,
    2130968646,
    2130968685,
    2130968686,
    2130968687,
    2130968785,
    2130968891,
    2130968892,
    2130968992,
    2130969070,
    2130969071,
    2130969072,
    2130969073,
    2130969074,
    2130969075,
    2130969076,
    2130969077,
    2130969078,
    2130969079,
    2130969080,
    2130969081,
    2130969082,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969111,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969282,
    2130969283,
    2130969284,
    2130969285,
    2130969286,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969291,
    2130969292,
    2130969293,
    2130969294,
    2130969296,
    2130969297,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969310,
    2130969320,
    2130969454,
    2130969455,
    2130969511,
    2130969523,
    2130969532,
    2130969568,
    2130969569,
    2130969570,
    2130969911,
    2130969913,
    2130969915,
    2130969953
  };

  /**
   * 115 entries, indexes 0 to 114, with 25 smaller values first. Index 1 here is 16842965, while
   * in STYLEABLE_g2 it is 16842960, so positions in the two arrays disagree from index 1 on.
   */
  public static final int[] STYLEABLE_h2 = {
    16842948,
    16842965,
    16842966,
    16842967,
    16842968,
    16842969,
    16842972,
    16842996,
    16842997,
    16842998,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843699,
    16843700,
    16843701,
    16843702,
    16843840,
    16844091,
    16844092,
    2130968685,
    2130968686,
    2130968687,
    2130968785,
    2130968822,
    2130968823,
    2130968824,
    2130968825,
    2130968826,
    2130968888,
    2130968891,
    2130968892,
    2130969070,
    2130969071,
    2130969072,
    2130969073,
    2130969074,
    2130969075,
    2130969076,
    2130969077,
    2130969078,
    2130969079,
    2130969080,
    2130969081,
    2130969082,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969111,
    2130969240,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969282,
    2130969283,
    2130969284,
    2130969285,
    2130969286,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969291,
    2130969292,
    2130969293,
    2130969294,
    2130969296,
    2130969297,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969310,
    2130969315,
    2130969320
  };

  public static final int[] STYLEABLE_i2 = {
    2130968894,
    2130969528
  };

  /**
   * 122 entries, indexes 0 to 121. It matches STYLEABLE_g2 through index 12, then inserts 16843189
   * and 16843190 at 13 and 14. So 16843551, which is index 13 in STYLEABLE_g2, is index 15 here.
   * Later differences shift positions further; for example, this array has no 2130969267, which
   * STYLEABLE_g2 does have.
   */
  public static final int[] STYLEABLE_j2 = {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843189,
    16843190,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968645,
    2130968646,
    2130968685,
    2130968686,
    2130968687,
    2130968785,
    2130968887,
    2130968891,
    2130968892,
    2130968968,
    2130968992,
    2130969070,
    2130969071,
    2130969072,
    2130969073,
    2130969074,
    2130969075,
    2130969076,
    2130969077,
    2130969078,
    2130969079,
    2130969080,
    2130969081,
    2130969082,
    2130969084,
    2130969085,
    2130969086,
    2130969087,
    2130969088,
    2130969111,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969282,
    2130969283,
    2130969284,
    2130969285,
    2130969286,
    2130969287,
    2130969288,
    2130969289,
    2130969291,
    2130969292,
    2130969293,
    2130969294,
    2130969296,
    2130969297,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969310,
    2130969320,
    2130969454,
    2130969455,
    2130969511,
    2130969523,
    2130969532,
    2130969570,
    2130969913,
    2130969915
  };

  public static final int[] STYLEABLE_k2 = {
    2130969208,
    2130969753
  };

  /**
   * Seven entries; 16842931 at index 0 is also the lone entry of STYLEABLE_b.
   */
  public static final int[] STYLEABLE_l2 = {
    16842931,
    2130969244,
    2130969245,
    2130969246,
    2130969295,
    2130969308,
    2130969309
  };

  /**
   * 11 entries. Indexes 1 to 6 hold the consecutive values 2130968938 to 2130968943. The next
   * value in that sequence, 2130968944, appears in STYLEABLE_a but not here, so 2130968945 lands
   * at index 7.
   */
  public static final int[] STYLEABLE_m2 = {
    2130968656,
    2130968938,
    2130968939,
    2130968940,
    2130968941,
    2130968942,
    2130968943,
    2130968945,
    2130968946,
    2130968947,
    2130969415
  };

  /**
   * Eight entries, indexes 0 to 7.
   */
  public static final int[] STYLEABLE_n2 = {
    2130968654,
    2130968655,
    2130968682,
    2130968848,
    2130968998,
    2130969107,
    2130969722,
    2130969856
  };

  /**
   * Six entries, with 2130969011 at index 1 and 2130969697 at index 4.
   */
  public static final int[] STYLEABLE_o2 = {
    2130968844,
    2130969011,
    2130969046,
    2130969121,
    2130969697,
    2130969710
  };

  /**
   * Two entries; its first value, 2130968688, is the single entry of STYLEABLE_N2.
   */
  public static final int[] STYLEABLE_u2 = {
    2130968688,
    2130968689
  };

  /**
   * 17 entries: one smaller value at index 0, then sixteen larger ones. The STYLEABLE_D4 pair
   * 2130969661 and 2130969664 sits at 13 and 14.
   */
  public static final int[] STYLEABLE_x2 = {
    16842766,
    2130968676,
    2130968677,
    2130968704,
    2130969011,
    2130969024,
    2130969054,
    2130969055,
    2130969121,
    2130969134,
    2130969407,
    2130969547,
    2130969616,
    2130969661,
    2130969664,
    2130969697,
    2130969938
  };

  public static final int[] STYLEABLE_N2 = {
    2130968688
  };

  public static final int[] STYLEABLE_P2 = {
    2130969196,
    2130969325
  };

  /**
   * Seven consecutive values, 2130969091 to 2130969097, so each index equals the value minus
   * 2130969091; for example, 2130969094 is at index 3.
   */
  public static final int[] STYLEABLE_S2 = {
    2130969091,
    2130969092,
    2130969093,
    2130969094,
    2130969095,
    2130969096,
    2130969097
  };

  /**
   * Ten entries: five smaller values at 0 to 4, then five larger ones at 5 to 9.
   */
  public static final int[] STYLEABLE_T2 = {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969089,
    2130969098,
    2130969099,
    2130969100,
    2130969922
  };

  /**
   * Three entries: two smaller values, then one larger at index 2.
   */
  public static final int[] STYLEABLE_U2 = {
    16843017,
    16843264,
    2130969102
  };

  /**
   * 12 entries, all near 16.8 million, at indexes 0 to 11.
   */
  public static final int[] STYLEABLE_Y2 = {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };

  /**
   * Two entries; 16843173 at index 0 is also index 0 of STYLEABLE_e2.
   */
  public static final int[] STYLEABLE_Z2 = {
    16843173,
    16844052
  };

  /**
   * 14 entries, all larger values, at indexes 0 to 13.
   */
  public static final int[] STYLEABLE_a3 = {
    2130968642,
    2130968699,
    2130968735,
    2130968911,
    2130968934,
    2130969161,
    2130969162,
    2130969163,
    2130969165,
    2130969492,
    2130969618,
    2130969619,
    2130969621,
    2130969956
  };

  /**
   * Four entries, found in the same order at indexes 12 to 15 of STYLEABLE_g0. The first three
   * also end STYLEABLE_T.
   */
  public static final int[] STYLEABLE_b3 = {
    2130969494,
    2130969496,
    2130969497,
    2130969500
  };

  /**
   * 19 entries: twelve smaller values at 0 to 11, then seven larger ones at 12 to 18. Unlike
   * STYLEABLE_g3, it holds 16843552 and 16843553 at 1 and 2.
   */
  public static final int[] STYLEABLE_f3 = {
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968937,
    2130969105,
    2130969454,
    2130969456,
    2130969911,
    2130969913,
    2130969915
  };

  /**
   * 21 entries. Its first sixteen match STYLEABLE_i3 index for index. STYLEABLE_i3 then places
   * 2130969957 at 16, so 2130969958, which is index 16 here, is index 17 there. The value
   * 2130969962 at index 20 has no counterpart in STYLEABLE_i3.
   */
  public static final int[] STYLEABLE_g3 = {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968937,
    2130969105,
    2130969454,
    2130969456,
    2130969913,
    2130969915,
    2130969958,
    2130969959,
    2130969960,
    2130969961,
    2130969962
  };

  /**
   * 12 entries, all larger values. Indexes 6 to 9 hold the consecutive values 2130969518 to
   * 2130969521.
   */
  public static final int[] STYLEABLE_h3 = {
    2130968937,
    2130968992,
    2130969105,
    2130969206,
    2130969456,
    2130969511,
    2130969518,
    2130969519,
    2130969520,
    2130969521,
    2130969715,
    2130969913
  };

  /**
   * 21 entries, the same length as STYLEABLE_g3, yet the two arrays disagree from index 16 on
   * because of the extra value at 16.
   */
  public static final int[] STYLEABLE_i3 = {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968937,
    2130969105,
    2130969454,
    2130969456,
    2130969913,
    2130969915,
    2130969957,
    2130969958,
    2130969959,
    2130969960,
    2130969961
  };

  /**
   * 13 entries, all larger values, at indexes 0 to 12.
   */
  public static final int[] STYLEABLE_j3 = {
    2130969105,
    2130969456,
    2130969457,
    2130969458,
    2130969483,
    2130969485,
    2130969486,
    2130969917,
    2130969918,
    2130969919,
    2130969950,
    2130969951,
    2130969952
  };

  /**
   * 76 entries, indexes 0 to 75: nine smaller values, then 67 larger ones. Indexes 16 to 49 hold
   * the consecutive run 2130969249 to 2130969282, so over that run the index equals the value
   * minus 2130969233. The array has no 2130969283, so 2130969284 is index 50.
   */
  public static final int[] STYLEABLE_k3 = {
    16842948,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843701,
    16843702,
    2130968685,
    2130968686,
    2130968687,
    2130968785,
    2130968891,
    2130968892,
    2130969111,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969282,
    2130969284,
    2130969285,
    2130969286,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969291,
    2130969292,
    2130969293,
    2130969294,
    2130969296,
    2130969297,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969310,
    2130969320,
    2130969406,
    2130969411,
    2130969419,
    2130969423
  };

  /**
   * Nine entries: five smaller values, then four larger ones.
   */
  public static final int[] STYLEABLE_l3 = {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130968976,
    2130968983,
    2130969412,
    2130969696
  };

  /**
   * Four entries, all smaller values; 16842931 at index 0 is also the only entry of STYLEABLE_b.
   */
  public static final int[] STYLEABLE_m3 = {
    16842931,
    16842996,
    16842997,
    16843137
  };

  public static final int[] STYLEABLE_n3 = {
    2130969166,
    2130969171
  };

  public static final int[] STYLEABLE_q3 = {
    16843436,
    16843437
  };

  /**
   * Four consecutive values, 2130968669 to 2130968672, so the index equals the value minus
   * 2130968669.
   */
  public static final int[] STYLEABLE_r3 = {
    2130968669,
    2130968670,
    2130968671,
    2130968672
  };

  /**
   * Five consecutive values, 2130969372 to 2130969376, at indexes 0 to 4.
   */
  public static final int[] STYLEABLE_s3 = {
    2130969372,
    2130969373,
    2130969374,
    2130969375,
    2130969376
  };

  /**
   * One entry, 16843296, which also sits at index 2 of STYLEABLE_u5.
   */
  public static final int[] STYLEABLE_t3 = {
    16843296
  };

  /**
   * 21 entries: six smaller values, then fifteen larger ones. Indexes 1 to 4 hold 16843191 to
   * 16843194, the same four that open STYLEABLE_c4 at 0 to 3, so over those four this array is one
   * position ahead.
   */
  public static final int[] STYLEABLE_v3 = {
    16842964,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968676,
    2130968677,
    2130968920,
    2130969011,
    2130969136,
    2130969138,
    2130969139,
    2130969140,
    2130969142,
    2130969143,
    2130969616,
    2130969661,
    2130969664,
    2130969756,
    2130969758
  };

  /**
   * Three entries, two of which also appear in STYLEABLE_q1 at other positions.
   */
  public static final int[] STYLEABLE_P3 = {
    2130968790,
    2130969650,
    2130969714
  };

  /**
   * Ten entries; indexes 1 to 4 hold the consecutive values 2130968954 to 2130968957.
   */
  public static final int[] STYLEABLE_T3 = {
    16843277,
    2130968954,
    2130968955,
    2130968956,
    2130968957,
    2130969470,
    2130969576,
    2130969978,
    2130969979,
    2130969980
  };

  public static final int[] STYLEABLE_c4 = {
    16843191,
    16843192,
    16843193,
    16843194,
    2130969180,
    2130969189,
    2130969190,
    2130969197,
    2130969198,
    2130969202
  };

  /**
   * 12 entries. The STYLEABLE_D4 pair sits at 7 and 8, and 2130969748, 2130969756 and 2130969758
   * follow at 9 to 11.
   */
  public static final int[] STYLEABLE_n4 = {
    16843237,
    2130968767,
    2130968792,
    2130968794,
    2130968795,
    2130968796,
    2130969616,
    2130969661,
    2130969664,
    2130969748,
    2130969756,
    2130969758
  };

  /**
   * Two entries, identical in value and order to STYLEABLE_A4 but a separate array object.
   */
  public static final int[] STYLEABLE_x4 = {
    2130968750,
    2130969939
  };

  /**
   * Has the same contents as STYLEABLE_x4. Its second value, 2130969939, is also the lone entry of
   * STYLEABLE_t6.
   */
  public static final int[] STYLEABLE_A4 = {
    2130968750,
    2130969939
  };

  /**
   * Two entries, a pair that recurs in other arrays at different offsets: 16 and 17 in
   * STYLEABLE_g0, 37 and 38 in STYLEABLE_B0, 13 and 14 in STYLEABLE_x2, and 7 and 8 in
   * STYLEABLE_n4.
   */
  public static final int[] STYLEABLE_D4 = {
    2130969661,
    2130969664
  };

  /**
   * Three entries. It differs from STYLEABLE_K4 only at index 0, so indexes 1 and 2 read the same
   * ids from either array.
   */
  public static final int[] STYLEABLE_G4 = {
    16843958,
    16844159,
    2130969324
  };

  public static final int[] STYLEABLE_K4 = {
    16842804,
    16844159,
    2130969324
  };

  public static final int[] STYLEABLE_O4 = {
    2130968832,
    2130969207
  };

  public static final int[] STYLEABLE_P4 = {
    2130969464,
    2130969763,
    2130969877
  };

  /**
   * Six entries, all smaller values. The value 16843156 is index 2 here but index 4 in
   * STYLEABLE_U4. The last value here, 16843232, does not appear in STYLEABLE_U4 at all.
   */
  public static final int[] STYLEABLE_T4 = {
    16842766,
    16842960,
    16843156,
    16843230,
    16843231,
    16843232
  };

  /**
   * 23 entries: thirteen smaller values at 0 to 12, then ten larger ones at 13 to 22.
   */
  public static final int[] STYLEABLE_U4 = {
    16842754,
    16842766,
    16842960,
    16843014,
    16843156,
    16843230,
    16843231,
    16843233,
    16843234,
    16843235,
    16843236,
    16843237,
    16843375,
    2130968596,
    2130968616,
    2130968618,
    2130968641,
    2130968895,
    2130969142,
    2130969143,
    2130969482,
    2130969691,
    2130969897
  };

  /**
   * Nine entries; indexes 1 to 6 hold the consecutive values 16843052 to 16843057.
   */
  public static final int[] STYLEABLE_V4 = {
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    2130969546,
    2130969759
  };

  /**
   * Six consecutive values, 2130969424 to 2130969429, so the index equals the value minus
   * 2130969424.
   */
  public static final int[] STYLEABLE_W4 = {
    2130969424,
    2130969425,
    2130969426,
    2130969427,
    2130969428,
    2130969429
  };

  public static final int[] STYLEABLE_X4 = {
    2130968645,
    2130968646,
    2130968992,
    2130969453,
    2130969455,
    2130969511,
    2130969568,
    2130969569,
    2130969570,
    2130969913
  };

  public static final int[] STYLEABLE_Y4 = {
    2130969484,
    2130969487
  };

  public static final int[] STYLEABLE_Z4 = {
    2130968651,
    2130968936,
    2130969240,
    2130969431,
    2130969454,
    2130969698
  };

  public static final int[] STYLEABLE_a5 = {
    2130968958,
    2130969241
  };

  /**
   * Three consecutive values, 2130969806 to 2130969808.
   */
  public static final int[] STYLEABLE_b5 = {
    2130969806,
    2130969807,
    2130969808
  };

  public static final int[] STYLEABLE_c5 = {
    2130968676,
    2130969011,
    2130969179,
    2130969184,
    2130969185,
    2130969188,
    2130969200,
    2130969201,
    2130969202,
    2130969232,
    2130969413
  };

  public static final int[] STYLEABLE_d5 = {
    2130969114,
    2130969414
  };

  /**
   * 23 entries: three smaller values, then twenty larger ones, with the STYLEABLE_D4 pair closing
   * the array at 21 and 22.
   */
  public static final int[] STYLEABLE_e5 = {
    16842964,
    16842973,
    16843039,
    2130969011,
    2130969114,
    2130969179,
    2130969181,
    2130969183,
    2130969184,
    2130969185,
    2130969186,
    2130969189,
    2130969190,
    2130969191,
    2130969192,
    2130969193,
    2130969194,
    2130969195,
    2130969199,
    2130969202,
    2130969413,
    2130969661,
    2130969664
  };

  public static final int[] STYLEABLE_f5 = {
    2130968829,
    2130969804
  };

  /**
   * 19 entries. Indexes 11 to 15 hold the consecutive values 2130969731 to 2130969735, and indexes
   * 16 to 18 hold 2130969898 to 2130969900.
   */
  public static final int[] STYLEABLE_g5 = {
    2130968657,
    2130968989,
    2130968990,
    2130968991,
    2130969323,
    2130969401,
    2130969410,
    2130969459,
    2130969468,
    2130969489,
    2130969617,
    2130969731,
    2130969732,
    2130969733,
    2130969734,
    2130969735,
    2130969898,
    2130969899,
    2130969900
  };

  public static final int[] STYLEABLE_h5 = {
    16843126,
    16843465,
    2130969491
  };

  public static final int[] STYLEABLE_i5 = {
    2130969745
  };

  public static final int[] STYLEABLE_j5 = {
    16842972,
    16843551,
    2130969283,
    2130969454,
    2130969953
  };

  public static final int[] STYLEABLE_k5 = {
    2130969395
  };

  public static final int[] STYLEABLE_m5 = {
    2130969421,
    2130969946
  };

  public static final int[] STYLEABLE_p5 = {
    2130969493,
    2130969499
  };

  /**
   * 12 entries: three smaller values, then nine larger ones. Indexes 3 to 7 hold the consecutive
   * values 2130969056 to 2130969060.
   */
  public static final int[] STYLEABLE_q5 = {
    16842948,
    16842987,
    16842993,
    2130969056,
    2130969057,
    2130969058,
    2130969059,
    2130969060,
    2130969242,
    2130969615,
    2130969721,
    2130969737
  };

  public static final int[] STYLEABLE_r5 = {
    2130969176
  };

  public static final int[] STYLEABLE_s5 = {
    2130968695
  };

  /**
   * 17 entries: four smaller values at 0 to 3, then thirteen larger ones at 4 to 16.
   */
  public static final int[] STYLEABLE_u5 = {
    16842970,
    16843039,
    16843296,
    16843364,
    2130968834,
    2130968885,
    2130968962,
    2130969109,
    2130969144,
    2130969239,
    2130969571,
    2130969572,
    2130969635,
    2130969636,
    2130969760,
    2130969770,
    2130969954
  };

  /**
   * Ten entries covering 2130968915 to 2130968925 except 2130968920, which sits at index 8 of
   * STYLEABLE_v3 instead. Because that value is skipped here, the index equals the value minus
   * 2130968915 up to index 4 and the value minus 2130968916 from index 5 on.
   */
  public static final int[] STYLEABLE_v5 = {
    2130968915,
    2130968916,
    2130968917,
    2130968918,
    2130968919,
    2130968921,
    2130968922,
    2130968923,
    2130968924,
    2130968925
  };

  /**
   * 11 entries; indexes 0 to 6 hold the consecutive values 2130968902 to 2130968908. Five of those
   * seven also appear in STYLEABLE_z0, at 8 to 12 there.
   */
  public static final int[] STYLEABLE_G5 = {
    2130968902,
    2130968903,
    2130968904,
    2130968905,
    2130968906,
    2130968907,
    2130968908,
    2130969661,
    2130969664,
    2130969756,
    2130969758
  };

  /**
   * 22 entries: five smaller values, then seventeen larger ones.
   */
  public static final int[] STYLEABLE_H5 = {
    16842766,
    16842788,
    16843078,
    16843486,
    16843487,
    2130969112,
    2130969113,
    2130969229,
    2130969231,
    2130969857,
    2130969858,
    2130969859,
    2130969860,
    2130969861,
    2130969865,
    2130969866,
    2130969867,
    2130969871,
    2130969903,
    2130969904,
    2130969905,
    2130969907
  };

  /**
   * Three consecutive values, 2130969717 to 2130969719.
   */
  public static final int[] STYLEABLE_d6 = {
    2130969717,
    2130969718,
    2130969719
  };

  public static final int[] STYLEABLE_e6 = {
    16843039,
    2130968617,
    2130968647,
    2130968673,
    2130968676,
    2130968677,
    2130969011,
    2130969402
  };

  public static final int[] STYLEABLE_n6 = {
    16842930,
    16843126,
    16843131,
    16843362,
    2130969540
  };

  public static final int[] STYLEABLE_o6 = {
    16842960,
    2130968893
  };

  /**
   * Holds the same six values in the same order as STYLEABLE_h, as a separate array object.
   */
  public static final int[] STYLEABLE_p6 = {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };

  public static final int[] STYLEABLE_q6 = {
    16843161
  };

  public static final int[] STYLEABLE_r6 = {
    2130968963
  };

  public static final int[] STYLEABLE_s6 = {
    16843044,
    16843045,
    16843074,
    2130969699,
    2130969730,
    2130969773,
    2130969774,
    2130969776,
    2130969862,
    2130969863,
    2130969864,
    2130969902,
    2130969909,
    2130969910
  };

  public static final int[] STYLEABLE_t6 = {
    2130969939
  };

  public static final int[] STYLEABLE_u6 = {
    16842754,
    16842994,
    16843087
  };

  /**
   * 26 entries running from 2130969777 to 2130969803 with 2130969800 skipped. So the index equals
   * the value minus 2130969777 up to index 22, and 2130969801 lands at index 23 rather than 24.
   */
  public static final int[] STYLEABLE_y6 = {
    2130969777,
    2130969778,
    2130969779,
    2130969780,
    2130969781,
    2130969782,
    2130969783,
    2130969784,
    2130969785,
    2130969786,
    2130969787,
    2130969788,
    2130969789,
    2130969790,
    2130969791,
    2130969792,
    2130969793,
    2130969794,
    2130969795,
    2130969796,
    2130969797,
    2130969798,
    2130969799,
    2130969801,
    2130969802,
    2130969803
  };

  /**
   * 16 entries: twelve smaller values, then four larger ones. All four larger values also appear
   * in STYLEABLE_A, at indexes 16, 17, 20 and 21.
   */
  public static final int[] STYLEABLE_Z6 = {
    16842901,
    16842902,
    16842903,
    16842904,
    16842906,
    16842907,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    16844165,
    2130969090,
    2130969099,
    2130969810,
    2130969844
  };

  public static final int[] STYLEABLE_n7 = {
    2130969842
  };

  /**
   * 65 entries, so indexes 0 to 64 are valid and 64 is the last slot. Five smaller values come
   * first.
   */
  public static final int[] STYLEABLE_p7 = {
    16842766,
    16842906,
    16843039,
    16843071,
    16843088,
    2130968724,
    2130968725,
    2130968726,
    2130968727,
    2130968728,
    2130968729,
    2130968730,
    2130968731,
    2130968732,
    2130968733,
    2130968734,
    2130968928,
    2130968929,
    2130968930,
    2130968931,
    2130968932,
    2130968933,
    2130969016,
    2130969017,
    2130969018,
    2130969019,
    2130969020,
    2130969021,
    2130969027,
    2130969028,
    2130969029,
    2130969030,
    2130969031,
    2130969033,
    2130969034,
    2130969038,
    2130969116,
    2130969117,
    2130969118,
    2130969119,
    2130969126,
    2130969127,
    2130969128,
    2130969129,
    2130969506,
    2130969507,
    2130969508,
    2130969509,
    2130969510,
    2130969525,
    2130969526,
    2130969527,
    2130969543,
    2130969544,
    2130969545,
    2130969661,
    2130969664,
    2130969740,
    2130969741,
    2130969742,
    2130969743,
    2130969744,
    2130969767,
    2130969768,
    2130969769
  };

  public static final int[] STYLEABLE_B8 = {
    16842804,
    2130969022,
    2130969023
  };

  /**
   * 30 entries: two smaller values, then 28 larger ones. Indexes 5 to 10 hold the consecutive
   * values 2130968896 to 2130968901, the same six that fill indexes 3 to 8 of STYLEABLE_a.
   */
  public static final int[] STYLEABLE_F8 = {
    16842927,
    16843072,
    2130968743,
    2130968842,
    2130968843,
    2130968896,
    2130968897,
    2130968898,
    2130968899,
    2130968900,
    2130968901,
    2130969343,
    2130969344,
    2130969403,
    2130969413,
    2130969462,
    2130969463,
    2130969540,
    2130969762,
    2130969764,
    2130969765,
    2130969876,
    2130969880,
    2130969881,
    2130969882,
    2130969883,
    2130969884,
    2130969885,
    2130969886,
    2130969887
  };

  /**
   * Seven entries: six smaller values, then one larger value at index 6.
   */
  public static final int[] STYLEABLE_G8 = {
    16842804,
    16842965,
    16842998,
    16843071,
    16843072,
    16843087,
    2130968676
  };

  /**
   * 12 entries: eleven smaller values, then 2130969911 at index 11.
   */
  public static final int[] STYLEABLE_O8 = {
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130969911
  };

  public static final int[] STYLEABLE_P8 = {
    16842960,
    2130968664,
    2130968889,
    2130968890,
    2130969006,
    2130969241,
    2130969451,
    2130969511,
    2130969738,
    2130969912,
    2130969914
  };

  /**
   * Five entries. Indexes 1 to 4 hold the consecutive values 2130969608 to 2130969611, and index
   * 0, 2130968893, is also index 1 of STYLEABLE_o6.
   */
  public static final int[] STYLEABLE_Q8 = {
    2130968893,
    2130969608,
    2130969609,
    2130969610,
    2130969611
  };

  public static final int[] STYLEABLE_R8 = {
    16842752,
    16842970,
    2130969495,
    2130969498,
    2130969854
  };

  /**
   * Three entries. The values 2130968676 and 2130968677 at 1 and 2 also sit side by side at 6 and
   * 7 of STYLEABLE_v3, at 1 and 2 of STYLEABLE_x2, and at 4 and 5 of STYLEABLE_e6.
   */
  public static final int[] STYLEABLE_S8 = {
    16842964,
    2130968676,
    2130968677
  };

  public static final int[] STYLEABLE_T8 = {
    16842948
  };

  public static final int[] STYLEABLE_U8 = {
    16842960,
    16842994,
    16842995
  };

  /**
   * Each ATTR_ value is a zero-based position, read as array[value], and is valid only with an
   * array whose length exceeds it. This value, 3, fits any array of four or more entries but not
   * STYLEABLE_b, STYLEABLE_f or STYLEABLE_d. As a static final int set from a literal, it is a
   * compile-time constant, so Java copies the number into each class that uses it. A new value
   * reaches those classes only when they are recompiled.
   */
  public static final int ATTR_A0 = 3;

  public static final int ATTR_A1 = 0;

  public static final int ATTR_A2 = 2;

  public static final int ATTR_A3 = 4;

  public static final int ATTR_A5 = 4;

  public static final int ATTR_A6 = 1;

  public static final int ATTR_A7 = 10;

  /**
   * 64 is the largest position in the class. Only STYLEABLE_B, STYLEABLE_g2, STYLEABLE_h2,
   * STYLEABLE_j2, STYLEABLE_k3 and STYLEABLE_p7 have a slot 64, and in STYLEABLE_p7, with exactly
   * 65 entries, it is the last slot.
   */
  public static final int ATTR_A8 = 64;

  public static final int ATTR_B1 = 1;

  public static final int ATTR_B2 = 3;

  public static final int ATTR_B3 = 5;

  public static final int ATTR_B4 = 0;

  public static final int ATTR_B5 = 5;

  public static final int ATTR_B6 = 2;

  public static final int ATTR_B7 = 11;

  public static final int ATTR_C0 = 0;

  public static final int ATTR_C2 = 4;

  public static final int ATTR_C3 = 6;

  public static final int ATTR_C4 = 1;

  public static final int ATTR_C5 = 6;

  public static final int ATTR_C6 = 3;

  public static final int ATTR_C7 = 12;

  public static final int ATTR_C8 = 0;

  /**
   * Zero, the first slot, is in range for each array here except STYLEABLE_d, which has no
   * entries.
   */
  public static final int ATTR_D = 0;

  public static final int ATTR_D0 = 1;

  public static final int ATTR_D1 = 0;

  public static final int ATTR_D2 = 5;

  public static final int ATTR_D3 = 7;

  public static final int ATTR_D5 = 7;

  public static final int ATTR_D6 = 4;

  public static final int ATTR_D7 = 13;

  public static final int ATTR_D8 = 1;

  public static final int ATTR_E = 1;

  public static final int ATTR_E0 = 3;

  public static final int ATTR_E1 = 1;

  public static final int ATTR_E2 = 6;

  public static final int ATTR_E3 = 8;

  public static final int ATTR_E4 = 0;

  public static final int ATTR_E5 = 8;

  public static final int ATTR_E6 = 5;

  public static final int ATTR_E7 = 14;

  public static final int ATTR_E8 = 2;

  public static final int ATTR_F = 2;

  public static final int ATTR_F0 = 4;

  public static final int ATTR_F1 = 2;

  public static final int ATTR_F2 = 7;

  public static final int ATTR_F3 = 9;

  public static final int ATTR_F4 = 1;

  public static final int ATTR_F5 = 9;

  public static final int ATTR_F6 = 6;

  public static final int ATTR_F7 = 15;

  public static final int ATTR_G = 3;

  public static final int ATTR_G0 = 5;

  public static final int ATTR_G2 = 8;

  public static final int ATTR_G3 = 10;

  public static final int ATTR_G6 = 7;

  public static final int ATTR_G7 = 16;

  public static final int ATTR_H = 4;

  public static final int ATTR_H0 = 6;

  public static final int ATTR_H1 = 0;

  public static final int ATTR_H2 = 9;

  public static final int ATTR_H3 = 11;

  public static final int ATTR_H4 = 0;

  public static final int ATTR_H6 = 8;

  public static final int ATTR_H7 = 17;

  public static final int ATTR_H8 = 0;

  public static final int ATTR_I = 5;

  public static final int ATTR_I0 = 7;

  public static final int ATTR_I1 = 1;

  public static final int ATTR_I2 = 10;

  public static final int ATTR_I3 = 12;

  public static final int ATTR_I4 = 1;

  public static final int ATTR_I5 = 0;

  public static final int ATTR_I6 = 9;

  public static final int ATTR_I7 = 18;

  public static final int ATTR_I8 = 1;

  public static final int ATTR_J = 6;

  public static final int ATTR_J0 = 8;

  public static final int ATTR_J1 = 2;

  public static final int ATTR_J2 = 11;

  public static final int ATTR_J3 = 13;

  public static final int ATTR_J4 = 2;

  public static final int ATTR_J5 = 2;

  public static final int ATTR_J6 = 10;

  public static final int ATTR_J7 = 19;

  public static final int ATTR_J8 = 2;

  public static final int ATTR_K0 = 9;

  public static final int ATTR_K1 = 3;

  public static final int ATTR_K2 = 12;

  public static final int ATTR_K3 = 14;

  public static final int ATTR_K5 = 3;

  public static final int ATTR_K6 = 11;

  public static final int ATTR_K7 = 20;

  public static final int ATTR_K8 = 3;

  public static final int ATTR_L = 1;

  public static final int ATTR_L0 = 10;

  public static final int ATTR_L1 = 4;

  public static final int ATTR_L2 = 15;

  public static final int ATTR_L3 = 15;

  public static final int ATTR_L4 = 0;

  public static final int ATTR_L5 = 4;

  public static final int ATTR_L6 = 12;

  public static final int ATTR_L7 = 21;

  public static final int ATTR_L8 = 4;

  public static final int ATTR_M = 2;

  public static final int ATTR_M0 = 11;

  public static final int ATTR_M1 = 5;

  public static final int ATTR_M2 = 16;

  public static final int ATTR_M3 = 16;

  public static final int ATTR_M4 = 1;

  public static final int ATTR_M5 = 5;

  public static final int ATTR_M6 = 13;

  public static final int ATTR_M7 = 22;

  public static final int ATTR_M8 = 5;

  public static final int ATTR_N = 3;

  public static final int ATTR_N0 = 12;

  public static final int ATTR_N1 = 6;

  public static final int ATTR_N3 = 19;

  public static final int ATTR_N4 = 2;

  public static final int ATTR_N5 = 6;

  public static final int ATTR_N6 = 14;

  public static final int ATTR_N7 = 23;

  public static final int ATTR_N8 = 6;

  public static final int ATTR_O = 4;

  public static final int ATTR_O0 = 13;

  public static final int ATTR_O1 = 7;

  public static final int ATTR_O2 = 0;

  public static final int ATTR_O3 = 20;

  public static final int ATTR_O5 = 7;

  public static final int ATTR_O6 = 15;

  public static final int ATTR_O7 = 24;

  public static final int ATTR_P = 5;

  public static final int ATTR_P0 = 14;

  public static final int ATTR_P1 = 8;

  public static final int ATTR_P5 = 8;

  public static final int ATTR_P6 = 16;

  public static final int ATTR_P7 = 25;

  public static final int ATTR_Q = 6;

  public static final int ATTR_Q0 = 15;

  public static final int ATTR_Q1 = 9;

  /**
   * ATTR_Q2, ATTR_Q3 and ATTR_Q4 all equal 0. An equal value means the same slot number, not the
   * same id, since each is read against whichever array it is used with.
   */
  public static final int ATTR_Q2 = 0;

  public static final int ATTR_Q3 = 0;

  public static final int ATTR_Q4 = 0;

  public static final int ATTR_Q5 = 9;

  public static final int ATTR_Q6 = 17;

  public static final int ATTR_Q7 = 26;

  public static final int ATTR_R = 7;

  public static final int ATTR_R0 = 16;

  public static final int ATTR_R1 = 10;

  public static final int ATTR_R2 = 1;

  public static final int ATTR_R3 = 1;

  public static final int ATTR_R4 = 1;

  public static final int ATTR_R5 = 10;

  public static final int ATTR_R6 = 18;

  public static final int ATTR_R7 = 27;

  public static final int ATTR_S = 8;

  public static final int ATTR_S0 = 17;

  public static final int ATTR_S1 = 11;

  public static final int ATTR_S3 = 2;

  public static final int ATTR_S4 = 2;

  public static final int ATTR_S5 = 11;

  public static final int ATTR_S6 = 19;

  public static final int ATTR_S7 = 28;

  public static final int ATTR_T0 = 18;

  public static final int ATTR_T1 = 12;

  public static final int ATTR_T5 = 12;

  public static final int ATTR_T6 = 20;

  public static final int ATTR_T7 = 29;

  public static final int ATTR_U = 0;

  public static final int ATTR_U0 = 19;

  public static final int ATTR_U1 = 13;

  public static final int ATTR_U3 = 1;

  public static final int ATTR_U5 = 13;

  public static final int ATTR_U6 = 21;

  public static final int ATTR_U7 = 30;

  public static final int ATTR_V = 1;

  public static final int ATTR_V0 = 20;

  public static final int ATTR_V1 = 14;

  public static final int ATTR_V2 = 0;

  public static final int ATTR_V3 = 2;

  public static final int ATTR_V5 = 14;

  public static final int ATTR_V6 = 22;

  public static final int ATTR_V7 = 31;

  public static final int ATTR_W = 2;

  public static final int ATTR_W0 = 21;

  public static final int ATTR_W1 = 15;

  public static final int ATTR_W2 = 1;

  public static final int ATTR_W3 = 3;

  public static final int ATTR_W5 = 15;

  public static final int ATTR_W6 = 23;

  public static final int ATTR_W7 = 32;

  public static final int ATTR_X = 3;

  public static final int ATTR_X0 = 22;

  public static final int ATTR_X1 = 16;

  public static final int ATTR_X2 = 2;

  public static final int ATTR_X3 = 4;

  public static final int ATTR_X5 = 16;

  public static final int ATTR_X6 = 24;

  public static final int ATTR_X7 = 33;

  public static final int ATTR_Y = 4;

  public static final int ATTR_Y0 = 23;

  public static final int ATTR_Y1 = 17;

  public static final int ATTR_Y3 = 6;

  public static final int ATTR_Y5 = 17;

  public static final int ATTR_Y6 = 25;

  public static final int ATTR_Y7 = 34;

  public static final int ATTR_Z = 5;

  public static final int ATTR_Z0 = 24;

  public static final int ATTR_Z1 = 18;

  public static final int ATTR_Z3 = 7;

  public static final int ATTR_Z5 = 18;

  /**
   * ATTR_A7 through ATTR_Z7 count 10 to 35, and ATTR_a8 continues at 36. A slot this high exists
   * only in STYLEABLE_B, STYLEABLE_B0, STYLEABLE_g2, STYLEABLE_h2, STYLEABLE_j2, STYLEABLE_k3 and
   * STYLEABLE_p7, the arrays here with more than 36 entries.
   */
  public static final int ATTR_Z7 = 35;

  public static final int ATTR_a0 = 6;

  public static final int ATTR_a1 = 25;

  public static final int ATTR_a2 = 19;

  public static final int ATTR_a4 = 8;

  public static final int ATTR_a6 = 19;

  /**
   * ATTR_a7 to ATTR_k7 count 0 to 10 one step at a time, while ATTR_o7 and ATTR_q7 restart at 0.
   * The alphabetical order of the names therefore does not follow the order of the positions.
   */
  public static final int ATTR_a7 = 0;

  public static final int ATTR_a8 = 36;

  public static final int ATTR_b0 = 7;

  public static final int ATTR_b1 = 26;

  public static final int ATTR_b4 = 9;

  public static final int ATTR_b6 = 20;

  public static final int ATTR_b7 = 1;

  public static final int ATTR_b8 = 37;

  public static final int ATTR_c0 = 8;

  public static final int ATTR_c1 = 27;

  public static final int ATTR_c2 = 0;

  public static final int ATTR_c3 = 0;

  public static final int ATTR_c6 = 21;

  public static final int ATTR_c7 = 2;

  public static final int ATTR_c8 = 38;

  public static final int ATTR_d0 = 9;

  public static final int ATTR_d1 = 28;

  public static final int ATTR_d2 = 1;

  public static final int ATTR_d3 = 1;

  public static final int ATTR_d4 = 0;

  public static final int ATTR_d7 = 3;

  public static final int ATTR_d8 = 39;

  public static final int ATTR_e0 = 10;

  public static final int ATTR_e1 = 29;

  public static final int ATTR_e3 = 2;

  public static final int ATTR_e4 = 1;

  public static final int ATTR_e7 = 4;

  public static final int ATTR_e8 = 40;

  public static final int ATTR_f1 = 30;

  public static final int ATTR_f4 = 2;

  public static final int ATTR_f6 = 0;

  public static final int ATTR_f7 = 5;

  public static final int ATTR_f8 = 41;

  public static final int ATTR_g1 = 31;

  public static final int ATTR_g4 = 3;

  public static final int ATTR_g6 = 1;

  public static final int ATTR_g7 = 6;

  public static final int ATTR_g8 = 42;

  public static final int ATTR_h0 = 0;

  public static final int ATTR_h1 = 32;

  public static final int ATTR_h4 = 4;

  public static final int ATTR_h6 = 2;

  public static final int ATTR_h7 = 7;

  public static final int ATTR_h8 = 43;

  public static final int ATTR_i0 = 1;

  public static final int ATTR_i1 = 33;

  public static final int ATTR_i4 = 5;

  public static final int ATTR_i6 = 3;

  public static final int ATTR_i7 = 8;

  public static final int ATTR_i8 = 44;

  public static final int ATTR_j0 = 2;

  public static final int ATTR_j1 = 34;

  public static final int ATTR_j4 = 6;

  public static final int ATTR_j6 = 4;

  public static final int ATTR_j7 = 9;

  public static final int ATTR_j8 = 45;

  public static final int ATTR_k0 = 3;

  public static final int ATTR_k1 = 35;

  public static final int ATTR_k4 = 7;

  public static final int ATTR_k6 = 5;

  public static final int ATTR_k7 = 10;

  public static final int ATTR_k8 = 46;

  public static final int ATTR_l = 0;

  public static final int ATTR_l0 = 4;

  public static final int ATTR_l1 = 36;

  public static final int ATTR_l4 = 8;

  public static final int ATTR_l5 = 0;

  public static final int ATTR_l6 = 6;

  public static final int ATTR_l7 = 12;

  public static final int ATTR_l8 = 47;

  public static final int ATTR_m = 1;

  public static final int ATTR_m0 = 5;

  public static final int ATTR_m1 = 37;

  public static final int ATTR_m4 = 9;

  public static final int ATTR_m6 = 7;

  public static final int ATTR_m7 = 14;

  public static final int ATTR_m8 = 48;

  public static final int ATTR_n = 2;

  public static final int ATTR_n0 = 6;

  /**
   * Among the names ending in 1, the values step from 37 at ATTR_m1 to 39 here, so none of them
   * holds 38. Slots 39 to 41 need an array of at least 40 to 42 entries; in STYLEABLE_B0, with 42
   * entries, 41 is the last slot.
   */
  public static final int ATTR_n1 = 39;

  public static final int ATTR_n5 = 0;

  public static final int ATTR_n8 = 49;

  public static final int ATTR_o = 3;

  public static final int ATTR_o0 = 7;

  public static final int ATTR_o1 = 40;

  public static final int ATTR_o3 = 0;

  public static final int ATTR_o4 = 0;

  public static final int ATTR_o5 = 1;

  public static final int ATTR_o7 = 0;

  public static final int ATTR_o8 = 50;

  public static final int ATTR_p = 4;

  public static final int ATTR_p0 = 8;

  public static final int ATTR_p1 = 41;

  public static final int ATTR_p2 = 0;

  public static final int ATTR_p3 = 1;

  public static final int ATTR_p4 = 1;

  public static final int ATTR_p8 = 51;

  public static final int ATTR_q = 5;

  public static final int ATTR_q0 = 9;

  public static final int ATTR_q2 = 2;

  public static final int ATTR_q4 = 2;

  public static final int ATTR_q7 = 0;

  public static final int ATTR_q8 = 52;

  public static final int ATTR_r = 6;

  public static final int ATTR_r0 = 10;

  public static final int ATTR_r1 = 0;

  public static final int ATTR_r2 = 3;

  public static final int ATTR_r4 = 3;

  public static final int ATTR_r7 = 1;

  public static final int ATTR_r8 = 53;

  public static final int ATTR_s = 7;

  public static final int ATTR_s0 = 11;

  public static final int ATTR_s1 = 1;

  public static final int ATTR_s2 = 4;

  public static final int ATTR_s4 = 4;

  public static final int ATTR_s7 = 2;

  public static final int ATTR_s8 = 54;

  public static final int ATTR_t0 = 12;

  public static final int ATTR_t1 = 2;

  public static final int ATTR_t2 = 5;

  public static final int ATTR_t4 = 5;

  public static final int ATTR_t5 = 0;

  public static final int ATTR_t7 = 3;

  /**
   * ATTR_s8 is 54 and this jumps to 57. No constant in the class holds 55 or 56, so those two
   * slots, which exist only in arrays of 57 or more entries, have no named position.
   */
  public static final int ATTR_t8 = 57;

  public static final int ATTR_u0 = 13;

  public static final int ATTR_u1 = 3;

  public static final int ATTR_u3 = 0;

  public static final int ATTR_u4 = 6;

  public static final int ATTR_u7 = 4;

  public static final int ATTR_u8 = 58;

  public static final int ATTR_v = 0;

  public static final int ATTR_v0 = 14;

  public static final int ATTR_v1 = 4;

  public static final int ATTR_v2 = 0;

  public static final int ATTR_v4 = 10;

  public static final int ATTR_v6 = 0;

  public static final int ATTR_v7 = 5;

  public static final int ATTR_v8 = 59;

  public static final int ATTR_w = 1;

  public static final int ATTR_w0 = 15;

  public static final int ATTR_w1 = 5;

  public static final int ATTR_w2 = 1;

  public static final int ATTR_w3 = 0;

  public static final int ATTR_w4 = 11;

  public static final int ATTR_w5 = 0;

  public static final int ATTR_w6 = 1;

  public static final int ATTR_w7 = 6;

  public static final int ATTR_w8 = 60;

  public static final int ATTR_x0 = 16;

  public static final int ATTR_x1 = 6;

  public static final int ATTR_x3 = 1;

  public static final int ATTR_x5 = 1;

  public static final int ATTR_x6 = 2;

  public static final int ATTR_x7 = 7;

  public static final int ATTR_x8 = 61;

  public static final int ATTR_y2 = 0;

  public static final int ATTR_y3 = 2;

  public static final int ATTR_y4 = 0;

  public static final int ATTR_y5 = 2;

  public static final int ATTR_y7 = 8;

  public static final int ATTR_y8 = 62;

  public static final int ATTR_z2 = 1;

  public static final int ATTR_z3 = 3;

  public static final int ATTR_z4 = 1;

  public static final int ATTR_z5 = 3;

  public static final int ATTR_z6 = 0;

  public static final int ATTR_z7 = 9;

  /**
   * 63 is the second-to-last slot of STYLEABLE_p7. With ATTR_A8 at 64, the run from ATTR_a8 to
   * ATTR_z8 plus ATTR_A8 covers 36 to 64 except 55 and 56.
   */
  public static final int ATTR_z8 = 63;
}
