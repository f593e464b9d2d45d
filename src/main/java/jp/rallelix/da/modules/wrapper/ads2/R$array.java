/*
 * Two int array constants for the ads2 wrapper module; not instantiable.
 */
package jp.rallelix.da.modules.wrapper.ads2;

public final class R$array {
    public static int array_7f030002 = 2130903042;
    public static int array_7f030003 = 2130903043;
    
    private R$array() {
    }
}
