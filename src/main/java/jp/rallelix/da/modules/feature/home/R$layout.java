/*
 * Holds thirty static int layout resource identifiers for this package's code. The fields are
 * static and not final, so each read fetches the current value and any code can reassign it. The
 * first four fields hold higher values than those that follow, so declaration order is not value
 * order.
 */
package jp.rallelix.da.modules.feature.home;

public final class R$layout {
  public static int layout_7f0d00bb = 2131558587;

  public static int layout_7f0d00bc = 2131558588;

  public static int layout_7f0d00bd = 2131558589;

  public static int layout_7f0d00be = 2131558590;

  /**
   * Values drop here and then rise again, ending below the first four fields.
   */
  public static int layout_7f0d0058 = 2131558488;

  public static int layout_7f0d0070 = 2131558512;

  public static int layout_7f0d0081 = 2131558529;

  /**
   * This field and the fourteen after it hold consecutive values, 2131558561 through 2131558575.
   */
  public static int layout_7f0d00a1 = 2131558561;

  public static int layout_7f0d00a2 = 2131558562;

  public static int layout_7f0d00a3 = 2131558563;

  public static int layout_7f0d00a4 = 2131558564;

  public static int layout_7f0d00a5 = 2131558565;

  public static int layout_7f0d00a6 = 2131558566;

  public static int layout_7f0d00a7 = 2131558567;

  public static int layout_7f0d00a8 = 2131558568;

  public static int layout_7f0d00a9 = 2131558569;

  public static int layout_7f0d00aa = 2131558570;

  public static int layout_7f0d00ab = 2131558571;

  public static int layout_7f0d00ac = 2131558572;

  public static int layout_7f0d00ad = 2131558573;

  public static int layout_7f0d00ae = 2131558574;

  public static int layout_7f0d00af = 2131558575;

  /**
   * The last eight fields hold consecutive values, 2131558579 through 2131558586.
   */
  public static int layout_7f0d00b3 = 2131558579;

  public static int layout_7f0d00b4 = 2131558580;

  public static int layout_7f0d00b5 = 2131558581;

  public static int layout_7f0d00b6 = 2131558582;

  public static int layout_7f0d00b7 = 2131558583;

  public static int layout_7f0d00b8 = 2131558584;

  public static int layout_7f0d00b9 = 2131558585;

  public static int layout_7f0d00ba = 2131558586;

  private R$layout() {
  }
}
