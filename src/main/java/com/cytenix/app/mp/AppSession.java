/*
 * Holds process-wide state as the Android Application object: device identity read from telephony,
 * server start data, the signed-in user, the current screen and some status flags. Other classes
 * reach it through from(context), and RequestBuilder reads simId, appName, pin and uniqueId from
 * it when signing. initialize() must run before any signing, because simId and uniqueId stay null
 * until then. None of the accessors are synchronized, so values written on one thread are only
 * plainly visible to another if the callers order their access.
 */
package com.cytenix.app.mp;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cytenix.app.mp.screen.BaseActivity;
import com.cytenix.app.mp.user.User;
import com.cytenix.telecom.UniqueId;
import com.pelvemex.service.android.common.PreStartData3;
import com.pelvemex.service.android.common.StartData;
import com.pelvemex.service.android.common.Status;

import java.util.Collection;

public class AppSession extends Application {

	/**
	 * The activity currently shown. NetworkChangeReceiver reads it to close the app, so it is null
	 * whenever no screen has registered itself.
	 */
	private BaseActivity screen;

	private PreStartData3 preStart;
	private StartData startData;
	private Integer operatorId;
	private String networkOperator;
	/**
	 * Used as the signing key by RequestBuilder.signWithPin, so it must be set before that call.
	 */
	private String pin;
	private String phoneNumber;
	private String simId;
	private String appReceptionLA;
	private Collection<Status> statuses;
	private User signedInUser;
	private UniqueId uniqueId;
	private String appSendingLA;
	private String campaign;
	private String appName;
	private long sessionStart;

	/**
	 * Read by MpServiceClient.selectTransport to choose between the real and the stub transport;
	 * it defaults to false.
	 */
	private boolean active;
	private boolean initialized;
	private boolean registered;

    public static AppSession from(Context context) {
        // The cast throws ClassCastException unless this class is the declared application class.
        return (AppSession) context.getApplicationContext();
    }

	public final void initialize() {
    	TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    	String simSerialNumber = tm.getSimSerialNumber();
    	// When the SIM serial is null or empty, the id becomes a fixed prefix plus 10000 *
    	// Math.random() printed as a double, for example 0.12345 gives "1234.5". Every call draws
    	// a new number, so this fallback id changes each time initialize runs.
    	simId = (simSerialNumber != null && !simSerialNumber.isEmpty()) ? simSerialNumber : "simDelSimulador-" + 10000 * Math.random();
    	// getLine1Number may return null or an empty string. setPhoneNumber can overwrite this
    	// value later.
    	phoneNumber = tm.getLine1Number();
    	networkOperator = tm.getNetworkOperatorName();
    	initialized = true;
    	// Each call replaces the previous UniqueId, so signed requests sent afterwards carry a new
    	// linkId.
    	uniqueId = new UniqueId();
    }

	public final void setSessionStart(long sessionStart) {
		this.sessionStart = sessionStart;
	}

	public final void setSignedInUser(User signedInUser) {
		this.signedInUser = signedInUser;
	}

	public final void setScreen(BaseActivity screen) {
		this.screen = screen;
	}

	public final void setPreStart(PreStartData3 preStart) {
		this.preStart = preStart;
	}

	public final void setStartData(StartData startData) {
		this.startData = startData;
	}

	public final void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}

	public final void setPin(String pin) {
		this.pin = pin;
	}

	public final void setStatuses(Collection<Status> statuses) {
		this.statuses = statuses;
	}

	public final void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public final User getSignedInUser() {
		return signedInUser;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final String getSimId() {
		return simId;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getPin() {
		return pin;
	}

	public final void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public final PreStartData3 getPreStart() {
		return preStart;
	}

	public final void setAppSendingLA(String appSendingLA) {
		this.appSendingLA = appSendingLA;
	}

	public final StartData getStartData() {
		return startData;
	}

	public final void setAppReceptionLA(String appReceptionLA) {
		this.appReceptionLA = appReceptionLA;
	}

	public final BaseActivity getScreen() {
		return screen;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getAppName() {
		return appName;
	}

	public final String getNetworkOperator() {
		return networkOperator;
	}

	public final boolean isRegistered() {
		return registered;
	}

	public final boolean isActive() {
		return active;
	}

	public final boolean isInitialized() {
		return initialized;
	}

	public final String getAppReceptionLA() {
		return appReceptionLA;
	}

	public final Collection<Status> getStatuses() {
		return statuses;
	}

	public final long getSessionStart() {
		return sessionStart;
	}

	public final Integer getOperatorId() {
		return operatorId;
	}

	public final UniqueId getUniqueId() {
		return uniqueId;
	}

}
