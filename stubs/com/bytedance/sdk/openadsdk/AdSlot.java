// Stand-in for the ad SDK's AdSlot, for builds and tests without the SDK: it keeps what an ad
// request asks for. The game brings the real SDK.
package com.bytedance.sdk.openadsdk;

/**
 * Fields are package-private with no getters, so only this package reads them. The SDK's own
 * AdSlot exposes getters such as getCodeId.
 */
public class AdSlot {
  String codeId;
  boolean supportDeepLink;
  int adCount;
  int imageWidth;
  int imageHeight;
  float expressWidth;
  float expressHeight;
  String rewardName;
  int rewardAmount;
  String userId;
  String mediaExtra;
  int orientation;

  @Override
  public String toString() {
    return "codeId=" + codeId + " userId=" + userId + " mediaExtra=" + mediaExtra
      + " orientation=" + orientation + " image=" + imageWidth + "x" + imageHeight
      + " express=" + expressWidth + "x" + expressHeight;
  }

  public static class Builder {
    private final AdSlot slot = new AdSlot();

    public Builder setCodeId(String codeId) {
      slot.codeId = codeId;
      return this;
    }

    public Builder setSupportDeepLink(boolean supportDeepLink) {
      slot.supportDeepLink = supportDeepLink;
      return this;
    }

    public Builder setAdCount(int adCount) {
      slot.adCount = adCount;
      return this;
    }

    public Builder setImageAcceptedSize(int width, int height) {
      slot.imageWidth = width;
      slot.imageHeight = height;
      return this;
    }

    public Builder setExpressViewAcceptedSize(float width, float height) {
      slot.expressWidth = width;
      slot.expressHeight = height;
      return this;
    }

    public Builder setRewardName(String rewardName) {
      slot.rewardName = rewardName;
      return this;
    }

    public Builder setRewardAmount(int rewardAmount) {
      slot.rewardAmount = rewardAmount;
      return this;
    }

    public Builder setUserID(String userId) {
      slot.userId = userId;
      return this;
    }

    public Builder setMediaExtra(String mediaExtra) {
      slot.mediaExtra = mediaExtra;
      return this;
    }

    public Builder setOrientation(int orientation) {
      slot.orientation = orientation;
      return this;
    }

    public AdSlot build() {
      return slot;
    }
  }
}
