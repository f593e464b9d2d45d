/*
 * Maps color names to int values through public static fields. Read in declaration order, the
 * values rise strictly, so no two names share a value. Neighbours are not always close:
 * colorLowerW holds 2131099832 and colorLowerX 2131100521. The last four names, colorLowerX to
 * colorUpperB, form a separate cluster above the rest.
 */
package jp.rallelix.da.modules.core.resources;

public final class R$color {
    /**
     * Static but not final, so this is no compile-time constant. It cannot label a switch case,
     * and any class may assign it a new value that later reads will see.
     */
    public static int colorLowerA = 2131099685;

    public static int colorLowerB = 2131099709;

    public static int colorLowerC = 2131099710;

    public static int colorLowerD = 2131099713;

    public static int colorLowerE = 2131099717;

    public static int colorLowerF = 2131099735;

    public static int colorLowerG = 2131099752;

    public static int colorLowerH = 2131099755;

    public static int colorLowerI = 2131099810;

    public static int colorLowerJ = 2131099811;

    public static int colorLowerK = 2131099812;

    public static int colorLowerL = 2131099813;

    public static int colorLowerM = 2131099814;

    public static int colorLowerN = 2131099815;

    public static int colorLowerO = 2131099823;

    public static int colorLowerP = 2131099824;

    public static int colorLowerQ = 2131099826;

    public static int colorLowerR = 2131099827;

    public static int colorLowerS = 2131099828;

    public static int colorLowerT = 2131099829;

    public static int colorLowerU = 2131099830;

    public static int colorLowerV = 2131099831;

    public static int colorLowerW = 2131099832;

    public static int colorLowerX = 2131100521;

    public static int colorLowerY = 2131100522;

    public static int colorLowerZ = 2131100523;

    public static int colorUpperA = 2131100524;

    public static int colorUpperB = 2131100527;

    private R$color() {
    }
}
