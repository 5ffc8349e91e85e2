package com.sigmob.windad.rewardedVideo;

// Stand-in for Sigmob's WindRewardAdRequest: placement and user of a request.
import java.util.Map;

public class WindRewardAdRequest {
    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) { this.placementId = placementId; }
}
