/*
 * Checks and requests the runtime permissions needed for external storage, location and the Google
 * Maps screens. Each check returns true below Marshmallow, where permissions are granted at
 * install time; from Marshmallow on, every listed permission must be granted. Each request goes
 * through TedPermission with a rationale message and a denied message, and the result reaches the
 * caller only through the PermissionListener callbacks, not through a return value.
 */
package com.garravio.android.windandwave.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.garravio.android.windandwave.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

public class PermissionUtil {

    public static boolean hasWriteExternalStoragePermission(@NonNull Context context) {
        // Below API 23 the permission check is skipped and the method returns true.
        return !CompatibilityUtil.hasMarshmallowApi() || ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askWriteExternalStoragePermission(@NonNull Context context,
                                                         @NonNull PermissionListener listener) {
        // check() starts the request flow, showing the rationale first, and returns right away;
        // grant or denial arrives later through the listener.
        TedPermission.with(context)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedMessage(context.getString(R.string.permissions_write_external_storage_denied))
                .setRationaleMessage(context.getString(R.string.permissions_write_external_storage_rationale))
                .setPermissionListener(listener)
                .check();
    }

    public static boolean hasLocationPermissions(@NonNull Context context) {
        // Both fine and coarse location must be granted, so having only coarse location returns
        // false.
        return !CompatibilityUtil.hasMarshmallowApi() || (
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static void askLocationPermissions(@NonNull Context context,
                                              @NonNull PermissionListener listener) {
        // Both location permissions are requested together, matching the pair tested by
        // hasLocationPermissions.
        TedPermission.with(context)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .setDeniedMessage(context.getString(R.string.permissions_location_denied))
                .setRationaleMessage(context.getString(R.string.permissions_location_rationale))
                .setPermissionListener(listener)
                .check();
    }

    public static boolean hasGoogleMapsPermissions(@NonNull Context context) {
        // Combines the location and storage checks; a single missing permission out of the three
        // returns false.
        return !CompatibilityUtil.hasMarshmallowApi() || (
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static void askGoogleMapsPermissions(@NonNull Context context,
                                                @NonNull PermissionListener listener) {
        // Requests the same three permissions that hasGoogleMapsPermissions tests, so a grant
        // through this flow makes that check pass.
        TedPermission.with(context)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedMessage(context.getString(R.string.permissions_google_maps_denied))
                .setRationaleMessage(context.getString(R.string.permissions_google_maps_rationale))
                .setPermissionListener(listener)
                .check();
    }

}
