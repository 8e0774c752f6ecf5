package com.wf.dance.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

/**
 * 权限工具类
 */

public class PermissionUtils {


    /**
     * 检测权限
     * @param context
     * @param permission
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        /**出于对 API level 低于 23 的考虑，将检查方法分别进行处理 */

        /** 获取目标SDK版本号 */
        int targetSdkVersion = 0;
        // If the package lookup fails, targetSdkVersion stays 0. On API 23+ that sends the check
        // down the PermissionChecker path.
        try {
            targetSdkVersion =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo
                            .targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /** 用于标记权限检测结果：0->NG  1->OK */
        int checkResult = 0;

        /** API 23 进行运行时权限检查 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /** 参考 Google API 文档中对 android.support.v4.content.PermissionChecker.checkSelfPermission 的描述：
             *
             * Checks whether you have been granted a particular permission.
             * If the given permission is for an operation that involves a app op,
             * the app op will also be updated. Generally you should use this method
             * with PackageManager.PERMISSION_GRANTED_DENIED since some app ops
             * are automatically update depending on the permission you request.
             * For example, if you request android.Manifest.permission.WRITE_EXTERNAL_STORAGE
             * and you are targeting an API version lower than 19 making this call will result
             * in updating an the app op android.app.AppOpsManager.OP_WRITE_EXTERNAL_STORAGE
             * corresponding to this permission.
             * Note: If your app targets an API version less than 23 then calling this method
             * is equivalent to calling the android.support.v4.content.PermissionChecker#checkPermission.
             * If your app targets API version 23 or higher you must call this method to check
             * you have the permission for each dangerous operation you perform. Also, keep
             * in mind that due to run-time permissions, the permission you have may be revoked
             * at any time which can result in a SecurityException when attempting such
             * an operation.
             */

            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // When targeting 23 or higher, the runtime grant is read directly.
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    checkResult = 1;
                }
            } else {
                // When targeting below 23, permissions are granted at install. A user revocation
                // then shows only in app ops, which PermissionChecker also consults.
                if (PermissionChecker.checkPermission(
                        context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName())
                        == PackageManager.PERMISSION_GRANTED) {
                    checkResult = 1;
                }
            }
        } else {
            /**
             * 参考 Google API 文档中对 android.support.v4.content.ContextCompat.checkSelfPermission 的描述：
             *
             * Determine whether the given permission is currently granted to the calling package,
             * based on the target SDK version of the package.
             * Note: If the target SDK version of the app is PackageManager.PERMISSION_GRANTED and
             * you are requesting a permission for an operation that involves a app op,
             * the app op will also be updated. Generally you can use any of the methods in this
             * class without worrying about how to resolve differences between platform versions.
             * But if you target a runtime permission model from Build.VERSION_CODES.PermissionChecker.M
             * and the user denies a permission, the platform updates its state AppOpsManager.MODE_IGNORED.
             * Therefore, if you then up the SDK version to one from Build.VERSION_CODES.PermissionChecker.M,
             * when you check for a permission within the same process you may get a different
             * result than from a check where you use one of the methods in this class
             */

            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                // Before API 23, permissions are granted at install time.
                checkResult = 1;
            }
        }

        /** 返回检测结果 */
        /** 如果返回false则提示用户手动更改权限 */
        return checkResult == 1;
    }


    /**
     * Every permission must be granted, and the first denial returns false. An empty array also
     * returns false, because hasPermission is never set.
     */
    public static boolean isPermissionGranted(Context context, String[] permission) {
        /**出于对 API level 低于 23 的考虑，将检查方法分别进行处理 */

        /** 获取目标SDK版本号 */
        int targetSdkVersion = 0;
        try {
            targetSdkVersion =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo
                            .targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /** 用于标记权限检测结果 */
        boolean hasPermission = false;

        /** API 23 进行运行时权限检查 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                for (String permissionsId : permission) {
                    if (context.checkSelfPermission(permissionsId) == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                    } else {
                        return false;
                    }
                }
            } else {
                for (String permissionsId : permission) {
                    if (PermissionChecker.checkPermission(
                            context, permissionsId, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            for (String permissionsId : permission) {
                if (ActivityCompat.checkSelfPermission(context, permissionsId) == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    return false;
                }
            }
        }

        return hasPermission;
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
     * permission is granted. An empty array runs runnable at once. After a request, the outcome
     * arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    public static void askPermission(Activity activity, String[] permission, int requestCode, Runnable runnable){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int count = 0;
            for(String permissionsId : permission){
                int grant = ActivityCompat.checkSelfPermission(activity, permissionsId);
                count = count + grant;
            }
            if(count == 0){
                runnable.run();
            }else{
                ActivityCompat.requestPermissions(activity, permission, requestCode);
            }
        } else {
            runnable.run();
        }
    }

    /**
     * If requestCodeOk is false, neither callback runs. An empty grantResults counts as a failure.
     */
    public static void onRequestPermissionsResult(boolean requestCodeOk, int[] grantResults, Runnable onSuccess, Runnable onFailed){
        if (requestCodeOk) {
            boolean granted = true;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (grantResults.length <= 0 || !granted) {
                onFailed.run();
            }else{
                onSuccess.run();
            }
        }
    }
}
