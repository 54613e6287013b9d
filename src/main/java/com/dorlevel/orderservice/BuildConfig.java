package com.dorlevel.orderservice;

/****************************************************
 * 文件：BuildConfig.java
 *__________________________________________________
 * 含义 : 构建配置类
 * 备注 :
 * <p>
 *__________________________________________________
 ****************************************************/
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorlevel.orderservice";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 448;
  public static final String VERSION_NAME = "4.4.8";
  public static final String UTSVersion = "38413543423346";
  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
}
