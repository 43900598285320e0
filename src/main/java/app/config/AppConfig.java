/*
 * Compile-time constants naming the application package, build type, flavor and version of this
 * non-debug release build.
 */
package app.config;

public final class AppConfig {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltevex.ysg.doctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 120;
  public static final String VERSION_NAME = "1.2.0.0525";
}
