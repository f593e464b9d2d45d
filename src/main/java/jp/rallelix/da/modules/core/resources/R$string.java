/*
 * Keeps a table of int values keyed by name, reachable only through static fields because the
 * private constructor blocks instances from outside. Each name combines a case, a letter and an
 * optional digit suffix from 0 to 3. The values rise strictly in group order: unsuffixed names
 * first, then suffix 0, 1, 2 and 3, with lowercase a to z before uppercase A to Z inside each
 * group. Because the sequence never repeats, no two fields share a value, though neighbouring
 * values often differ by more than one.
 */
package jp.rallelix.da.modules.core.resources;

public final class R$string {
    /**
     * Lowest value in the table, 2132017181. The unsuffixed lowercase run climbs from here to
     * stringLowerZ at 2132017298, with gaps such as the step from stringLowerC at 2132017184 to
     * stringLowerD at 2132017242.
     */
    public static int stringLowerA = 2132017181;

    /**
     * Starts the suffix-0 group at 2132017349, one above stringUpperZ at 2132017348. The
     * unsuffixed and suffix-0 groups therefore sit back to back.
     */
    public static int stringLowerA0 = 2132017349;

    /**
     * Starts the suffix-1 group at 2132017480, one above stringUpperZ0 at 2132017479. Declaring
     * suffixed names beside their letter does not change this value order.
     */
    public static int stringLowerA1 = 2132017480;

    /**
     * Starts the suffix-2 group at 2132017762, directly after stringUpperZ1 at 2132017761.
     */
    public static int stringLowerA2 = 2132017762;

    /**
     * Starts the suffix-3 group at 2132017962, three above stringUpperZ2 at 2132017959. The next
     * suffix-3 member, stringLowerB3, jumps to 2132018123.
     */
    public static int stringLowerA3 = 2132017962;

    public static int stringLowerB = 2132017183;

    public static int stringLowerB0 = 2132017350;

    public static int stringLowerB1 = 2132017481;

    public static int stringLowerB2 = 2132017763;

    /**
     * From here the suffix-3 values step by exactly one per letter, 2132018123, 2132018124 and so
     * on, through stringLowerL3 at 2132018133.
     */
    public static int stringLowerB3 = 2132018123;

    public static int stringLowerC = 2132017184;

    public static int stringLowerC0 = 2132017351;

    public static int stringLowerC1 = 2132017482;

    public static int stringLowerC2 = 2132017764;

    public static int stringLowerC3 = 2132018124;

    public static int stringLowerD = 2132017242;

    public static int stringLowerD0 = 2132017352;

    public static int stringLowerD1 = 2132017483;

    public static int stringLowerD2 = 2132017765;

    public static int stringLowerD3 = 2132018125;

    public static int stringLowerE = 2132017244;

    public static int stringLowerE0 = 2132017353;

    public static int stringLowerE1 = 2132017484;

    public static int stringLowerE2 = 2132017766;

    public static int stringLowerE3 = 2132018126;

    public static int stringLowerF = 2132017245;

    public static int stringLowerF0 = 2132017354;

    public static int stringLowerF1 = 2132017485;

    public static int stringLowerF2 = 2132017767;

    public static int stringLowerF3 = 2132018127;

    public static int stringLowerG = 2132017248;

    public static int stringLowerG0 = 2132017355;

    public static int stringLowerG1 = 2132017486;

    public static int stringLowerG2 = 2132017768;

    public static int stringLowerG3 = 2132018128;

    public static int stringLowerH = 2132017249;

    public static int stringLowerH0 = 2132017377;

    public static int stringLowerH1 = 2132017495;

    public static int stringLowerH2 = 2132017769;

    public static int stringLowerH3 = 2132018129;

    public static int stringLowerI = 2132017251;

    public static int stringLowerI0 = 2132017379;

    public static int stringLowerI1 = 2132017496;

    public static int stringLowerI2 = 2132017773;

    public static int stringLowerI3 = 2132018130;

    public static int stringLowerJ = 2132017252;

    public static int stringLowerJ0 = 2132017380;

    public static int stringLowerJ1 = 2132017497;

    public static int stringLowerJ2 = 2132017774;

    public static int stringLowerJ3 = 2132018131;

    public static int stringLowerK = 2132017254;

    public static int stringLowerK0 = 2132017381;

    public static int stringLowerK1 = 2132017498;

    public static int stringLowerK2 = 2132017776;

    public static int stringLowerK3 = 2132018132;

    public static int stringLowerL = 2132017256;

    public static int stringLowerL0 = 2132017382;

    public static int stringLowerL1 = 2132017499;

    /**
     * Widest lowercase step in the suffix-2 group: stringLowerK2 holds 2132017776 and this field
     * 2132017840, a difference of 64.
     */
    public static int stringLowerL2 = 2132017840;

    public static int stringLowerL3 = 2132018133;

    public static int stringLowerM = 2132017258;

    public static int stringLowerM0 = 2132017383;

    public static int stringLowerM1 = 2132017500;

    public static int stringLowerM2 = 2132017846;

    public static int stringLowerM3 = 2132018135;

    public static int stringLowerN = 2132017259;

    /**
     * Seven above stringLowerM0 at 2132017383, one of several gaps in the suffix-0 run.
     */
    public static int stringLowerN0 = 2132017390;

    public static int stringLowerN1 = 2132017501;

    public static int stringLowerN2 = 2132017847;

    public static int stringLowerN3 = 2132018136;

    public static int stringLowerO = 2132017260;

    public static int stringLowerO0 = 2132017392;

    public static int stringLowerO1 = 2132017502;

    public static int stringLowerO2 = 2132017852;

    public static int stringLowerO3 = 2132018138;

    public static int stringLowerP = 2132017261;

    public static int stringLowerP0 = 2132017393;

    public static int stringLowerP1 = 2132017503;

    public static int stringLowerP2 = 2132017853;

    public static int stringLowerP3 = 2132018139;

    public static int stringLowerQ = 2132017262;

    public static int stringLowerQ0 = 2132017394;

    public static int stringLowerQ1 = 2132017504;

    public static int stringLowerQ2 = 2132017854;

    public static int stringLowerQ3 = 2132018140;

    public static int stringLowerR = 2132017263;

    public static int stringLowerR0 = 2132017398;

    public static int stringLowerR1 = 2132017505;

    public static int stringLowerR2 = 2132017855;

    public static int stringLowerR3 = 2132018141;

    /**
     * Static but not final, like every field here, so it is no compile-time constant. It cannot
     * label a switch case, and any class may assign a new value that later reads will see.
     */
    public static int stringLowerS = 2132017277;

    public static int stringLowerS0 = 2132017399;

    public static int stringLowerS1 = 2132017507;

    public static int stringLowerS2 = 2132017856;

    public static int stringLowerS3 = 2132018142;

    public static int stringLowerT = 2132017278;

    public static int stringLowerT0 = 2132017400;

    /**
     * Breaks the suffix-1 run with a gap of 80: stringLowerS1 holds 2132017507 and this field
     * 2132017587.
     */
    public static int stringLowerT1 = 2132017587;

    public static int stringLowerT2 = 2132017857;

    public static int stringLowerT3 = 2132018143;

    public static int stringLowerU = 2132017280;

    public static int stringLowerU0 = 2132017401;

    public static int stringLowerU1 = 2132017588;

    public static int stringLowerU2 = 2132017858;

    public static int stringLowerU3 = 2132018144;

    public static int stringLowerV = 2132017281;

    public static int stringLowerV0 = 2132017406;

    public static int stringLowerV1 = 2132017589;

    public static int stringLowerV2 = 2132017859;

    public static int stringLowerV3 = 2132018146;

    public static int stringLowerW = 2132017282;

    public static int stringLowerW0 = 2132017407;

    public static int stringLowerW1 = 2132017619;

    public static int stringLowerW2 = 2132017860;

    public static int stringLowerW3 = 2132018147;

    public static int stringLowerX = 2132017289;

    public static int stringLowerX0 = 2132017408;

    public static int stringLowerX1 = 2132017621;

    public static int stringLowerX2 = 2132017861;

    public static int stringLowerX3 = 2132018148;

    public static int stringLowerY = 2132017290;

    public static int stringLowerY0 = 2132017411;

    public static int stringLowerY1 = 2132017626;

    public static int stringLowerY2 = 2132017863;

    public static int stringLowerY3 = 2132018151;

    public static int stringLowerZ = 2132017298;

    public static int stringLowerZ0 = 2132017429;

    /**
     * Sixty-four above stringLowerY1 at 2132017626, the last wide step before the uppercase
     * suffix-1 names begin at 2132017691.
     */
    public static int stringLowerZ1 = 2132017690;

    public static int stringLowerZ2 = 2132017864;

    public static int stringLowerZ3 = 2132018154;

    /**
     * Uppercase names continue right after the lowercase ones: stringLowerZ holds 2132017298 and
     * this field one more, 2132017299.
     */
    public static int stringUpperA = 2132017299;

    public static int stringUpperA0 = 2132017430;

    public static int stringUpperA1 = 2132017691;

    public static int stringUpperA2 = 2132017865;

    /**
     * Opens the uppercase suffix-3 names at 2132018155, one above stringLowerZ3 at 2132018154.
     */
    public static int stringUpperA3 = 2132018155;

    public static int stringUpperB = 2132017300;

    public static int stringUpperB0 = 2132017431;

    public static int stringUpperB1 = 2132017692;

    public static int stringUpperB2 = 2132017866;

    public static int stringUpperB3 = 2132018156;

    public static int stringUpperC = 2132017301;

    public static int stringUpperC0 = 2132017432;

    public static int stringUpperC1 = 2132017693;

    /**
     * Thirty above stringUpperB2 at 2132017866, the widest step among the uppercase suffix-2
     * names.
     */
    public static int stringUpperC2 = 2132017896;

    public static int stringUpperC3 = 2132018157;

    public static int stringUpperD = 2132017305;

    public static int stringUpperD0 = 2132017433;

    public static int stringUpperD1 = 2132017695;

    public static int stringUpperD2 = 2132017902;

    public static int stringUpperD3 = 2132018158;

    public static int stringUpperE = 2132017309;

    public static int stringUpperE0 = 2132017434;

    public static int stringUpperE1 = 2132017696;

    public static int stringUpperE2 = 2132017904;

    public static int stringUpperE3 = 2132018160;

    public static int stringUpperF = 2132017311;

    public static int stringUpperF0 = 2132017435;

    public static int stringUpperF1 = 2132017706;

    public static int stringUpperF2 = 2132017907;

    public static int stringUpperF3 = 2132018161;

    public static int stringUpperG = 2132017312;

    public static int stringUpperG0 = 2132017436;

    public static int stringUpperG1 = 2132017709;

    public static int stringUpperG2 = 2132017908;

    /**
     * Highest value in the whole table, 2132018162. The suffix-3 group has no uppercase names past
     * G, so uppercase H through Z carry at most the suffix 2.
     */
    public static int stringUpperG3 = 2132018162;

    public static int stringUpperH = 2132017316;

    public static int stringUpperH0 = 2132017437;

    public static int stringUpperH1 = 2132017710;

    /**
     * From here on, each uppercase letter has four names, the unsuffixed one plus suffixes 0 to 2,
     * instead of five.
     */
    public static int stringUpperH2 = 2132017911;

    public static int stringUpperI = 2132017318;

    public static int stringUpperI0 = 2132017443;

    public static int stringUpperI1 = 2132017711;

    public static int stringUpperI2 = 2132017925;

    public static int stringUpperJ = 2132017319;

    public static int stringUpperJ0 = 2132017444;

    public static int stringUpperJ1 = 2132017712;

    public static int stringUpperJ2 = 2132017927;

    public static int stringUpperK = 2132017320;

    public static int stringUpperK0 = 2132017445;

    public static int stringUpperK1 = 2132017718;

    public static int stringUpperK2 = 2132017931;

    public static int stringUpperL = 2132017321;

    public static int stringUpperL0 = 2132017446;

    public static int stringUpperL1 = 2132017721;

    public static int stringUpperL2 = 2132017933;

    public static int stringUpperM = 2132017322;

    public static int stringUpperM0 = 2132017447;

    public static int stringUpperM1 = 2132017723;

    public static int stringUpperM2 = 2132017934;

    public static int stringUpperN = 2132017323;

    public static int stringUpperN0 = 2132017451;

    public static int stringUpperN1 = 2132017724;

    public static int stringUpperN2 = 2132017935;

    public static int stringUpperO = 2132017324;

    public static int stringUpperO0 = 2132017458;

    public static int stringUpperO1 = 2132017727;

    public static int stringUpperO2 = 2132017942;

    public static int stringUpperP = 2132017325;

    public static int stringUpperP0 = 2132017462;

    public static int stringUpperP1 = 2132017730;

    public static int stringUpperP2 = 2132017944;

    public static int stringUpperQ = 2132017326;

    public static int stringUpperQ0 = 2132017463;

    public static int stringUpperQ1 = 2132017731;

    public static int stringUpperQ2 = 2132017945;

    public static int stringUpperR = 2132017327;

    public static int stringUpperR0 = 2132017464;

    public static int stringUpperR1 = 2132017732;

    public static int stringUpperR2 = 2132017946;

    public static int stringUpperS = 2132017328;

    public static int stringUpperS0 = 2132017465;

    public static int stringUpperS1 = 2132017734;

    public static int stringUpperS2 = 2132017948;

    public static int stringUpperT = 2132017329;

    public static int stringUpperT0 = 2132017466;

    public static int stringUpperT1 = 2132017735;

    public static int stringUpperT2 = 2132017949;

    public static int stringUpperU = 2132017333;

    public static int stringUpperU0 = 2132017467;

    public static int stringUpperU1 = 2132017747;

    public static int stringUpperU2 = 2132017952;

    /**
     * Jumps from stringUpperU at 2132017333 to 2132017344, a gap of eleven inside the unsuffixed
     * group.
     */
    public static int stringUpperV = 2132017344;

    public static int stringUpperV0 = 2132017468;

    public static int stringUpperV1 = 2132017754;

    public static int stringUpperV2 = 2132017953;

    public static int stringUpperW = 2132017345;

    public static int stringUpperW0 = 2132017469;

    public static int stringUpperW1 = 2132017758;

    public static int stringUpperW2 = 2132017954;

    public static int stringUpperX = 2132017346;

    public static int stringUpperX0 = 2132017475;

    public static int stringUpperX1 = 2132017759;

    public static int stringUpperX2 = 2132017956;

    public static int stringUpperY = 2132017347;

    public static int stringUpperY0 = 2132017476;

    public static int stringUpperY1 = 2132017760;

    public static int stringUpperY2 = 2132017958;

    public static int stringUpperZ = 2132017348;

    public static int stringUpperZ0 = 2132017479;

    public static int stringUpperZ1 = 2132017761;

    /**
     * Last name declared, at 2132017959, yet not the largest value: the suffix-3 names declared
     * earlier reach 2132018162.
     */
    public static int stringUpperZ2 = 2132017959;

    /**
     * Classes outside this one cannot create an instance, so every value is read through the
     * static fields.
     */
    private R$string() {
    }
}
