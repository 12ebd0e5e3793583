package com.cytenix.app.mp.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenix.app.mp.ClientException;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.task.ApkDownloadTask;
import com.pelvemex.service.android.common.PreStartData3;

/**
 * Offers an app update. The URL in the "data" extra picks the layout, and the yes button either
 * opens a store link or downloads the APK inline with UpdateApkTask, which onDestroy cancels.
 */
public class UpdateScreen extends BaseActivity {

   private ApkDownloadTask downloadTask;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle extras = getIntent().getExtras();
      // Missing extras or data, or a URL that is not a store link, give the generic update layout.
      if (extras != null) {
         PreStartData3 data = (PreStartData3) extras.get("data");
         if (data != null && isMarketUrl(data.getUrl())) {
            setContentView(R.layout.update_gplay);
         } else {
            setContentView(R.layout.update);
         }
      } else {
         setContentView(R.layout.update);
      }
   }

   /**
    * A URL counts as a store link when it contains "market:" or "play.google.com"; null does not.
    */
   private static boolean isMarketUrl(String url) {
      return url != null && (url.contains("market:") || url.contains("play.google.com"));
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (downloadTask != null) {
         downloadTask.cancel(true);
         downloadTask = null;
      }
   }

   public void onSiButtonClick(View v) {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
         PreStartData3 data = (PreStartData3) extras.get("data");
         if (data != null && data.getUrl() != null) {

            if (isMarketUrl(data.getUrl())) {
               try {
                  // If no app can open the link a toast is shown instead; the screen finishes
                  // either way.
                  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
               } catch (ActivityNotFoundException ex) {
                  Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
               }
               finish();
            } else {

               // inline download
               findViewById(R.id.siButton).setVisibility(View.GONE);
               findViewById(R.id.cancelButton).setVisibility(View.GONE);
               ((TextView) findViewById(R.id.message_update)).setText(R.string.msg_updateon);
               downloadTask = new UpdateApkTask(this);
               downloadTask.execute(data.getUrl());

            }
         } else {
            // Missing extras or a missing URL are thrown as a ClientException.
            throw new ClientException("when downloading wrong extras=" + extras, null);
         }
      } else {
         throw new ClientException("when downloading wrong extras=" + extras, null);
      }
   }

}
