/*
 * One int bool constant for the ads2 wrapper module; not instantiable.
 */
package jp.rallelix.da.modules.wrapper.ads2;

public final class R$bool {
    public static int bool_7f050007 = 2131034119;
    
    private R$bool() {
    }
}
