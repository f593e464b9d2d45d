/*
 * Maps drawable names to int values through static fields. Each letter from a to z is named once
 * in lowercase and once in uppercase, and suffixed lowercase names run from A0 to E0. Sorted as
 * lowercase letters, then uppercase letters, then the suffixed names, the values rise strictly, so
 * no two fields share one. The file itself declares each suffixed name next to its letter.
 */
package jp.rallelix.da.modules.core.resources;

public final class R$drawable {
    /**
     * Static and not final, like every field here. It is therefore no compile-time constant: it
     * cannot label a switch case, and each read sees the value currently assigned.
     */
    public static int drawableLowerA = 2131231083;

    /**
     * Its value, 2131231261, is one above drawableUpperZ at 2131231260, so it follows the whole
     * uppercase run despite being declared here.
     */
    public static int drawableLowerA0 = 2131231261;

    public static int drawableLowerB = 2131231084;

    public static int drawableLowerB0 = 2131231320;

    public static int drawableLowerC = 2131231088;

    public static int drawableLowerC0 = 2131231322;

    public static int drawableLowerD = 2131231091;

    public static int drawableLowerD0 = 2131231323;

    public static int drawableLowerE = 2131231099;

    /**
     * Largest value in the file, 2131231338, fifteen above drawableLowerD0 at 2131231323.
     */
    public static int drawableLowerE0 = 2131231338;

    public static int drawableLowerF = 2131231100;

    public static int drawableLowerG = 2131231103;

    public static int drawableLowerH = 2131231104;

    public static int drawableLowerI = 2131231105;

    public static int drawableLowerJ = 2131231106;

    public static int drawableLowerK = 2131231108;

    public static int drawableLowerL = 2131231110;

    public static int drawableLowerM = 2131231114;

    public static int drawableLowerN = 2131231119;

    public static int drawableLowerO = 2131231120;

    public static int drawableLowerP = 2131231121;

    public static int drawableLowerQ = 2131231123;

    public static int drawableLowerR = 2131231124;

    public static int drawableLowerS = 2131231125;

    public static int drawableLowerT = 2131231127;

    public static int drawableLowerU = 2131231128;

    public static int drawableLowerV = 2131231129;

    public static int drawableLowerW = 2131231134;

    public static int drawableLowerX = 2131231139;

    public static int drawableLowerY = 2131231141;

    public static int drawableLowerZ = 2131231144;

    /**
     * Continues from drawableLowerZ at 2131231144 with 2131231147, so every uppercase value sits
     * above every lowercase one.
     */
    public static int drawableUpperA = 2131231147;

    public static int drawableUpperB = 2131231151;

    public static int drawableUpperC = 2131231158;

    public static int drawableUpperD = 2131231171;

    public static int drawableUpperE = 2131231173;

    public static int drawableUpperF = 2131231177;

    public static int drawableUpperG = 2131231180;

    public static int drawableUpperH = 2131231184;

    public static int drawableUpperI = 2131231185;

    public static int drawableUpperJ = 2131231186;

    public static int drawableUpperK = 2131231187;

    public static int drawableUpperL = 2131231188;

    public static int drawableUpperM = 2131231194;

    public static int drawableUpperN = 2131231195;

    public static int drawableUpperO = 2131231196;

    public static int drawableUpperP = 2131231197;

    public static int drawableUpperQ = 2131231198;

    public static int drawableUpperR = 2131231199;

    public static int drawableUpperS = 2131231201;

    public static int drawableUpperT = 2131231203;

    public static int drawableUpperU = 2131231206;

    public static int drawableUpperV = 2131231208;

    /**
     * Jumps from drawableUpperV at 2131231208 to 2131231245, the widest step among the
     * single-letter names.
     */
    public static int drawableUpperW = 2131231245;

    public static int drawableUpperX = 2131231258;

    public static int drawableUpperY = 2131231259;

    public static int drawableUpperZ = 2131231260;

    private R$drawable() {
    }
}
