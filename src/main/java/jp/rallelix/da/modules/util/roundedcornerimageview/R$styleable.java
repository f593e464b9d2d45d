/*
 * Exposes a one-element int array filled in a static initializer, plus an int field left at its
 * default of zero.
 */
package jp.rallelix.da.modules.util.roundedcornerimageview;

public final class R$styleable {
    public static int RoundedCornerImageView_attr_7f0403ec;
    public static int[] RoundedCornerImageView;
    
    private R$styleable() {
    }
    
    static {
        R$styleable.RoundedCornerImageView = new int[] { 2130969580 };
    }
}
