// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Incident and media operations: incidents, accident companies and their mails, and the info of the
// media uploaded over FTP, each recorded against the incident and journey it names.
package standin.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;
import standin.backend.State.Device;
import standin.backend.State.Journey;
import standin.backend.State.User;

/**
 * An incident is made by InsertIncidentInsuranceNotification for a journey, from a signed-in phone
 * (DeviceInfoID). The info of each uploaded video, audio clip and snapshot, the incident's text and
 * the journey's "all media uploaded" mark are then recorded against that incident; an info call is
 * refused unless it names a held incident of the same journey and the file it describes is on the
 * FTP server.
 */
final class Media {

	/** One incident: an accident ("1") or a breakdown ("2"), with what was uploaded for it. */
	static final class Incident {
		String incidentId;
		String journeyId;
		String userId;
		String type;
		/** The request's fields (InsuranceID, Latitude, Longitude, Location, TimeSpend, text), plain. */
		final Map<String, String> fields = new LinkedHashMap<String, String>();
		String text = "";
		/** The info calls, in the order they came: each one's fields, plain. */
		final List<Map<String, String>> videos = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> audios = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> snapshots = new ArrayList<Map<String, String>>();
		boolean mediaUploaded;
		/** The operations recorded against this incident, as "operation name", in the order they came. */
		final List<String> calls = new ArrayList<String>();
	}

	/** What State holds for this area. */
	static final class Records {
		final List<Incident> incidents = new ArrayList<Incident>();
		/** The requests refused, as "operation: reason", in order; a run's retries show here. */
		final List<String> refused = new ArrayList<String>();

		void clear() {
			incidents.clear();
			refused.clear();
		}
	}

	private static final String[] INCIDENT_FIELDS = { "InsuranceID", "Latitude", "Longitude", "Location", "TimeSpend", "text" };
	private static final String[] VIDEO_FIELDS = { "VideoName", "VideoStartLocation", "VideoEndLocation", "VideoStartTime",
			"VideoEndTime", "VideoLength", "StartLoactionLat", "StartLocationLong", "EndLocationLat", "EndLocationLong",
			"VideoBitRate", "VideoResolution", "VideoSize" };
	private static final String[] AUDIO_SNAPSHOT_FIELDS = { "Name", "type", "StartLocation", "EndLocation", "StartTime",
			"EndTime", "Length", "StartLoactionLat", "StartLocationLong", "EndLocationLat", "EndLocationLong" };

	private Media() {
	}

	static void register(Map<String, Operation> operations) {
		operations.put("insertincidentinsurancenotification", Media::insertIncidentInsuranceNotification);
		operations.put("getaccidentcompanylistbycountry", Media::getAccidentCompanyListByCountry);
		operations.put("sendemailtoaccidentcompany", Media::sendEmailToAccidentCompany);
		operations.put("insertvideoinfo", Media::insertVideoInfo);
		operations.put("insertaudiosnapshotinfo", Media::insertAudioSnapShotInfo);
		operations.put("updateincidenttext", Media::updateIncidentText);
		operations.put("updatemediadatauploadstatus", Media::updateMediaDataUploadStatus);
	}

	// ---- incidents ----

	/**
	 * IncidentNotificationTask, GetIncidentIdTask and the sync paths: a new incident of the journey,
	 * answered with its IncidentInsuranceNotificationID. The phone must be signed in, and a journey
	 * the stand-in holds must be its user's.
	 */
	static Object insertIncidentInsuranceNotification(State state, Call call) throws JSONException {
		String resultName = "InsertIncidentInsuranceNotificationResult";
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		String journeyId = call.field("JourneyId");
		String refusal = null;
		if (device == null || !device.loggedIn) {
			refusal = "The phone is not signed in.";
		} else if (journeyId.isEmpty() || journeyId.equals("0")) {
			refusal = "The journey is not known.";
		} else {
			Journey journey = journey(state, journeyId);
			if (journey != null && journey.userId != null && !journey.userId.equals(device.userId)) {
				refusal = "The journey is another user's.";
			}
		}
		if (refusal != null) {
			return refuse(state, call, resultName, refusal);
		}
		Incident incident = new Incident();
		incident.incidentId = state.nextId("incident");
		incident.journeyId = journeyId;
		incident.userId = device.userId;
		incident.type = call.field("type").isEmpty() ? "1" : call.field("type");
		for (String name : INCIDENT_FIELDS) {
			incident.fields.put(name, call.field(name));
		}
		incident.text = call.field("text");
		state.media.incidents.add(incident);
		Backend.log("incident " + incident.incidentId + " (type " + incident.type + ") of journey " + journeyId);
		JSONObject item = Call.outcome("1", "The incident has been recorded.");
		Call.putWrapped(item, "IncidentInsuranceNotificationID", incident.incidentId);
		return Call.result(resultName, item);
	}

	/** GetAccidentCompanyTask: the accident management companies of the user's country. */
	static Object getAccidentCompanyListByCountry(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else {
			JSONArray list = new JSONArray();
			for (JSONObject company : state.reference.where("accidentCompanies", "CountryID", user.countryId)) {
				list.put(Call.wrapFields(company, "AccidentCompanyID", "CompanyName", "CountryID", "Email", "TelNo"));
			}
			item = list.length() == 0 ? Call.outcome("0", "No accident company serves this country.") : Call.outcome("1", "");
			item.put("OutputGetAccidentCompany", list);
		}
		return Call.result("GetAccidentCompanyListByCountryResult", item);
	}

	/**
	 * NotifyAccidentMngCompanyTask and the sync paths: mails the company (CompanyType "A" an
	 * accident company, "B" a breakdown company; "A" when absent) the user's details, the vehicle
	 * and the place of the user's latest incident.
	 */
	static Object sendEmailToAccidentCompany(State state, Call call) throws JSONException {
		String resultName = "SendEmailToAccidentCompanyResult";
		User user = state.user(call.field("UserID"));
		boolean breakdown = call.field("CompanyType").equalsIgnoreCase("B");
		JSONObject company = null;
		for (JSONObject entry : state.reference.list(breakdown ? "breakdownCompanies" : "accidentCompanies")) {
			if (entry.optString(breakdown ? "BreakDownCompanyID" : "AccidentCompanyID").equals(call.field("AccidentCompanyID"))) {
				company = entry;
			}
		}
		if (user == null) {
			return refuse(state, call, resultName, "The account is not known.");
		}
		if (company == null) {
			return refuse(state, call, resultName, "The company is not known.");
		}
		String to = call.field("EmailAddress").isEmpty() ? company.optString("Email") : call.field("EmailAddress");
		Incident latest = null;
		for (Incident incident : state.media.incidents) {
			if (incident.userId.equals(user.userId)) {
				latest = incident;
			}
		}
		StringBuilder body = new StringBuilder();
		body.append("Dear ").append(company.optString("CompanyName")).append(",\n")
				.append(user.firstName).append(' ').append(user.lastName)
				.append(" (").append(user.email).append(", ").append(user.mobile).append(") asks for your help with ")
				.append(breakdown ? "a breakdown" : "an accident").append(".\nVehicle: ").append(call.field("VehicleId"));
		if (latest != null) {
			body.append("\nPlace: ").append(latest.fields.get("Location"))
					.append(" (").append(latest.fields.get("Latitude")).append(", ").append(latest.fields.get("Longitude")).append(")");
		}
		state.mail(to, breakdown ? "Breakdown assistance request" : "Accident management request", body.toString());
		return Call.result(resultName, Call.outcome("1", "The company has been told."));
	}

	// ---- media info ----

	/** UploadVideoInfoTask: a video uploaded to /Video/ for the incident. */
	static Object insertVideoInfo(State state, Call call) throws JSONException {
		return recordUpload(state, call, "InsertVideoInfoResult", "Video", "VideoName", VIDEO_FIELDS, null);
	}

	/** UploadAudioInfoTask: an audio clip ("A", /Audio/) or a snapshot ("S", /Snapshots/). */
	static Object insertAudioSnapShotInfo(State state, Call call) throws JSONException {
		boolean snapshot = call.field("type").equalsIgnoreCase("S");
		return recordUpload(state, call, "InsertAudioSnapShotInfoResult", snapshot ? "Snapshots" : "Audio", "Name",
				AUDIO_SNAPSHOT_FIELDS, snapshot);
	}

	private static Object recordUpload(State state, Call call, String resultName, String folder, String nameField,
			String[] names, Boolean snapshot) throws JSONException {
		Incident incident = incident(state, call.field("IncidentInsuranceNotificationID"));
		if (incident == null || !incident.journeyId.equals(call.field("JourneyID"))) {
			return refuse(state, call, resultName, "No such incident on this journey.");
		}
		if (!uploaded(folder, call.field(nameField))) {
			return refuse(state, call, resultName, "No file " + call.field(nameField) + " in /" + folder + "/.");
		}
		Map<String, String> info = new LinkedHashMap<String, String>();
		for (String name : names) {
			info.put(name, call.field(name));
		}
		(snapshot == null ? incident.videos : snapshot ? incident.snapshots : incident.audios).add(info);
		incident.calls.add(call.operation + " " + call.field(nameField));
		return Call.result(resultName, Call.outcome("1", "The information has been saved."));
	}

	/** TextualDataUtils: the witness or note text of an incident. */
	static Object updateIncidentText(State state, Call call) throws JSONException {
		Incident incident = incident(state, call.field("IncidentInsuranceNotificationID"));
		if (incident == null) {
			return refuse(state, call, "UpdateIncidentTextResult", "No such incident.");
		}
		incident.text = call.field("IncidentText");
		incident.calls.add(call.operation);
		return Call.result("UpdateIncidentTextResult", Call.outcome("1", "The text has been saved."));
	}

	/** UpdateMediaSyncStatusTask: every medium of the journey's incidents has been uploaded. */
	static Object updateMediaDataUploadStatus(State state, Call call) throws JSONException {
		boolean found = false;
		for (Incident incident : state.media.incidents) {
			if (incident.journeyId.equals(call.field("JourneyID"))) {
				incident.mediaUploaded = true;
				incident.calls.add(call.operation);
				found = true;
			}
		}
		// A journey without incidents has nothing left to upload: the sync paths send this for it too.
		if (!found && journey(state, call.field("JourneyID")) == null) {
			return refuse(state, call, "UpdateMediaDataUploadStatusResult", "The journey has no incident.");
		}
		return Call.result("UpdateMediaDataUploadStatusResult", Call.outcome("1", "The media upload has been recorded."));
	}

	// ---- what tests read ----

	/** The incidents of a journey and the refusals so far, as JSON text (Backend.incidents). */
	static String describe(State state, String journeyId) throws JSONException {
		JSONArray incidents = new JSONArray();
		for (Incident incident : state.media.incidents) {
			if (journeyId.isEmpty() || incident.journeyId.equals(journeyId)) {
				JSONObject item = new JSONObject(incident.fields)
						.put("IncidentID", incident.incidentId)
						.put("JourneyID", incident.journeyId)
						.put("type", incident.type)
						.put("text", incident.text)
						.put("videos", new JSONArray(incident.videos))
						.put("audios", new JSONArray(incident.audios))
						.put("snapshots", new JSONArray(incident.snapshots))
						.put("mediaUploaded", incident.mediaUploaded)
						.put("calls", new JSONArray(incident.calls));
				incidents.put(item);
			}
		}
		return new JSONObject().put("incidents", incidents).put("refused", new JSONArray(state.media.refused)).toString();
	}

	// ---- helpers ----

	private static Object refuse(State state, Call call, String resultName, String reason) throws JSONException {
		state.media.refused.add(call.operation + ": " + reason);
		Backend.log(call.operation + " refused: " + reason);
		JSONObject item = Call.outcome("0", reason);
		if (resultName.startsWith("InsertIncident")) {
			Call.putWrapped(item, "IncidentInsuranceNotificationID", "");
		}
		return Call.result(resultName, item);
	}

	private static Incident incident(State state, String incidentId) {
		for (Incident incident : state.media.incidents) {
			if (incident.incidentId.equals(incidentId)) {
				return incident;
			}
		}
		return null;
	}

	private static Journey journey(State state, String journeyId) {
		for (Journey journey : state.journeys) {
			if (journeyId.equals(journey.journeyId)) {
				return journey;
			}
		}
		return null;
	}

	/** Whether the FTP folder holds a file of that name, with any extension. */
	private static boolean uploaded(String folder, String name) {
		File[] files = new File(Backend.FTP_ROOT, folder).listFiles();
		if (name.isEmpty() || files == null) {
			return false;
		}
		for (File file : files) {
			if (file.getName().equals(name) || file.getName().startsWith(name + ".")) {
				return true;
			}
		}
		return false;
	}
}
