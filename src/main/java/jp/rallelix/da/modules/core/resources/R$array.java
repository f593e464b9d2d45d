/*
 * Holds one int value in a public static field that can be reassigned; no instances can be made
 * from outside the class.
 */
package jp.rallelix.da.modules.core.resources;

public final class R$array {
    public static int arrayLowerA = 2130903044;

    private R$array() {
    }
}
