// Stand-in for the ad SDK's TTAdConfig, for builds and tests without the SDK: it keeps the
// settings Init gives; only debug is read (it turns on the load log). The game brings the real SDK.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
  String appId;
  String appName;
  boolean useTextureView;
  int titleBarTheme;
  boolean allowShowNotify;
  boolean allowShowPageWhenScreenLock;
  boolean debug;
  int[] directDownloadNetworkType;
  boolean supportMultiProcess;

  public static class Builder {
    private final TTAdConfig config = new TTAdConfig();

    public Builder appId(String appId) {
      config.appId = appId;
      return this;
    }

    public Builder appName(String appName) {
      config.appName = appName;
      return this;
    }

    public Builder useTextureView(boolean useTextureView) {
      config.useTextureView = useTextureView;
      return this;
    }

    public Builder titleBarTheme(int titleBarTheme) {
      config.titleBarTheme = titleBarTheme;
      return this;
    }

    public Builder allowShowNotify(boolean allowShowNotify) {
      config.allowShowNotify = allowShowNotify;
      return this;
    }

    public Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
      config.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
      return this;
    }

    public Builder debug(boolean debug) {
      config.debug = debug;
      return this;
    }

    public Builder directDownloadNetworkType(int... networkTypes) {
      config.directDownloadNetworkType = networkTypes;
      return this;
    }

    public Builder supportMultiProcess(boolean supportMultiProcess) {
      config.supportMultiProcess = supportMultiProcess;
      return this;
    }

    public TTAdConfig build() {
      return config;
    }
  }
}
