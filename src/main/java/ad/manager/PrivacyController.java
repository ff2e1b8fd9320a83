/*
 * Answers the ad SDK's custom-control queries from an AdConfig: the privacy config, the allow-list
 * flag and phone state use, which is always refused.
 */
package ad.manager;

import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.Map;

import adconfig.AdConfig;
import kotlin.Pair;

public final class PrivacyController extends TTCustomController {
    public final AdConfig config;

    public PrivacyController(AdConfig adConfig) {
        super();
        this.config = adConfig;
    }

    @Override
    public final Map userPrivacyConfig() {
        // Returns null when disableUserPrivacy is set. Otherwise it returns a one-entry immutable
        // map with installUninstallListen set to "0".
        return this.config.disableUserPrivacy ? null : java.util.Collections.singletonMap("installUninstallListen", "0");
    }

    @Override
    public final boolean alist() {
        return this.config.allowList;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return false;
    }
}
