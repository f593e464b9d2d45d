/*
 * Three int id constants for the error item module; not instantiable.
 */
package jp.rallelix.da.modules.item.error;

public final class R$id {
    public static int id_7f0a02df = 2131362527;
    public static int id_7f0a02fd = 2131362557;
    public static int id_7f0a03ac = 2131362732;
    
    private R$id() {
    }
}
