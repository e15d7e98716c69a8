/**
 * Build constants of the disciple core module (the generated BuildConfig of that library module).
 */
package uk.co.valroro.disciple.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "uk.co.valroro.disciple.core";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
