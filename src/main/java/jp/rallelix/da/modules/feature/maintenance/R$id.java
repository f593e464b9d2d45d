/*
 * Declares no identifiers; the private constructor only keeps the class from being instantiated.
 */
package jp.rallelix.da.modules.feature.maintenance;

public final class R$id {
  private R$id() {
  }
}
