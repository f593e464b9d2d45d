/*
 * Holds forty-eight static int view identifiers for this package's code. The fields are static and
 * not final, so each access reads the current value and any code can reassign it. Names such as
 * id_7f0a01ef, id_7f0a02fb, id_7f0a03cb and id_7f0a0400 also exist, with equal values, in other
 * packages' classes, but each is a distinct field.
 */
package jp.rallelix.da.modules.feature.home;

public final class R$id {
  public static int id_7f0a01d2 = 2131362258;

  public static int id_7f0a01e4 = 2131362276;

  public static int id_7f0a01e5 = 2131362277;

  public static int id_7f0a01ed = 2131362285;

  /**
   * The same name and value appear in the feature and forceupdate packages as separate fields.
   */
  public static int id_7f0a01ef = 2131362287;

  public static int id_7f0a01f3 = 2131362291;

  public static int id_7f0a0214 = 2131362324;

  public static int id_7f0a0216 = 2131362326;

  public static int id_7f0a022f = 2131362351;

  public static int id_7f0a025a = 2131362394;

  public static int id_7f0a02df = 2131362527;

  public static int id_7f0a02fa = 2131362554;

  public static int id_7f0a02fb = 2131362555;

  public static int id_7f0a0312 = 2131362578;

  public static int id_7f0a0387 = 2131362695;

  public static int id_7f0a038e = 2131362702;

  public static int id_7f0a038f = 2131362703;

  public static int id_7f0a03ac = 2131362732;

  public static int id_7f0a03b5 = 2131362741;

  public static int id_7f0a03c8 = 2131362760;

  public static int id_7f0a03cb = 2131362763;

  public static int id_7f0a0400 = 2131362816;

  /**
   * Ascending order by value restarts here: this field's value is lower than every field above it,
   * so the list cannot be searched as sorted.
   */
  public static int id_7f0a0011 = 2131361809;

  public static int id_7f0a0012 = 2131361810;

  public static int id_7f0a0093 = 2131361939;

  public static int id_7f0a0094 = 2131361940;

  public static int id_7f0a00aa = 2131361962;

  public static int id_7f0a00ab = 2131361963;

  public static int id_7f0a00c2 = 2131361986;

  public static int id_7f0a00d1 = 2131362001;

  public static int id_7f0a00db = 2131362011;

  public static int id_7f0a0109 = 2131362057;

  public static int id_7f0a0134 = 2131362100;

  public static int id_7f0a0164 = 2131362148;

  public static int id_7f0a01ac = 2131362220;

  public static int id_7f0a01b4 = 2131362228;

  /**
   * This field and the eleven after it hold consecutive values, 2131362244 through 2131362255.
   */
  public static int id_7f0a01c4 = 2131362244;

  public static int id_7f0a01c5 = 2131362245;

  public static int id_7f0a01c6 = 2131362246;

  public static int id_7f0a01c7 = 2131362247;

  public static int id_7f0a01c8 = 2131362248;

  public static int id_7f0a01c9 = 2131362249;

  public static int id_7f0a01ca = 2131362250;

  public static int id_7f0a01cb = 2131362251;

  public static int id_7f0a01cc = 2131362252;

  public static int id_7f0a01cd = 2131362253;

  public static int id_7f0a01ce = 2131362254;

  public static int id_7f0a01cf = 2131362255;

  private R$id() {
  }
}
