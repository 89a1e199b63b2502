/*
 * Defines the game engine's error codes as string constants. Each value is the text "Game:"
 * followed by a three-digit number, and the constant name repeats that number padded to four
 * digits. Other classes pass these values, or the same text written out literally, as the first
 * argument of ArbGlobalGame.addError together with the caught exception. A logged error can then
 * be traced back to the place in the code that raised it.
 */
package com.dalvevex.arbgameengine;

/**
 * Holds only public static final String constants and nothing else. Java copies compile-time
 * constants like these into every class that uses them, so a class that reads a changed value must
 * be recompiled to see the new text.
 */
public class ArbMessageGame {
    /**
     * The name and the value follow the same rule: Error0005 maps to "Game:005", and the leading
     * zero of the four-digit name is dropped in the value. Each value here is distinct, and a new
     * code should keep it that way, or two raising sites could no longer be told apart in the log.
     */
    public static final String Error0001 = "Game:001";
    public static final String Error0002 = "Game:002";
    public static final String Error0003 = "Game:003";
    public static final String Error0004 = "Game:004";
    public static final String Error0005 = "Game:005";
    public static final String Error0006 = "Game:006";
    public static final String Error0007 = "Game:007";
    public static final String Error0008 = "Game:008";
    public static final String Error0009 = "Game:009";
    public static final String Error0010 = "Game:010";
    public static final String Error0011 = "Game:011";
    /**
     * The numbering is not contiguous: no constant uses 012, so Error0011 is followed by
     * Error0013. Several other numbers in the 0xx and 1xx ranges are skipped the same way.
     */
    public static final String Error0013 = "Game:013";
    public static final String Error0014 = "Game:014";
    public static final String Error0015 = "Game:015";
    public static final String Error0016 = "Game:016";
    public static final String Error0018 = "Game:018";
    public static final String Error0019 = "Game:019";
    public static final String Error0020 = "Game:020";
    public static final String Error0021 = "Game:021";
    public static final String Error0022 = "Game:022";
    public static final String Error0023 = "Game:023";
    public static final String Error0024 = "Game:024";
    public static final String Error0025 = "Game:025";
    public static final String Error0026 = "Game:026";
    public static final String Error0027 = "Game:027";
    /**
     * ArbSettingGame.reloadHold logs this code when reading the options table into its key and
     * value arrays throws.
     */
    public static final String Error0028 = "Game:028";
    public static final String Error0029 = "Game:029";
    public static final String Error0031 = "Game:031";
    public static final String Error0032 = "Game:032";
    public static final String Error0033 = "Game:033";
    public static final String Error0034 = "Game:034";
    public static final String Error0036 = "Game:036";
    public static final String Error0037 = "Game:037";
    public static final String Error0038 = "Game:038";
    public static final String Error0039 = "Game:039";
    public static final String Error0040 = "Game:040";
    public static final String Error0041 = "Game:041";
    public static final String Error0042 = "Game:042";
    public static final String Error0043 = "Game:043";
    public static final String Error0044 = "Game:044";
    public static final String Error0045 = "Game:045";
    public static final String Error0046 = "Game:046";
    public static final String Error0047 = "Game:047";
    public static final String Error0048 = "Game:048";
    public static final String Error0050 = "Game:050";
    public static final String Error0051 = "Game:051";
    public static final String Error0052 = "Game:052";
    public static final String Error0054 = "Game:054";
    public static final String Error0055 = "Game:055";
    public static final String Error0056 = "Game:056";
    public static final String Error0057 = "Game:057";
    public static final String Error0058 = "Game:058";
    public static final String Error0059 = "Game:059";
    public static final String Error0060 = "Game:060";
    public static final String Error0061 = "Game:061";
    public static final String Error0062 = "Game:062";
    public static final String Error0063 = "Game:063";
    public static final String Error0064 = "Game:064";
    public static final String Error0065 = "Game:065";
    public static final String Error0066 = "Game:066";
    public static final String Error0067 = "Game:067";
    public static final String Error0068 = "Game:068";
    public static final String Error0069 = "Game:069";
    public static final String Error0070 = "Game:070";
    public static final String Error0071 = "Game:071";
    public static final String Error0072 = "Game:072";
    public static final String Error0073 = "Game:073";
    public static final String Error0074 = "Game:074";
    public static final String Error0075 = "Game:075";
    public static final String Error0076 = "Game:076";
    public static final String Error0077 = "Game:077";
    public static final String Error0078 = "Game:078";
    public static final String Error0080 = "Game:080";
    public static final String Error0081 = "Game:081";
    public static final String Error0082 = "Game:082";
    public static final String Error0083 = "Game:083";
    public static final String Error0085 = "Game:085";
    public static final String Error0086 = "Game:086";
    public static final String Error0087 = "Game:087";
    /**
     * The value "Game:088" is also written out as literal text in ArbProcessGame, for a failure
     * while listing the heaped bitmap names. Changing the value here does not change that site.
     */
    public static final String Error0088 = "Game:088";
    public static final String Error0089 = "Game:089";
    public static final String Error0090 = "Game:090";
    public static final String Error0091 = "Game:091";
    /**
     * "Game:093" is likewise written out literally in ArbProcessGame, where it tags a failure
     * while building the state dump. That call does not go through this constant.
     */
    public static final String Error0093 = "Game:093";
    public static final String Error0094 = "Game:094";
    public static final String Error0095 = "Game:095";
    public static final String Error0096 = "Game:096";
    public static final String Error0097 = "Game:097";
    public static final String Error0098 = "Game:098";
    public static final String Error0099 = "Game:099";
    /**
     * The sequence goes from 099 straight to 101, and from here the first block continues up to
     * 131.
     */
    public static final String Error0101 = "Game:101";
    public static final String Error0102 = "Game:102";
    public static final String Error0103 = "Game:103";
    public static final String Error0104 = "Game:104";
    public static final String Error0105 = "Game:105";
    public static final String Error0106 = "Game:106";
    public static final String Error0108 = "Game:108";
    public static final String Error0109 = "Game:109";
    public static final String Error0110 = "Game:110";
    public static final String Error0111 = "Game:111";
    public static final String Error0112 = "Game:112";
    public static final String Error0113 = "Game:113";
    public static final String Error0114 = "Game:114";
    public static final String Error0115 = "Game:115";
    public static final String Error0116 = "Game:116";
    public static final String Error0117 = "Game:117";

    public static final String Error0119 = "Game:119";
    public static final String Error0120 = "Game:120";
    public static final String Error0121 = "Game:121";
    public static final String Error0122 = "Game:122";
    public static final String Error0123 = "Game:123";
    public static final String Error0124 = "Game:124";
    public static final String Error0125 = "Game:125";
    public static final String Error0126 = "Game:126";
    public static final String Error0127 = "Game:127";
    public static final String Error0128 = "Game:128";
    public static final String Error0129 = "Game:129";
    public static final String Error0130 = "Game:130";
    public static final String Error0131 = "Game:131";
    /**
     * A second block of codes starts here at 200, right after 131, so no code between 132 and 199
     * is declared.
     */
    public static final String Error0200 = "Game:200";
    public static final String Error0201 = "Game:201";
    public static final String Error0202 = "Game:202";
    public static final String Error0203 = "Game:203";
    public static final String Error0204 = "Game:204";
    public static final String Error0205 = "Game:205";
    public static final String Error0206 = "Game:206";
    public static final String Error0207 = "Game:207";
    /**
     * 208 has no constant, so Error0207 is followed by Error0209. The second block then runs
     * without gaps up to 225.
     */
    public static final String Error0209 = "Game:209";
    public static final String Error0210 = "Game:210";
    public static final String Error0211 = "Game:211";
    public static final String Error0212 = "Game:212";
    public static final String Error0213 = "Game:213";
    public static final String Error0214 = "Game:214";
    public static final String Error0215 = "Game:215";
    public static final String Error0216 = "Game:216";
    public static final String Error0217 = "Game:217";
    public static final String Error0218 = "Game:218";
    public static final String Error0219 = "Game:219";
    public static final String Error0220 = "Game:220";
    public static final String Error0221 = "Game:221";
    public static final String Error0222 = "Game:222";
    public static final String Error0223 = "Game:223";
    public static final String Error0224 = "Game:224";
    public static final String Error0225 = "Game:225";
    /**
     * A third block starts here at 300, right after 225. It runs without a gap through 359, giving
     * sixty consecutive codes.
     */
    public static final String Error0300 = "Game:300";
    public static final String Error0301 = "Game:301";
    public static final String Error0302 = "Game:302";
    public static final String Error0303 = "Game:303";
    public static final String Error0304 = "Game:304";
    public static final String Error0305 = "Game:305";
    public static final String Error0306 = "Game:306";
    public static final String Error0307 = "Game:307";
    public static final String Error0308 = "Game:308";
    public static final String Error0309 = "Game:309";
    public static final String Error0310 = "Game:310";
    public static final String Error0311 = "Game:311";
    public static final String Error0312 = "Game:312";
    public static final String Error0313 = "Game:313";
    public static final String Error0314 = "Game:314";
    public static final String Error0315 = "Game:315";
    public static final String Error0316 = "Game:316";
    public static final String Error0317 = "Game:317";
    public static final String Error0318 = "Game:318";
    public static final String Error0319 = "Game:319";
    public static final String Error0320 = "Game:320";
    public static final String Error0321 = "Game:321";
    public static final String Error0322 = "Game:322";
    public static final String Error0323 = "Game:323";
    public static final String Error0324 = "Game:324";
    public static final String Error0325 = "Game:325";
    public static final String Error0326 = "Game:326";
    public static final String Error0327 = "Game:327";
    public static final String Error0328 = "Game:328";
    public static final String Error0329 = "Game:329";
    public static final String Error0330 = "Game:330";
    public static final String Error0331 = "Game:331";
    public static final String Error0332 = "Game:332";
    public static final String Error0333 = "Game:333";
    public static final String Error0334 = "Game:334";
    public static final String Error0335 = "Game:335";
    public static final String Error0336 = "Game:336";
    public static final String Error0337 = "Game:337";
    public static final String Error0338 = "Game:338";
    public static final String Error0339 = "Game:339";
    public static final String Error0340 = "Game:340";
    public static final String Error0341 = "Game:341";
    public static final String Error0342 = "Game:342";
    public static final String Error0343 = "Game:343";
    public static final String Error0344 = "Game:344";
    public static final String Error0345 = "Game:345";
    public static final String Error0346 = "Game:346";
    public static final String Error0347 = "Game:347";
    public static final String Error0348 = "Game:348";
    public static final String Error0349 = "Game:349";
    public static final String Error0350 = "Game:350";
    public static final String Error0351 = "Game:351";
    public static final String Error0352 = "Game:352";
    public static final String Error0353 = "Game:353";
    public static final String Error0354 = "Game:354";
    public static final String Error0355 = "Game:355";
    public static final String Error0356 = "Game:356";
    public static final String Error0357 = "Game:357";
    public static final String Error0358 = "Game:358";
    /**
     * The highest code declared. A new code can take 360 or a number not yet declared in an
     * earlier block, as long as its value stays unique.
     */
    public static final String Error0359 = "Game:359";
}
