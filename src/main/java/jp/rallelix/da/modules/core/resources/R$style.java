/*
 * Holds three int values; styleLowerC sits far above the adjacent pair styleLowerA and
 * styleLowerB.
 */
package jp.rallelix.da.modules.core.resources;

public final class R$style {
    public static int styleLowerA = 2132082737;

    public static int styleLowerB = 2132082738;

    public static int styleLowerC = 2132083067;

    private R$style() {
    }
}
