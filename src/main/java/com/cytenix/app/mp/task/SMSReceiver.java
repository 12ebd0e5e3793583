/*
 * Checks each message of an incoming SMS against the session's reception address. For a match,
 * applyPinFilter extracts a PIN from the body, and a non-null PIN is stored both in the session
 * and in PIN_FILE. StartupTask reads PIN_FILE back on the next start.
 */
package com.cytenix.app.mp.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.util.AppUtils;

/**
 * Takes the PIN from an SMS sent by the reception short code. Disabled in the manifest until
 * ActivateScreen requests a PIN.
 */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppSession session = AppSession.from(context);
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			if (message.getOriginatingAddress().equals(session.getAppReceptionLA())) {
				String pin = AppUtils.applyPinFilter(context, message.getMessageBody());
				if (pin != null) {
					session.setPin(pin);
					AppUtils.writeFile("PIN_FILE", pin, context);
				}
			}
		}
	}
}
