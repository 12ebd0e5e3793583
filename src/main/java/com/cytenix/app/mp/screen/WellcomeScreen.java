/*
 * Welcome screen reached when the "new-user" status is active. The home button goes to HomeScreen,
 * and in free mode onResume puts the number of free answers left this bill period into the welcome
 * message.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.StatusChecker;
import com.pelvemex.service.android.common.IntegerStatus;
import com.pelvemex.service.android.common.Status;

import java.util.Collection;

public class WellcomeScreen extends BaseActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.wellcome);
   }

   @Override
   public void onHomeButtonClick(View v) {
      Intent i = new Intent(this, HomeScreen.class);
      startActivity(i);
      finish();
   }

   @Override
   protected void onResume() {
      super.onResume();

      // Outside free mode the layout's message is left as it is.
      if(!StatusChecker.isBooleanStatusActive("free-mode", this)) {
         return;
      }

      Collection<Status> statuses = AppSession.from(this).getStatuses();
      int freeQuestionAmount = 0;
      if (statuses != null) {
         for (Status s : statuses) {
            if (s instanceof IntegerStatus) {
               IntegerStatus istatus = (IntegerStatus) s;
               if(istatus.getUnit() == IntegerStatus.Unit.ANSWERS && istatus.getPeriod() == IntegerStatus.Period.BILL) {
                  // The first integer status counting answers per bill period gives the free
                  // amount as max minus used; e.g. max 5 and amount 2 leave 3.
                  freeQuestionAmount = istatus.getMaxAmount().intValue() - istatus.getAmount().intValue();
                  break;
               }
            }
         }
      }

      // A zero or negative remainder, or no matching status, keeps the layout's default message.
      if (freeQuestionAmount > 0) {
         String msg = getResources().getString(R.string.msg_wellcome);
         msg = msg.replace("{FREE-QUESTION-AMOUNT}", String.valueOf(freeQuestionAmount));
         ((TextView) this.findViewById(R.id.wellcome_msg)).setText(msg);
      }
   }

}
