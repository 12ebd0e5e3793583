/*
 * Acts on the startup check that StartupTask runs for the splash screen. UPDATE opens UpdateScreen
 * with the session's pre-start data, and ACTIVATE opens ConfirmActivationScreen in background mode
 * with SplashScreen as origin. CONTINUE loads data in place. Both screen changes finish the splash
 * screen, and any other result does nothing.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.task.StartupResult;
import com.cytenix.app.mp.task.StartupTask;

final class SplashResultTask extends StartupTask
{

    final SplashScreen screen;

    SplashResultTask(SplashScreen splashscreen)
    {
        super();
        screen = splashscreen;
    }

    protected void onPostExecute(Object obj)
    {
        StartupResult startupresult = (StartupResult)obj;
        super.onPostExecute(startupresult);
        switch (startupresult)
        {
            case UPDATE:
            {
                Intent intent = new Intent(screen, UpdateScreen.class);
                intent.putExtra("data", AppSession.from(screen).getPreStart());
                screen.startActivity(intent);
                screen.finish();
                break;
            }
            case ACTIVATE:
            {
                Intent intent = new Intent(screen, ConfirmActivationScreen.class);
                intent.putExtra("background", true);
                intent.putExtra("origin", SplashScreen.class);
                screen.startActivity(intent);
                screen.finish();
                break;
            }
            case CONTINUE:
                screen.loadData();
                break;
            default:
                break;
        }
    }
}
