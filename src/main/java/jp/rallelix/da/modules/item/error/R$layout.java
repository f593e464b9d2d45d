/*
 * Two int layout constants for the error item module; not instantiable.
 */
package jp.rallelix.da.modules.item.error;

public final class R$layout {
    public static int layout_7f0d009a = 2131558554;
    public static int layout_7f0d009b = 2131558555;
    
    private R$layout() {
    }
}
