/*
 * Has no fields or methods, and a private constructor blocks any instance.
 */
package jp.rallelix.da.modules.feature.announcement;

public final class R$navigation {
    private R$navigation() {}
}
