/*
 * Two int layout constants for the loading item module; not instantiable.
 */
package jp.rallelix.da.modules.item.loading;

public final class R$layout {
    public static int layout_7f0d00bf = 2131558591;
    public static int layout_7f0d00c0 = 2131558592;
    
    private R$layout() {
    }
}
