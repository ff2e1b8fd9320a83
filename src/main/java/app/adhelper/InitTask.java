/*
 * Runs one of three startup jobs, chosen by the mode given at construction. Modes 0 and 1 each
 * send a configuration request built by OpenConfig, then decrypt and parse the JSON reply. On
 * success they save the generated values and any identifiers the server returned into the
 * open_common preferences. A static flag on Initializer, one per mode, keeps a second task of the
 * same mode from sending while one is running. Any other mode loads the day and night web logos
 * through WebLogoLoader and records their checksums only when no day checksum is stored yet.
 */
package app.adhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

public final class InitTask extends BaseTask2 {
    /**
     * Selects the branch in runTask: 0 for the primary request, 1 for the secondary request, and
     * any other value for logo loading.
     */
    public final int mode;
    /**
     * Must be an Initializer for modes 0 and 1 and a WebLogoLoader otherwise; each cast in runTask
     * sits outside any catch, so a mismatch throws ClassCastException to the caller.
     */
    public final Object target;

    @Override
    public final void runTask() {
        switch (this.mode) {
            case 0: {
                Context context = ((Initializer) target).context;
                // Records whether this task set the guard, so that only the task that claimed it
                // clears it afterwards.
                boolean ownsGuard = false;
                try {
                    if (!Initializer.primaryRequestRunning) {
                        Initializer.primaryRequestRunning = true;
                        ownsGuard = true;
                        // Mode 0 builds the primary configuration; its pending fields hold the
                        // values that are written only after a successful reply.
                        OpenConfig config = new OpenConfig(context, 0);
                        Startup.prepare();
                        // The response body is decrypted with a fixed key that is decoded at run
                        // time, then turned into text for JSON parsing; a failure anywhere in this
                        // chain jumps to the catch and nothing is stored.
                        String response = CodecUtil.toText(tools.DensityUtils.decrypt(RequestBuilder.execute(config).body, CodecUtil.decode("YWDR1a2R2WEd0M3RXdHRocg==").getBytes()));
                        JSONObject json = new JSONObject(response);
                        // The generated values are only kept once the server confirms them
                        if (json.optBoolean("suc")) {
                            Prefs.put(context, "open_common", "IS0VZVDE=", config.pendingFirst);
                            Prefs.put(context, "open_common", "IS0VZVDI=", config.pendingSecond);
                            Prefs.put(context, "open_common", "IS0VZVDM=", config.pendingThird);
                            Prefs.put(context, "open_common", "IS0VZUzE=", config.pendingFourth);
                            Prefs.put(context, "open_common", "IS0VZUzI=", config.pendingFifth);
                            Prefs.put(context, "open_common", "IS0VZUzM=", config.pendingSixth);
                            Prefs.put(context, "open_common", "IS0VZUzQ=", config.pendingSeventh);
                            Prefs.put(context, "open_common", "IT0FJRA==", config.pendingNinth);
                            Prefs.put(context, "open_common", "IR0FJRA==", config.pendingEighth);
                            // Time since boot, which includes deep sleep and does not jump when
                            // the wall clock is changed, is saved alongside the values.
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            SharedPreferences.Editor editor = Prefs.edit(context, "open_common");
                            editor.putLong("IYWR1dA==", elapsedRealtime);
                            Prefs.commit(editor);
                            // Missing keys default to empty strings, and the emptiness checks
                            // below then skip them, so a reply without these fields keeps any
                            // previously stored values.
                            String aaid = json.optString("aaid", "");
                            String resetToken = json.optString("resetToken", "");
                            String uabc = json.optString("uabc", "");
                            if (!TextUtils.isEmpty(aaid)) {
                                Prefs.put(context, "open_common", "IQUFJRA==", aaid);
                            }
                            if (!TextUtils.isEmpty(resetToken)) {
                                Prefs.put(context, "open_common", "QUkVTRVRUT0tFTg==", resetToken);
                            }
                            if (!TextUtils.isEmpty(uabc)) {
                                Prefs.put(context, "open_common", "IVUFCQw==", uabc);
                            }
                        }
                    }
                } catch (Throwable th) {
                }
                // This runs after the catch, so a failed request does not leave the guard stuck. A
                // task that skipped leaves the guard of the request still running alone.
                if (ownsGuard) {
                    Initializer.primaryRequestRunning = false;
                }
                return;
            }
            case 1: {
                Context context = ((Initializer) target).context;
                boolean ownsGuard = false;
                try {
                    if (!Initializer.secondaryRequestRunning) {
                        Initializer.secondaryRequestRunning = true;
                        ownsGuard = true;
                        // Mode 1 repeats the mode 0 steps with its own guard flag and a
                        // configuration built with 1; both modes write the same preference keys,
                        // so whichever succeeds last wins.
                        OpenConfig config = new OpenConfig(context, 1);
                        Startup.prepare();
                        String response = CodecUtil.toText(tools.DensityUtils.decrypt(RequestBuilder.execute(config).body, CodecUtil.decode("YWDR1a2R2WEd0M3RXdHRocg==").getBytes()));
                        JSONObject json = new JSONObject(response);
                        if (json.optBoolean("suc")) {
                            Prefs.put(context, "open_common", "IS0VZVDE=", config.pendingFirst);
                            Prefs.put(context, "open_common", "IS0VZVDI=", config.pendingSecond);
                            Prefs.put(context, "open_common", "IS0VZVDM=", config.pendingThird);
                            Prefs.put(context, "open_common", "IS0VZUzE=", config.pendingFourth);
                            Prefs.put(context, "open_common", "IS0VZUzI=", config.pendingFifth);
                            Prefs.put(context, "open_common", "IS0VZUzM=", config.pendingSixth);
                            Prefs.put(context, "open_common", "IS0VZUzQ=", config.pendingSeventh);
                            Prefs.put(context, "open_common", "IT0FJRA==", config.pendingNinth);
                            Prefs.put(context, "open_common", "IR0FJRA==", config.pendingEighth);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            SharedPreferences.Editor editor = Prefs.edit(context, "open_common");
                            editor.putLong("IYWR1dA==", elapsedRealtime);
                            Prefs.commit(editor);
                            String aaid = json.optString("aaid", "");
                            String resetToken = json.optString("resetToken", "");
                            String uabc = json.optString("uabc", "");
                            if (!TextUtils.isEmpty(aaid)) {
                                Prefs.put(context, "open_common", "IQUFJRA==", aaid);
                            }
                            if (!TextUtils.isEmpty(resetToken)) {
                                Prefs.put(context, "open_common", "QUkVTRVRUT0tFTg==", resetToken);
                            }
                            if (!TextUtils.isEmpty(uabc)) {
                                Prefs.put(context, "open_common", "IVUFCQw==", uabc);
                            }
                        }
                    }
                } catch (Throwable th2) {
                }
                if (ownsGuard) {
                    Initializer.secondaryRequestRunning = false;
                }
                return;
            }
            default: {
                // Loads index 0 as the day logo and index 1 as the night logo before deciding what
                // to record.
                WebLogoLoader webLogoLoader = (WebLogoLoader) target;
                webLogoLoader.loadLogo(Constants.WEB_LOGO_DAY, 0);
                webLogoLoader.loadLogo(Constants.WEB_LOGO_NIGHT, 1);
                Context context = webLogoLoader.context;
                Object storedMd5 = com.bumptech.glide.d.q(context, "amap_web_logo", "md5_day", "");
                // A null or empty day value means no checksum has been recorded, so the branch
                // runs; once any value is stored, this whole block is skipped on later runs.
                if ("".equals(storedMd5 != null ? (String) storedMd5 : "")) {
                    // Checksums computed from the logo constants are saved only when both logos
                    // are present after loading, and the logo is then refreshed with true.
                    if (webLogoLoader.dayLogo != null && webLogoLoader.nightLogo != null) {
                        com.bumptech.glide.d.e(context, "amap_web_logo", "md5_day", NumberUtils.md5Hex(Constants.WEB_LOGO_DAY));
                        String nightMd5 = NumberUtils.md5Hex(Constants.WEB_LOGO_NIGHT);
                        // An empty night checksum is not written, so that key keeps its previous
                        // value.
                        if (!"".equals(nightMd5)) {
                            com.bumptech.glide.d.e(context, "amap_web_logo", "md5_night", nightMd5);
                        }
                        webLogoLoader.updateLogo(true);
                    } else {
                        // Fall back to the built-in checksums when the logos are not available
                        com.bumptech.glide.d.e(context, "amap_web_logo", "md5_day", "0b718b5f291b09d2b62be725dfb977b3");
                        com.bumptech.glide.d.e(context, "amap_web_logo", "md5_night", "4b1405462a5c910de0e0723ffd96c018");
                    }
                }
                return;
            }
        }
    }

    /**
     * The index becomes mode, and the type target must have depends on it, as described on the
     * field.
     */
    public InitTask(Object target, int index) {
        mode = index;
        this.target = target;
    }
}
