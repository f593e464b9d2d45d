/*
 * Maps dimension names to int values through static fields whose values rise strictly in
 * declaration order. The first three sit together, from 2131165396 to 2131165399. dimenLowerD then
 * jumps to 2131166119, so neighbouring names are not one value apart.
 */
package jp.rallelix.da.modules.core.resources;

public final class R$dimen {
    public static int dimenLowerA = 2131165396;

    public static int dimenLowerB = 2131165397;

    public static int dimenLowerC = 2131165399;

    public static int dimenLowerD = 2131166119;

    public static int dimenLowerE = 2131166124;

    public static int dimenLowerF = 2131166136;

    public static int dimenLowerG = 2131166137;

    public static int dimenLowerH = 2131166142;

    public static int dimenLowerI = 2131166162;

    public static int dimenLowerJ = 2131166163;

    public static int dimenLowerK = 2131166164;

    public static int dimenLowerL = 2131166165;

    public static int dimenLowerM = 2131166166;

    public static int dimenLowerN = 2131166168;

    public static int dimenLowerO = 2131166172;

    public static int dimenLowerP = 2131166175;

    private R$dimen() {
    }
}
