/*
 * After ApkDownloadTask finishes, opens the system package installer on mp-mobile.apk in the
 * download directory and finishes UpdateScreen.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.net.Uri;

import com.cytenix.app.mp.task.ApkDownloadTask;

import java.io.File;

final class UpdateApkTask extends ApkDownloadTask
{

    final UpdateScreen screen;

    UpdateApkTask(UpdateScreen updatescreen)
    {
        super();
        screen = updatescreen;
    }

    protected void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        // Launches the installer for the downloaded APK
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path is built by plain concatenation, so getDownloadDirectory must end with a path
        // separator.
        intent.setDataAndType(Uri.fromFile(new File(getDownloadDirectory() + "mp-mobile.apk")), "application/vnd.android.package-archive");
        // The installer opens as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        screen.startActivity(intent);
        screen.finish();
    }
}
