package szt.uniriho.com.isztlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "szt.uniriho.com.isztlibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from default config.
  public static final String PT_URL = "https://portal.transit.example:443/xdt-mobile/";
  // Field from default config.
  public static final String HTML_URL = "https://portal.transit.example:443/html5/";
  // Field from default config.
  public static final String TICKET_URL = "https://gateway.transit.example:9000/tailorbusMobile/";
  // Field from default config.
  public static final String NEXT_BUS_URL = "https://bus.transit.example/bus-mobile/";
  // Field from default config.
  public static final String SHOP_REL = "https://portal.transit.example:443/";
  // Field from default config.
  public static final String HUILIVE_URL = "https://portal.transit.example:443/html5/";
  // Field from default config.
  public static final String CERTIFICATE_PWD = "YOUR_CERTIFICATE_PASSWORD";
}
