/*
 * Declares no values; the private constructor blocks instances from other classes.
 */
package jp.rallelix.da.modules.core.resources;

public final class R$integer {
    private R$integer() {
    }
}
