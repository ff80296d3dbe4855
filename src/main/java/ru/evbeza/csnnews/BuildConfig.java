package ru.evbeza.csnnews;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.evbeza.csnnews";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.1.6";
  public static final int VERSION_CODE = 22;
}
