package net.cytario;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.cytario";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 202412171;
  public static final String VERSION_NAME = "0.9.9";
  // Fields from build type: release
  public static final String DEBUG_INFO = "sQ3mulxbibYCgTmXUM95_5KorMmNa15k7fFg6TfQBgw";
}
