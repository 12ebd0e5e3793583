/*
 * Shows the price detail text from the session's start data on the prize layout.
 */
package com.cytenix.app.mp.screen;

import android.os.Bundle;
import android.widget.TextView;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;

public class PrizeScreen extends BaseActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.prize);
      final TextView priceTextView = (TextView) this.findViewById(R.id.priceTextView);
      // Reads the start data that StartDataTask stores in the session, so that task has to have
      // finished first.
      priceTextView.setText(AppSession.from(this).getStartData().getPriceDetail());
   }
}
