// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// The requests between users that the vehicle jobs leave (answers to link requests, cancelled link
// requests, changes and breakdown changes on shared vehicles, delinks) and their confirmations.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;
import standin.backend.State.Device;
import standin.backend.State.Notification;
import standin.backend.State.User;

/**
 * Each request is a State.Notification of one kind of Vehicles.NOTIFICATION_KINDS, left for the
 * user who has to answer or acknowledge it, under the field names AllLinkingRequestTask reads (and
 * the extras of the push message that announces it). Vehicles.java calls the hooks below:
 * <ul>
 * <li>answered: a LinkingRequest accepted or turned down leaves the asking user an
 * AcceptRejectRequest (ActionType "A" or "R");</li>
 * <li>hidden: a vehicle hidden by its owner cancels the link requests waiting for it, leaving
 * each asking user a CancelRequest that they may resend or drop;</li>
 * <li>changed: a change to a vehicle of a group leaves the owners of the other members a
 * TrackRequest, or a BreakdownTrack when the breakdown cover changed;</li>
 * <li>delinked: the owner of a vehicle delinked by another user gets a DelinkedVehicleAccess
 * (keep access to it or not), the owners of the members left a DelinkInformation.</li>
 * </ul>
 */
final class Requests {

	/** Vehicle fields a TrackRequest names when they change, with the words it uses. */
	private static final String[][] TRACKED = { { "ProfileName", "profile name" },
			{ "RegistrationPlateNumber", "registration plate" }, { "VehicleMakeID", "make" }, { "VehicleModelID", "model" },
			{ "RegistrationYearID", "registration year" }, { "EngineSize", "engine size" },
			{ "InsurerID", "insurer" }, { "InsurerOtherName", "insurer" }, { "InsurerPolicyNumber", "policy number" },
			{ "InsurerRenewalDate", "insurance renewal date" } };

	/** The breakdown cover, copied to the other vehicle when a BreakdownTrack is accepted. */
	private static final String[] BREAKDOWN = { "BreakdownID", "BreakDownServiceProvider", "BreakDownServiceProviderOther",
			"BreakDownServiceProviderOtherTel", "BreakDownMemberShip", "BreakDownRenewalDate", "BreakdownType" };

	private Requests() {
	}

	static void register(Map<String, Operation> operations) {
		operations.put("cancelrequestandriod", Requests::cancelRequestAndriod);
		operations.put("resendcancelledrequest", Requests::resendCancelledRequest);
		operations.put("confirmationcancelrequest", Requests::confirmationCancelRequest);
		operations.put("confirmationacceptrejectrequest", Requests::confirmationAcceptRejectRequest);
		operations.put("confirmationtrackrequest", Requests::confirmationTrackRequest);
		operations.put("breakdownrequestandriod", Requests::breakdownRequestAndriod);
		operations.put("confirmationbreakdowntrackrequest", Requests::confirmationBreakdownTrackRequest);
		operations.put("delinkstatusconfirm", Requests::delinkStatusConfirm);
		operations.put("vehicleaccess", Requests::vehicleAccess);
		operations.put("confirmationquickaccess", Requests::confirmationQuickAccess);
	}

	// ---- hooks of the vehicle operations ----

	/** AcceptLinkingRequest: tells the asking user the owner's answer. */
	static void answered(State state, Notification linkingRequest, boolean accepted) {
		Map<String, String> asked = linkingRequest.fields;
		User owner = state.user(linkingRequest.userId);
		Notification answer = add(state, asked.get("RequestedUserID"), "AcceptRejectRequest", "AccRejNotificationID");
		answer.fields.put("ActionType", accepted ? "A" : "R");
		answer.fields.put("OwnVehicleID", asked.get("RequestedVehicleID"));
		answer.fields.put("ProfileName", asked.get("ProfileName"));
		answer.fields.put("RequestedUserID", owner.userId);
		answer.fields.put("RequestedUserName", name(owner));
		answer.fields.put("RequestedVehicleID", asked.get("OwnVehicleID"));
		answer.fields.put("UserName", name(owner));
		answer.fields.put("NotificationMessage", accepted
				? name(owner) + " has accepted your request to link to " + asked.get("ProfileName") + "."
				: name(owner) + " has turned down your request to link to " + asked.get("ProfileName") + ".");
	}

	/** VehicleprofileHide: the link requests waiting for the hidden vehicle are cancelled. */
	static void hidden(State state, Map<String, String> vehicle) {
		for (Notification request : new ArrayList<Notification>(state.notifications)) {
			if (!request.kind.equals("LinkingRequest") || !request.fields.get("OwnVehicleID").equals(vehicle.get("VehicleID"))) {
				continue;
			}
			state.notifications.remove(request);
			Map<String, String> asking = Vehicles.vehicle(state, request.fields.get("RequestedVehicleID"));
			if (asking == null) {
				continue;
			}
			asking.put("LinkingID", "0");
			User owner = state.user(vehicle.get("UserID"));
			Notification cancel = add(state, request.fields.get("RequestedUserID"), "CancelRequest", "NotificationID");
			cancel.fields.put("OwnVehicleID", asking.get("VehicleID"));
			cancel.fields.put("ProfileName", asking.get("ProfileName"));
			cancel.fields.put("RequestedUserID", owner.userId);
			cancel.fields.put("RequestedUserName", name(owner));
			cancel.fields.put("RequestedVehicleID", vehicle.get("VehicleID"));
			cancel.fields.put("NotificationMessage", name(owner) + " has withdrawn " + vehicle.get("ProfileName")
					+ ", so your request to link " + asking.get("ProfileName") + " to it has been cancelled.");
		}
	}

	/**
	 * UpdateVehicleProfileDetails: before holds the vehicle's fields as they were. The owners of the
	 * other members of its group hear of the change.
	 */
	static void changed(State state, User user, Map<String, String> vehicle, Map<String, String> before) {
		List<String> changes = new ArrayList<String>();
		for (String[] tracked : TRACKED) {
			if (!vehicle.get(tracked[0]).equals(before.get(tracked[0])) && !changes.contains(tracked[1])) {
				changes.add(tracked[1]);
			}
		}
		boolean breakdown = false;
		for (String field : BREAKDOWN) {
			breakdown |= !vehicle.get(field).equals(before.get(field));
		}
		for (Map<String, String> member : Vehicles.group(state, vehicle)) {
			if (member.get("UserID").equals(user.userId)) {
				continue;
			}
			if (!changes.isEmpty()) {
				String made = String.join(", ", changes);
				Notification track = track(state, "TrackRequest", user, vehicle, member);
				track.fields.put("ChangesMade", made);
				track.fields.put("NotificationMessage", name(user) + " has changed the " + made + " of "
						+ vehicle.get("RegistrationPlateNumber") + ". Please check your profile " + member.get("ProfileName") + ".");
			}
			if (breakdown) {
				Notification track = track(state, "BreakdownTrack", user, vehicle, member);
				track.fields.put("ChangesMade", "breakdown cover");
				track.fields.put("NotificationMessage", name(user) + " has changed the breakdown cover of "
						+ vehicle.get("RegistrationPlateNumber") + " to " + vehicle.get("BreakDownServiceProvider")
						+ ". Use it for your profile " + member.get("ProfileName") + " too?");
			}
		}
	}

	/**
	 * DelinkVehicle by user: members is the group as it was, left the vehicles that have left it.
	 */
	static void delinked(State state, User user, List<Map<String, String>> members, List<Map<String, String>> left) {
		for (Map<String, String> member : members) {
			if (member.get("UserID").equals(user.userId) || !state.vehicles.contains(member)) {
				continue;
			}
			if (left.contains(member)) {
				Notification access = add(state, member.get("UserID"), "DelinkedVehicleAccess", "DelinkNotificationID");
				access.fields.put("DelinkType", "1");
				access.fields.put("RequestedVehicleID", member.get("VehicleID"));
				access.fields.put("NotificationMessage", name(user) + " has delinked your vehicle " + member.get("ProfileName")
						+ ". Do you want to keep access to its data?");
			} else {
				Notification information = add(state, member.get("UserID"), "DelinkInformation", "DelinkNotificationID");
				information.fields.put("DelinkType", "2");
				information.fields.put("OwnVehicleID", member.get("VehicleID"));
				information.fields.put("NotificationMessage", name(user) + " has delinked vehicles from your vehicle "
						+ member.get("ProfileName") + ".");
			}
		}
	}

	// ---- lists ----

	/** CancelRequestTask (push 11): the user's cancelled link requests. */
	static Object cancelRequestAndriod(State state, Call call) throws JSONException {
		return Call.result("CancelRequestAndriodResult", list(state, call, "CancelRequest", "OutputCancelRequest"));
	}

	/** AllBreakdownTrackRequestTask (push 20): the user's breakdown changes to answer. */
	static Object breakdownRequestAndriod(State state, Call call) throws JSONException {
		return Call.result("BreakdownRequestAndriodResult", list(state, call, "BreakdownTrack", "OutputBreakdownTrack"));
	}

	private static JSONObject list(State state, Call call, String kind, String listName) throws JSONException {
		User user = state.user(call.field("UserID"));
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		if (user == null || device == null || !device.userId.equals(user.userId)) {
			return Call.outcome("0", "This device is not signed in.").put(listName, new JSONArray());
		}
		JSONArray items = new JSONArray();
		for (Notification notification : state.notifications) {
			if (notification.userId.equals(user.userId) && notification.kind.equals(kind)) {
				items.put(Call.wrapAll(notification.fields));
			}
		}
		JSONObject item = items.length() == 0 ? Call.outcome("0", "Nothing is waiting.") : Call.outcome("1", "");
		return item.put(listName, items);
	}

	// ---- answers and confirmations ----

	/** CancelRequestListItem, CancelNotificationListItem: asks the owner again. */
	static Object resendCancelledRequest(State state, Call call) throws JSONException {
		Notification cancel = find(state, call, "CancelRequest", "NotificationID", "NotificationID");
		JSONObject item;
		if (cancel == null) {
			item = Call.outcome("0", "This request is no longer waiting.");
		} else {
			Map<String, String> asking = Vehicles.vehicle(state, cancel.fields.get("OwnVehicleID"));
			Map<String, String> target = Vehicles.vehicle(state, cancel.fields.get("RequestedVehicleID"));
			if (asking == null || target == null || !"0".equals(target.get("Ishidden"))) {
				item = Call.outcome("0", "This vehicle can no longer be linked.");
			} else {
				state.notifications.remove(cancel);
				Vehicles.requestLink(state, state.user(cancel.userId), asking, target);
				item = Call.outcome("1", "The link request has been sent again.");
			}
		}
		return Call.result("ResendCancelledRequestResult", item);
	}

	/** The user drops a cancelled link request. */
	static Object confirmationCancelRequest(State state, Call call) throws JSONException {
		return Call.result("ConfirmationCancelRequestResult",
				confirm(state, call, "CancelRequest", "NotificationID", "NotificationID", "The link request has been cancelled."));
	}

	static Object confirmationAcceptRejectRequest(State state, Call call) throws JSONException {
		return Call.result("ConfirmationAcceptRejectRequestResult",
				confirm(state, call, "AcceptRejectRequest", "AccRejNotificationID", "AccRejNotificationID", "Thank you."));
	}

	static Object confirmationTrackRequest(State state, Call call) throws JSONException {
		return Call.result("ConfirmationTrackRequestResult",
				confirm(state, call, "TrackRequest", "TrackID", "TrackID", "Thank you."));
	}

	static Object delinkStatusConfirm(State state, Call call) throws JSONException {
		return Call.result("DelinkStatusConfirmResult",
				confirm(state, call, "DelinkInformation", "DelinkNotificationID", "DelinkNotificationID", "Thank you."));
	}

	/**
	 * Update 1 copies the breakdown cover of the changed vehicle (OwnVehicleID) to the user's own
	 * (RequestedVehicleID); 0 leaves it.
	 */
	static Object confirmationBreakdownTrackRequest(State state, Call call) throws JSONException {
		Notification track = find(state, call, "BreakdownTrack", "TrackID", "NotificationID");
		Map<String, String> own = track == null ? null : Vehicles.vehicle(state, call.field("RequestedVehicleID"));
		Map<String, String> changed = track == null ? null : Vehicles.vehicle(state, call.field("OwnVehicleID"));
		JSONObject item;
		if (own == null || changed == null || !own.get("UserID").equals(track.userId)
				|| !own.get("VehicleID").equals(track.fields.get("OtherVehicleID"))) {
			item = Call.outcome("0", "This request is no longer waiting.");
		} else {
			state.notifications.remove(track);
			if ("1".equals(call.field("Update"))) {
				for (String field : BREAKDOWN) {
					own.put(field, changed.get(field));
				}
				item = Call.outcome("1", "The breakdown cover of " + own.get("ProfileName") + " has been updated.");
			} else {
				item = Call.outcome("1", "The breakdown cover of " + own.get("ProfileName") + " stays as it was.");
			}
		}
		return Call.result("ConfirmationBreakdownTrackRequestResult", item);
	}

	/** VehicleAccess 1 keeps the delinked vehicle; 0 gives it up (hidden by the backend, Ishidden 2). */
	static Object vehicleAccess(State state, Call call) throws JSONException {
		Notification access = find(state, call, "DelinkedVehicleAccess", "DelinkNotificationID", "DelinkNotificationID");
		Map<String, String> vehicle = access == null ? null : Vehicles.vehicle(state, call.field("VehicleID"));
		JSONObject item;
		if (vehicle == null || !vehicle.get("VehicleID").equals(access.fields.get("RequestedVehicleID"))) {
			item = Call.outcome("0", "This request is no longer waiting.");
		} else {
			state.notifications.remove(access);
			boolean keep = "1".equals(call.field("VehicleAccess"));
			if (!keep) {
				vehicle.put("Ishidden", "2");
			}
			item = Call.outcome("1", keep ? "Access to " + vehicle.get("ProfileName") + " has been kept."
					: "You no longer have access to " + vehicle.get("ProfileName") + ".");
		}
		return Call.result("VehicleAccessResult", item);
	}

	/** Push 18: the phone confirms it has turned its quick access off. */
	static Object confirmationQuickAccess(State state, Call call) throws JSONException {
		return Call.result("ConfirmationQuickAccessResult", Accounts.confirmUpdate(state, call, "UpadteStatus"));
	}

	// ---- helpers ----

	/** The requests, the phones' confirmations and the vehicles, as JSON text for Backend.requests. */
	static String describe(State state) throws JSONException {
		JSONArray notifications = new JSONArray();
		for (Notification notification : state.notifications) {
			notifications.put(new JSONObject().put("userId", notification.userId).put("kind", notification.kind)
					.put("fields", new JSONObject(notification.fields)));
		}
		JSONObject confirmed = new JSONObject();
		for (Device device : state.devices.values()) {
			confirmed.put(device.deviceInfoId, new JSONArray(device.confirmedUpdates));
		}
		JSONArray vehicles = new JSONArray();
		for (Map<String, String> vehicle : state.vehicles) {
			vehicles.put(new JSONObject(vehicle));
		}
		return new JSONObject().put("notifications", notifications).put("confirmed", confirmed).put("vehicles", vehicles)
				.toString();
	}

	private static Notification add(State state, String userId, String kind, String idField) {
		Notification notification = new Notification();
		notification.userId = userId;
		notification.kind = kind;
		notification.fields.put(idField, state.nextId("notification"));
		state.notifications.add(notification);
		return notification;
	}

	/** A TrackRequest or BreakdownTrack for the owner of member about user's change to vehicle. */
	private static Notification track(State state, String kind, User user, Map<String, String> vehicle,
			Map<String, String> member) {
		Notification track = add(state, member.get("UserID"), kind, "TrackID");
		track.fields.put("CreatedDate", new SimpleDateFormat("MM-dd-yyyy", Locale.ROOT).format(new Date()));
		track.fields.put("OwnUserID", user.userId);
		track.fields.put("OwnVehicleID", vehicle.get("VehicleID"));
		track.fields.put("OtherUserName", name(user));
		track.fields.put("UserName", name(user));
		track.fields.put("RegistrationPlateNumber", vehicle.get("RegistrationPlateNumber"));
		track.fields.put("otheruserid", member.get("UserID"));
		track.fields.put("OtherVehicleID", member.get("VehicleID"));
		track.fields.put("ProfileName", member.get("ProfileName"));
		return track;
	}

	/** The caller's (DeviceInfoID) request of this kind whose idField is the call's field. */
	private static Notification find(State state, Call call, String kind, String idField, String callField) {
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		for (Notification notification : state.notifications) {
			if (device != null && notification.userId.equals(device.userId) && notification.kind.equals(kind)
					&& notification.fields.get(idField).equals(call.field(callField))) {
				return notification;
			}
		}
		return null;
	}

	private static JSONObject confirm(State state, Call call, String kind, String idField, String callField, String done)
			throws JSONException {
		Notification notification = find(state, call, kind, idField, callField);
		if (notification == null) {
			return Call.outcome("0", "This request is no longer waiting.");
		}
		state.notifications.remove(notification);
		return Call.outcome("1", done);
	}

	private static String name(User user) {
		return Vehicles.name(user);
	}
}
