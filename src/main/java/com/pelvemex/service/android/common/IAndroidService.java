/*
 * Declares the JAX-RS contract of the Android-facing service as POST endpoints that read every
 * argument from a form field and declare JSON output. Each method returns a raw Response, so the
 * entity type is chosen by the implementation, not declared here. Many calls come in a variant
 * with a signature field and a "NoSig" variant without one. For primitive int and boolean form
 * fields that are absent, JAX-RS supplies 0 and false.
 */
package com.pelvemex.service.android.common;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

/**
 * These media types apply to every method below unless one overrides them.
 */
@Consumes({"application/json", "application/x-www-form-urlencoded"})
@Produces("application/json")
public interface IAndroidService {

	// Takes the device fields: SIM ID, app name, SDK version, brand and model.
	@POST
	@Path("/deviceInfo")
	Response deviceInfo(
			@FormParam("simId") String simId,
			@FormParam("appName") String appName,
			@FormParam("androidSDKVersion") String androidSDKVersion,
			@FormParam("phoneBrand") String phoneBrand,
			@FormParam("phoneModel") String phoneModel
	);

	// Takes the same fields as deviceInfo plus operatorName, under its own path.
	@POST
	@Path("/deviceInfo2")
	Response deviceInfo2(
			@FormParam("simId") String simId,
			@FormParam("appName") String appName,
			@FormParam("androidSDKVersion") String androidSDKVersion,
			@FormParam("phoneBrand") String phoneBrand,
			@FormParam("phoneModel") String phoneModel,
			@FormParam("operatorName") String operatorName
	);

	// Takes a signature, the client identity, a message and a free-text type string.
	@POST
	@Path("/feedback")
	Response feedback(@FormParam("signature") String signature,
	                  @FormParam("simId") String simId,
	                  @FormParam("appName") String appName,
	                  @FormParam("message") String message,
	                  @FormParam("type") String type
	);

	// Marked deprecated; it takes a single comment text where feedback takes a message and a type.
	@Deprecated
	@POST
	@Path("/comment")
	Response comment(@FormParam("signature") String signature,
	                 @FormParam("simId") String simId,
	                 @FormParam("appName") String appName,
	                 @FormParam("comment") String comment
	);

	// Takes only a message; no client identity is passed.
	@POST
	@Path("/debug")
	Response debug(
			@FormParam("message") String message
	);

	// Takes an int operatorId; an absent or empty value converts to 0.
	@POST
	@Path("/getPreStartData")
	Response getPreStartData(@FormParam("tag") String tag,
	                         @FormParam("operatorId") int operatorId,
	                         @FormParam("version") String version,
	                         @FormParam("simId") String simId
	);

	// Shares the Java name getPreStartData with the method above; the overload compiles only
	// because the second parameter is a String, not an int.
	@POST
	@Path("/getPreStartData2")
	Response getPreStartData(@FormParam("tag") String tag,
	                         @FormParam("appName") String appName,
	                         @FormParam("version") String version,
	                         @FormParam("simId") String simId
	);

	// Has the same parameter types as the /getPreStartData2 overload, so it needs its own Java
	// name.
	@POST
	@Path("/getPreStartData3")
	Response getPreStartData3(@FormParam("tag") String tag,
	                         @FormParam("appName") String appName,
	                         @FormParam("version") String version,
	                         @FormParam("simId") String simId
	);

	// Takes the SIM ID, the app name and an msisdn.
	@POST
	@Path("/getPin")
	Response getPin(@FormParam("simId") String simId,
	                @FormParam("appName") String appName,
	                @FormParam("msisdn") String msisdn
	);

	// Signed call identified by SIM ID and app name.
	@POST
	@Path("/bill")
	Response bill(@FormParam("signature") String signature,
	              @FormParam("simId") String simId,
	              @FormParam("appName") String appName
	);

	// Signed version of /startDataNoSig.
	@POST
	@Path("/startData")
	Response startData(@FormParam("signature") String signature,
	                   @FormParam("simId") String simId,
	                   @FormParam("appName") String appName
	);

	// Same identity fields as /startData but without a signature.
	@POST
	@Path("/startDataNoSig")
	Response startDataNoSig(
			@FormParam("simId") String simId,
			@FormParam("appName") String appName
	);

	// Signed version of /currentStatusNoSig.
	@POST
	@Path("/currentStatus")
	Response currentStatus(
			@FormParam("signature") String signature,
			@FormParam("simId") String simId,
			@FormParam("appName") String appName
	);

	// Same identity fields as /currentStatus but without a signature.
	@POST
	@Path("/currentStatusNoSig")
	Response currentStatusNoSig(
			@FormParam("simId") String simId,
			@FormParam("appName") String appName
	);

	// Signed call carrying only the identity fields.
	@POST
	@Path("/ack")
	Response ack(
			@FormParam("signature") String signature,
			@FormParam("simId") String simId,
			@FormParam("appName") String appName
	);

	// answeredQuestionId and success are primitives, so missing fields arrive as 0 and false.
	@POST
	@Path("/answered")
	Response answered(@FormParam("signature") String signature, @FormParam("simId") String simId,
					  @FormParam("appName") String appName,
					  @FormParam("answeredQuestionId") int answeredQuestionId,
					  @FormParam("success") boolean success);

	// Same answer fields as /answered but without a signature.
	@POST
	@Path("/answeredNoSig")
	Response answeredNoSig(@FormParam("simId") String simId, @FormParam("appName") String appName,
						   @FormParam("answeredQuestionId") int answeredQuestionId,
						   @FormParam("success") boolean success);

	// Signed call with the identity fields only.
	@POST
	@Path("/polling")
	Response polling(@FormParam("signature") String signature,
					 @FormParam("simId") String simId,
					 @FormParam("appName") String appName);

	// Takes an unsigned opaque params string next to the identity fields.
	@POST
	@Path("/gplay")
	Response gplay(@FormParam("simId") String simId,
				   @FormParam("appName") String appName,
				   @FormParam("params") String params);

	// notificationId arrives as a String here.
	@POST
	@Path("/notifyAcceptance")
	Response notifyAcceptance(@FormParam("signature") String signature,
	                 @FormParam("simId") String simId,
	                 @FormParam("appName") String appName,
	                 @FormParam("notificationId") String notificationId);

	// Carries the profile fields as separate strings, birthday included, with no parsing done at
	// this layer.
	@POST
	@Path("/notifyFacebookSignIn")
	Response notifyFacebookSignIn(@FormParam("signature") String signature,
	                 @FormParam("simId") String simId,
	                 @FormParam("appName") String appName,
	                 @FormParam("firstName") String firstName,
	                 @FormParam("middleName") String middleName,
	                 @FormParam("lastName") String lastName,
	                 @FormParam("birthday") String birthday,
	                 @FormParam("fbId") String fbId,
	                 @FormParam("fbUserName") String fbUserName,
	                 @FormParam("gender") String gender);


	// The friend list arrives as a single string field.
	@POST
	@Path("/notifyFacebookFriendList")
	Response notifyFacebookFriendList(@FormParam("signature") String signature,
				 @FormParam("simId") String simId,
				 @FormParam("appName") String appName,
				 @FormParam("friendList") String friendList);

}
