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
        super.onPostExecute((Void)obj);
        // Launches the installer for the downloaded APK
        Intent intent = new Intent("android.intent.action.VIEW");
        // Expects the download at getDownloadDirectory() followed directly by "mp-mobile.apk", so
        // the directory string must end with a separator.
        intent.setDataAndType(Uri.fromFile(new File((new StringBuilder()).append(getDownloadDirectory()).append("mp-mobile.apk").toString())), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK, so the installer opens as its own task.
        intent.setFlags(0x10000000);
        screen.startActivity(intent);
        screen.finish();
    }
}
