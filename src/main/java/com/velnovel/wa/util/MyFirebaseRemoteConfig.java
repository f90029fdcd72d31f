/*
 * Wraps Firebase Remote Config. The constructor registers in-app defaults for seven keys, then
 * starts a fetch that ignores the cache. On success, the fetch activates the fetched values and
 * notifies the successRemoteData listener. Until activation, the getters return the defaults.
 * droidVersionChecking compares the built-in currentVersion with the remote values to rank how
 * urgent an upgrade is.
 */
package com.velnovel.wa.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class MyFirebaseRemoteConfig {
    double currentVersion = 1.3;
    String shareUrl = "https://play.google.com/store/apps/details?id=com.velnovel.wa";
    String appUrl = "";

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    public MyFirebaseRemoteConfig(final Activity activity) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // set in-app defaults
        HashMap<String, Object> remoteConfigDefaults = new HashMap<>();
        // With these defaults droidVersionChecking returns 0, because app_force_update is false
        // and neither version key exceeds currentVersion.
        remoteConfigDefaults.put("app_version", currentVersion);
        remoteConfigDefaults.put("app_version_new", currentVersion);
        remoteConfigDefaults.put("app_force_update", false);
        remoteConfigDefaults.put("app_version_notice", "");
        remoteConfigDefaults.put("app_share_google_play_store", shareUrl);
        remoteConfigDefaults.put("app_api", appUrl);
        remoteConfigDefaults.put("app_functions_invocations", true);

        mFirebaseRemoteConfig.setDefaults( remoteConfigDefaults );


        // A cache expiration of 0 seconds makes every construction go to the server. The listener
        // is scoped to the activity, so it is removed when the activity stops. successRemoteData
        // must be assigned before the fetch succeeds, because onSuccess calls it.
        mFirebaseRemoteConfig.fetch(0)
                .addOnSuccessListener(activity, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mFirebaseRemoteConfig.activateFetched();
                        successRemoteData.onSuccessRemoteData();
                    }
                });
    }
    public interface SuccessRemoteData{
        void onSuccessRemoteData();
    }
    public SuccessRemoteData successRemoteData;

    public double get_app_version() {
        return mFirebaseRemoteConfig.getDouble("app_version");
    }
    public double get_app_version_new() {
        return mFirebaseRemoteConfig.getDouble("app_version_new");
    }
    public boolean get_app_force_update() {
        return mFirebaseRemoteConfig.getBoolean("app_force_update");
    }
    public String get_app_version_notice() {
        return mFirebaseRemoteConfig.getString("app_version_notice");
    }
    public String get_app_share_google_play_store() {
        return mFirebaseRemoteConfig.getString("app_share_google_play_store");
    }
    public String get_app_api() {
        return mFirebaseRemoteConfig.getString("app_api");
    }
    public boolean get_app_functions_invocations() {
        return mFirebaseRemoteConfig.getBoolean("app_functions_invocations");
    }

    /**
     * Returns 2 when the update is forced and currentVersion is below both app_version and
     * app_version_new. Returns 1 when forced and below only app_version_new, and 0 otherwise. For
     * example, with currentVersion 1.3, force true, app_version_new 1.5 and app_version 1.4, the
     * result is 2; with app_version 1.3, it is 1.
     */
    public int droidVersionChecking(){
        // 2 Massive Upgrade, 1 Less Upgrade, 0 No Upgrade
        if(get_app_force_update() &&
                ( currentVersion < get_app_version_new() )
        ){
            if( currentVersion < get_app_version() ){//2 Massive Upgrade
                return 2;
            }else{//1 Less Upgrade
                return 1;
            }
        }else{
            return 0;
        }
    }
}
