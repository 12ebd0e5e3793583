/*
 * Starts a new SplashResultTask on every onStart and, when a launched activity returns, asks the
 * latest task to prepare the session.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.Bundle;

import com.cytenix.app.mp.R;
import com.cytenix.app.mp.task.StartupTask;

public class SplashScreen extends BaseActivity {

   private StartupTask initTask;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.splash);
   }

   @Override
   protected void onStart() {
      super.onStart();

      initTask = new SplashResultTask(this);
      initTask.execute(this);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Any result, whatever its codes, continues through the task from the most recent onStart.
      initTask.prepareSession();
   }
}
