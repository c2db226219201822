// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// What it holds in memory, built from the requests it has answered.
package standin.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Users, their devices, the mails sent to them, vehicles, notifications and journeys. Every
 * operation runs under the lock of the one State object, so handlers read and change it freely.
 * Ids are numbers counted per kind; clear() empties the data but keeps counting, so an id is
 * never handed out twice in one JVM.
 */
final class State {

	static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/** One account. password is null for an account made by a social sign-in. */
	static final class User {
		String userId;
		String userName;
		String email = "";
		String password;
		String firstName = "";
		String lastName = "";
		String secondaryEmail = "";
		String mobile = "";
		String countryId = "";
		String dateOfBirth = "";
		String gender = "";
		String secretQuestionId = "";
		String secretAnswer = "";
		String profileImage = "";
		long createdMillis;
		/** A code sent by mail that lets InsertDriverCredentials set a new password; null when none. */
		String resetCode;
		/** Social network ("facebook", "google", "twitter") to the id it knows this user by. */
		final Map<String, String> socialIds = new HashMap<String, String>();
		/** The user's own settings, under the names the login answer gives them. */
		final Map<String, String> settings = new HashMap<String, String>();
	}

	/** One phone of one user: the DeviceInfoID the app sends with most requests. */
	static final class Device {
		String deviceInfoId;
		String userId;
		String deviceType;
		/** The phone's ANDROID_ID (IMEINumber), or its GCM id (DeviceID) when no ANDROID_ID was sent. */
		String deviceKey;
		/** The last GCM registration id sent from this phone, "" when none. */
		String gcmId = "";
		boolean loggedIn;
		/** The update statuses (ChangeUserUpdateStaus and the like) this phone has confirmed. */
		final Set<String> confirmedUpdates = new LinkedHashSet<String>();
	}

	/** A mail the backend sent. */
	static final class Mail {
		String to;
		String subject;
		String body;
		long sentMillis;
	}

	/** One item of a user's notification lists (AllLinkingRequest), kind as in Vehicles.NOTIFICATION_KINDS. */
	static final class Notification {
		String userId;
		String kind;
		/** The item's fields under the names the app reads, plain. */
		final Map<String, String> fields = new LinkedHashMap<String, String>();
	}

	/** One recorded journey, as far as the dashboard sums it up. Speeds in mph, distances in miles. */
	static final class Journey {
		String journeyId;
		String userId;
		String vehicleId;
		/** "P" personal or "B" business. */
		String journeyType;
		long startMillis;
		double miles;
		long seconds;
		double maxSpeed;
		/** Driving score against the app's own limits (DA) and against the insurer's (IA). */
		double scoreDA;
		double scoreIA;
		/** Breach counts under "Hard"/"Soft" + "Acc"/"Dec"/"Cur" + "DA"/"IA", e.g. "HardDecDA". */
		final Map<String, Integer> breaches = new HashMap<String, Integer>();
		/** The rest is kept by Journeys.java: the phone, the ends, the points and who has seen the scores. */
		String deviceInfoId = "";
		String startLocation = "";
		String endLocation = "";
		/** Set by UpdateJourneyEndDetail. */
		boolean ended;
		/** Points in the order they came: lat, lng, altitude, accuracy, UTC time, speed in m/s. */
		final List<String[]> points = new ArrayList<String[]>();
		/** Devices that hold the journey's current scores; emptied when a join or an edit changes them. */
		final Set<String> scoresSeenBy = new LinkedHashSet<String>();
	}

	/** A merge by JoinJourneys: the journey kept (NewJourneyID) and the journeys merged into it. */
	static final class Join {
		String newJourneyId;
		final List<String> oldJourneyIds = new ArrayList<String>();
		/** Devices that have confirmed it (UpdateJoinJourneyStatus). */
		final Set<String> confirmedBy = new LinkedHashSet<String>();
	}

	final Reference reference;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	final List<Mail> mails = new ArrayList<Mail>();
	/** Vehicles under the field names of the app's vehicle list, plain; "UserID" is the owner. */
	final List<Map<String, String>> vehicles = new ArrayList<Map<String, String>>();
	final List<Notification> notifications = new ArrayList<Notification>();
	final List<Journey> journeys = new ArrayList<Journey>();
	final List<Join> joins = new ArrayList<Join>();
	/** Incidents and the info of their uploaded media (Media.java). */
	final Media.Records media = new Media.Records();

	private final Map<String, Integer> lastIds = new HashMap<String, Integer>();
	private final SecureRandom random = new SecureRandom();

	State(Reference reference) {
		this.reference = reference;
	}

	void clear() {
		users.clear();
		devices.clear();
		mails.clear();
		vehicles.clear();
		notifications.clear();
		journeys.clear();
		joins.clear();
		media.clear();
	}

	/** The next id of a kind ("user", "device", ...), counting from 1. */
	String nextId(String kind) {
		Integer last = lastIds.get(kind);
		int next = last == null ? 1 : last + 1;
		lastIds.put(kind, next);
		return String.valueOf(next);
	}

	/** Six random digits. */
	String newCode() {
		return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
	}

	User user(String userId) {
		return userId == null ? null : users.get(userId);
	}

	User userByEmail(String email) {
		if (email == null || email.trim().isEmpty()) {
			return null;
		}
		for (User user : users.values()) {
			if (user.email.equalsIgnoreCase(email.trim())) {
				return user;
			}
		}
		return null;
	}

	/** The user whose e-mail or user name is name. */
	User userByLogin(String name) {
		User user = userByEmail(name);
		if (user != null || name == null || name.trim().isEmpty()) {
			return user;
		}
		for (User candidate : users.values()) {
			if (candidate.userName != null && candidate.userName.equalsIgnoreCase(name.trim())) {
				return candidate;
			}
		}
		return null;
	}

	User userBySocialId(String network, String socialId) {
		for (User user : users.values()) {
			if (socialId.equals(user.socialIds.get(network))) {
				return user;
			}
		}
		return null;
	}

	/** Days since the account was made, whole days. */
	int accountAgeDays(User user) {
		return (int) ((System.currentTimeMillis() - user.createdMillis) / DAY_MILLIS);
	}

	/**
	 * The device record of this user on the phone named by imei (ANDROID_ID) or, without one, by
	 * its GCM id; made when new. Each (user, phone) pair keeps one DeviceInfoID.
	 */
	Device device(User user, String deviceType, String imei, String gcmId) {
		String key = imei != null && !imei.isEmpty() ? imei : gcmId == null ? "" : gcmId;
		Device found = null;
		for (Device device : devices.values()) {
			if (device.userId.equals(user.userId) && device.deviceType.equals(deviceType) && device.deviceKey.equals(key)) {
				found = device;
				break;
			}
		}
		if (found == null) {
			found = new Device();
			found.deviceInfoId = nextId("device");
			found.userId = user.userId;
			found.deviceType = deviceType;
			found.deviceKey = key;
			devices.put(found.deviceInfoId, found);
		}
		if (gcmId != null && !gcmId.isEmpty()) {
			found.gcmId = gcmId;
		}
		found.loggedIn = true;
		return found;
	}

	Device deviceByInfoId(String deviceInfoId) {
		return deviceInfoId == null ? null : devices.get(deviceInfoId);
	}

	void mail(String to, String subject, String body) {
		Mail mail = new Mail();
		mail.to = to;
		mail.subject = subject;
		mail.body = body;
		mail.sentMillis = System.currentTimeMillis();
		mails.add(mail);
		Backend.log("mail to " + to + ": " + subject);
	}

	/** The vehicles a user owns, in the order they were made. */
	List<Map<String, String>> vehiclesOf(String userId) {
		List<Map<String, String>> own = new ArrayList<Map<String, String>>();
		for (Map<String, String> vehicle : vehicles) {
			if (userId.equals(vehicle.get("UserID"))) {
				own.add(vehicle);
			}
		}
		return own;
	}
}
