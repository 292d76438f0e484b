/*
 * Checks Android runtime permissions for an Activity or a Fragment and asks only for the ones not
 * yet granted. The check methods return true when nothing is missing. When something is missing,
 * they start the system request and return false, and the caller gets the outcome later in
 * onRequestPermissionsResult under the given requestCode.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 权限请求工具类
 */

public class PermissionUtils {

    /**
     * 检测权限
     */
    public static boolean checkPermission(Activity activity, String permission ,int requestCode ){
        // Wraps the single permission in an array and reuses the group check.
        return checkPermission(activity, new String[]{permission},requestCode);
    }

    /**
     * 检测权限
     */
    public static boolean hasPermission(Activity activity, String permission ){
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测一组权限
     * 首先判断系统版本是否大于6.0
     * 在判断权限是否允许，未允许把需要授权的权限放到集合中
     * 最后提示是否需要申请权限
     * 需要：申请权限  onRequestPermissionsResult()  回调结果在此处理
     * @return boolean 已全部授权返回true，未授权返回false
     */
    public static boolean checkPermission(Activity activity, String[] permissions , int requestCode) {

        //判断系统版本在API:23 android 6.0版本之上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackPermissions = new ArrayList<>();
            // Gathers only the permissions not yet granted, so the system dialog shows just those.
            for (String permission : permissions) {
                if (!hasPermission(activity, permission)) {
                    lackPermissions.add(permission);
                }
            }
            if (lackPermissions.size() > 0) {
                //未授权
                activity.requestPermissions(lackPermissions.toArray(new String[lackPermissions.size()]),
                        requestCode);
                // False means a request is now pending, not that it was refused. The caller waits
                // for onRequestPermissionsResult with the same requestCode.
                return false;
            }
        }
        // Below API 23 permissions are granted at install, so true is returned without checking.
        // An empty permissions array also gives true.
        return true;
    }

    /**
     * 检测权限
     */
    public static boolean checkFragmentPermission(Fragment fragment, String permission ,int requestCode ){
        return checkFragmentPermissions(fragment, new String[]{permission},requestCode);
    }

    /**
     * fragment检测权限
     * @return boolean 已全部授权返回true，未授权返回false
     */
    public static boolean checkFragmentPermissions(Fragment fragment, String[] permissions , int requestCode) {

        //判断系统版本在API:23 android 6.0版本之上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackPermissions = new ArrayList<>();
            for (String permission : permissions) {
                // Checks against the fragment's own context instead of an Activity.
                if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    lackPermissions.add(permission);
                }

            }
            if (lackPermissions.size() > 0) {
                //未授权
                fragment.requestPermissions(lackPermissions.toArray(new String[lackPermissions.size()]),
                                            requestCode);
                // As in the Activity version, false means the request has only started.
                return false;
            }
        }
        return true;
    }

}
