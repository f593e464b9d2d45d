/*
 * Two int string constants for the ads2 wrapper module; not instantiable.
 */
package jp.rallelix.da.modules.wrapper.ads2;

public final class R$string {
    public static int string_7f140057 = 2132017239;
    public static int string_7f1401ce = 2132017614;
    
    private R$string() {
    }
}
