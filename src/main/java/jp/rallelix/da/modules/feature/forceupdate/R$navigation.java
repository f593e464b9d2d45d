/*
 * Declares no identifiers; the private constructor only keeps the class from being instantiated.
 */
package jp.rallelix.da.modules.feature.forceupdate;

public final class R$navigation {
  private R$navigation() {
  }
}
