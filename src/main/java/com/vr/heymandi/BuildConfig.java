package com.vr.heymandi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.vr.heymandi";
  public static final String BUILD_TYPE = "release";
  public static final String FCM_SERVER_DATE = "yyyy-MM-dd HH:mm:ss.SSSSSS 00:00";
  public static final int VERSION_CODE = 280090201;
  public static final String VERSION_NAME = "9.2.1";
  public static final String API_HOST_URL_ASIA = "api02.chatapp.example";
  public static final String API_HOST_URL_NA = "useu-api02.chatapp.example";
  public static final String XMPP_HOST_URL_ASIA = "api.chatapp.example";
  public static final String XMPP_HOST_URL_NA = "useu-api.chatapp.example";
  public static final String ZLIP_API_HOST_URL = "api.shortclips.example";
  public static final String XMPP_HOST_IP_ASIA = "203.0.113.10";
  public static final String XMPP_HOST_IP_NA = "203.0.113.20";

  /**
   * The one setting that points the app at this machine: the system property "heymandi.host", a
   * scheme, host and port such as "http://127.0.0.1:8080". Unset, each server keeps the app's own
   * origin.
   */
  public static String origin(String appOrigin) {
    String local = System.getProperty("heymandi.host");
    return local == null || local.isEmpty() ? appOrigin : local;
  }
}
