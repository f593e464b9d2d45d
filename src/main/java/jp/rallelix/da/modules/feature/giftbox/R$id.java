/*
 * Holds a single static int identifier named to_giftbox; the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.giftbox;

public final class R$id {
  public static int to_giftbox = 2131361860;

  private R$id() {
  }
}
