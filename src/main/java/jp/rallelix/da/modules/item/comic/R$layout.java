/*
 * Two int layout constants for the comic item module; not instantiable.
 */
package jp.rallelix.da.modules.item.comic;

public final class R$layout {
    public static int layout_7f0d0095 = 2131558549;
    public static int layout_7f0d0096 = 2131558550;
    
    private R$layout() {
    }
}
