/*
 * Holds the app's manifest permission name as a string constant.
 */
package quanenia.futuretv;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="quanenia.futuretv.permission.C2D_MESSAGE";
  }
}
