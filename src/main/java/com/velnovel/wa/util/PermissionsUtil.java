package com.velnovel.wa.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission groups of the app, and the check that asks for the missing ones.
 */
public class PermissionsUtil {
    public static final String[] PERMISSIONS_GROUP_CALL = {android.Manifest.permission.READ_CALL_LOG};
    public static final String[] PERMISSIONS_GROUP_SMS = {android.Manifest.permission.READ_SMS};
    public static final String[] PERMISSIONS_GROUP_CONTACTS = {android.Manifest.permission.READ_CONTACTS};

    private static final int REQUEST_CODE_PERMISSIONS = 1;

    /**
     * Returns true when all permissions are granted; otherwise asks for the missing ones and
     * returns false.
     */
    public static boolean checkAndRequestPermissions(Activity activity, View view, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
        return false;
    }
}
