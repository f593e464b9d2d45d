package jp.rallelix.da.modules.feature.dalrero;

/**
 * Holds ids read by this package's navigation actions; resourceIdA is the dalrero write action's
 * id. The fields are static but not final, so each use reads the current value rather than a
 * constant inlined at compile time.
 */
public final class R$id {
  private R$id() {
  }

  public static int resourceIdA=2131361859;

  public static int resourceIdB=2131361938;

  public static int resourceIdC=2131361972;

  public static int resourceIdD=2131362003;

  public static int resourceIdE=2131362011;

  public static int resourceIdF=2131362027;

  public static int resourceIdG=2131362077;

  public static int resourceIdH=2131362116;

  public static int resourceIdI=2131362118;

  public static int resourceIdJ=2131362130;

  public static int resourceIdK=2131362137;

  public static int resourceIdL=2131362163;

  public static int resourceIdM=2131362165;

  public static int resourceIdN=2131362166;

  public static int resourceIdO=2131362276;

  public static int resourceIdP=2131362287;

  public static int resourceIdQ=2131362386;

  public static int resourceIdR=2131362458;

  public static int resourceIdS=2131362460;

  public static int resourceIdT=2131362470;

  public static int resourceIdU=2131362471;

  public static int resourceIdV=2131362528;

  public static int resourceIdW=2131362555;

  public static int resourceIdX=2131362671;

  public static int resourceIdY=2131362672;

  public static int resourceIdZ=2131362685;

  public static int resourceIdUpperA=2131362759;

  public static int resourceIdUpperB=2131362763;

  public static int resourceIdUpperC=2131362766;

  public static int resourceIdUpperD=2131362769;

  public static int resourceIdUpperE=2131362841;
}
