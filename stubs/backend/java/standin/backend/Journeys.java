// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Journey operations: each journey, its points and what is computed from them (g-force events,
// scores, GPS quality), joins, and the dashboard's figures summed up from the journeys it holds.
package standin.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;
import standin.backend.State.Device;
import standin.backend.State.Join;
import standin.backend.State.Journey;
import standin.backend.State.User;

/**
 * A journey is made by InsertJourneyStartDetail (its id a UUID, 36 characters: JoinJourney only
 * sends ids long enough for that), gets its points from InsertJourneyLocationsDetail and is closed
 * by UpdateJourneyEndDetail. Its g-force events are the changes of speed between points (along the
 * way: acceleration and braking; across it: cornering, speed times the turn rate) measured in g
 * against two sets of limits: the vehicle's own (DA; reference "gForceLimits" DA when the stand-in
 * does not hold the vehicle or it has none) and the insurers' (IA). A score is 100 less 10 a hard
 * and 5 a soft event, not below 0.
 */
final class Journeys {

	/** The breach counts the dashboard averages, as Hard/Soft + Acc/Dec/Cur. */
	private static final String[] BREACHES = { "HardAcc", "SoftAcc", "HardDec", "SoftDec", "HardCur", "SoftCur" };

	private Journeys() {
	}

	/** The point time format of the app (UTC). */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final double G = 9.81;
	/** Event kinds as GetGForceValue names them: the section, the hard and soft lists, the point value. */
	private static final String[][] EVENT_KINDS = {
			{ "Acc", "outputSoftHardAccValue", "outputHardAccelrationValue", "outputSoftAccelrationValue",
					"outputGetAccelrationValue", "Acc_Value", "Acceleration" },
			{ "Cur", "outputSoftHardCoreningValue", "outputHardCoreningValue", "outputSoftCoreningValue",
					"outputGetCorningValue", "Corn_Value", "SharpCurve" },
			{ "Dec", "outputSoftHardDeAccValue", "outputHardDeAccelrationValue", "outputSoftDeAccelrationValue",
					"outputGetDeAccelrationValue", "DeAcc_Value", "HardBreak" } };

	static void register(Map<String, Operation> operations) {
		operations.put("getmobiledashboarddata", Journeys::getMobileDashboardData);
		operations.put("insertjourneystartdetail", Journeys::insertJourneyStartDetail);
		operations.put("insertjourneylocationsdetail", Journeys::insertJourneyLocationsDetail);
		operations.put("updatejourneyenddetail", Journeys::updateJourneyEndDetail);
		operations.put("getgforcevalue", Journeys::getGForceValue);
		operations.put("updatevehiclejourneytype", Journeys::updateVehicleJourneyType);
		operations.put("joinjourneys", Journeys::joinJourneys);
		operations.put("checkuserupdatestausandriod", Journeys::checkUserUpdateStausAndriod);
		operations.put("updatejoinjourneystatus", Journeys::updateJoinJourneyStatus);
	}

	// ---- a journey's life ----

	/** JourneyUtils.getJourneyId: a new journey of the user on the vehicle, answered with its id. */
	static Object insertJourneyStartDetail(State state, Call call) throws JSONException {
		String resultName = "InsertJourneyStartDetailResult";
		User user = state.user(call.field("UserID"));
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		if (user == null || device == null || !device.userId.equals(user.userId)) {
			return Call.result(resultName, Call.putWrapped(Call.outcome("0", "The phone is not signed in."), "JourneyID", ""));
		}
		Journey journey = new Journey();
		journey.journeyId = UUID.randomUUID().toString();
		journey.userId = user.userId;
		journey.vehicleId = call.field("RegistrationPlateID");
		journey.journeyType = call.field("JourneyType");
		journey.deviceInfoId = device.deviceInfoId;
		journey.startLocation = call.field("StartLocation");
		Long start = millis(call.field("StartJouneyTime"));
		journey.startMillis = start == null ? System.currentTimeMillis() : start;
		state.journeys.add(journey);
		Backend.log("journey " + journey.journeyId + " of user " + user.userId + " on vehicle " + journey.vehicleId);
		return Call.result(resultName, Call.putWrapped(Call.outcome("1", ""), "JourneyID", journey.journeyId));
	}

	/**
	 * PushDataToServer, SyncDataToServerTask and AutoSyncProcessor: a batch of points, each
	 * "journeyId,lat,lng,altitude,accuracy,time,speed", joined by ";". A point the journey already
	 * holds (same time and place) is not added again, so a batch sent twice counts once. The whole
	 * batch is refused when one of its journeys is not the phone's user's.
	 */
	static Object insertJourneyLocationsDetail(State state, Call call) throws JSONException {
		String resultName = "InsertJourneyLocationsDetailResult";
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		List<String[]> batch = new ArrayList<String[]>();
		for (String record : call.field("Locations").split(";")) {
			String[] parts = record.split(",");
			if (parts.length == 7) {
				batch.add(parts);
			}
		}
		if (device == null || batch.isEmpty()) {
			return Call.resultAsText(resultName, new JSONArray().put(Call.outcome("0", "No points from a signed-in phone.")));
		}
		for (String[] parts : batch) {
			Journey journey = journey(state, parts[0].trim());
			if (journey == null || !journey.userId.equals(device.userId)) {
				return Call.resultAsText(resultName, new JSONArray().put(Call.outcome("0", "The journey is not known.")));
			}
		}
		for (String[] parts : batch) {
			Journey journey = journey(state, parts[0].trim());
			String[] point = Arrays.copyOfRange(parts, 1, 7);
			if (!holds(journey, point)) {
				journey.points.add(point);
			}
		}
		return Call.resultAsText(resultName, new JSONArray().put(Call.outcome("1", "")));
	}

	/** The sync paths: the journey's end; its figures are summed up from its points. */
	static Object updateJourneyEndDetail(State state, Call call) throws JSONException {
		String resultName = "UpdateJourneyEndDetailResult";
		Journey journey = journey(state, call.field("JourneyID"));
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		if (journey == null || device == null || !journey.userId.equals(device.userId)) {
			return Call.result(resultName, Call.outcome("0", "The journey is not known."));
		}
		journey.ended = true;
		journey.endLocation = call.field("EndLocation");
		try {
			journey.miles = Double.parseDouble(call.field("Distance"));
		} catch (NumberFormatException e) {
			journey.miles = 0;
		}
		Long end = millis(call.field("CurrentTime"));
		if (end != null && end > journey.startMillis) {
			journey.seconds = (end - journey.startMillis) / 1000;
		}
		summarize(state, journey);
		return Call.result(resultName, Call.outcome("1", "The journey has been closed."));
	}

	/**
	 * GetGForceValueUtil: the journey's figures, limits and events, for the driver (DA) and the
	 * insurer (IA). The asking phone then holds the journey's current scores.
	 */
	static Object getGForceValue(State state, Call call) throws JSONException {
		String resultName = "GetGForceValueResult";
		Journey journey = journey(state, call.field("JourneyID"));
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		if (journey == null || device == null || !journey.userId.equals(device.userId)) {
			return Call.result(resultName, Call.outcome("0", "The journey is not known."));
		}
		summarize(state, journey);
		journey.scoresSeenBy.add(device.deviceInfoId);
		Map<String, String> vehicle = vehicle(state, journey.vehicleId);
		double[] limits = limits(state, vehicle, "DA");
		Map<String, String> plain = new LinkedHashMap<String, String>();
		plain.put("ApprovalStatus", vehicle == null || vehicle.get("ApprovalStatus") == null ? "" : vehicle.get("ApprovalStatus"));
		plain.put("AverageSpeed", number(journey.seconds > 0 ? journey.miles / (journey.seconds / 3600.0) : 0));
		plain.put("DistanceTravelled", number(journey.miles));
		plain.put("DrivingScoreDrivermaticsAdmin", number(journey.scoreDA));
		plain.put("DrivingScoreIsuranceAdmin", number(journey.scoreIA));
		plain.put("StartTime", time(journey.startMillis));
		plain.put("EndTime", time(journey.startMillis + journey.seconds * 1000));
		plain.put("driveTime", String.format(Locale.ROOT, "%02d:%02d", journey.seconds / 3600, journey.seconds / 60 % 60));
		plain.put("JourneyType", journey.journeyType);
		plain.put("MaxSpeed", number(journey.maxSpeed));
		for (int kind = 0; kind < EVENT_KINDS.length; kind++) {
			String limitName = kind == 0 ? "Acc" : kind == 1 ? "Corning" : "DeAcc";
			plain.put("Soft" + limitName + "Limit", number(limits[kind * 2]));
			plain.put("Hard" + limitName + "Limit", number(limits[kind * 2 + 1]));
			for (String level : new String[] { "Hard", "Soft" }) {
				plain.put("NoOfBreached" + level + EVENT_KINDS[kind][0] + "Admin", count(journey, level + EVENT_KINDS[kind][0] + "DA"));
				plain.put("NoOfBreached" + level + EVENT_KINDS[kind][0] + "Insurer", count(journey, level + EVENT_KINDS[kind][0] + "IA"));
			}
		}
		double[] quality = gpsQuality(state, journey);
		plain.put("StrongAccuracyPercentage", number(quality[0]));
		plain.put("GoodAccuracyPercentage", number(quality[1]));
		plain.put("WeakAccuracyPercentage", number(quality[2]));
		plain.put("NAAccuracyPercentage", number(quality[3]));
		JSONObject item = Call.wrapAll(plain);
		item.put("OutputCode", "1").put("OutputDescription", "");
		for (String scale : new String[] { "DA", "IA" }) {
			List<List<String[]>> events = events(journey, limits(state, vehicle, scale));
			for (int kind = 0; kind < EVENT_KINDS.length; kind++) {
				String[] names = EVENT_KINDS[kind];
				JSONObject section = new JSONObject();
				section.put(names[2], eventList(events.get(kind * 2 + 1), names[4], names[5]));
				section.put(names[3], eventList(events.get(kind * 2), names[4], names[5]));
				item.put(names[1] + (scale.equals("IA") ? "IA" : ""), new JSONArray().put(section));
			}
		}
		return Call.result(resultName, item);
	}

	/** UpdateJourneySummaryTask: another vehicle or type for the journey; its scores change with the vehicle. */
	static Object updateVehicleJourneyType(State state, Call call) throws JSONException {
		String resultName = "UpdateVehicleJourneyTypeResult";
		Journey journey = journey(state, call.field("JourneyId"));
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		if (journey == null || device == null || !journey.userId.equals(device.userId)) {
			return Call.result(resultName, Call.outcome("0", "The journey is not known."));
		}
		if (!call.field("VehicleId").isEmpty()) {
			journey.vehicleId = call.field("VehicleId");
		}
		if (!call.field("type").isEmpty()) {
			journey.journeyType = call.field("type");
		}
		summarize(state, journey);
		journey.scoresSeenBy.clear();
		return Call.result(resultName, Call.outcome("1", "The journey has been updated."));
	}

	// ---- joins ----

	/**
	 * JoinJourney: the journeys given ("J1,J2,...") become the first one, with every point and the
	 * distances plus ExtraDistance (miles, the gaps between them). The answer's JourneyID is plain.
	 */
	static Object joinJourneys(State state, Call call) throws JSONException {
		String resultName = "JoinJourneysResult";
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		List<Journey> parts = new ArrayList<Journey>();
		for (String id : call.field("JourneyIDs").split(",")) {
			Journey journey = journey(state, id.trim());
			if (journey == null || device == null || !journey.userId.equals(device.userId) || parts.contains(journey)) {
				return Call.resultAsText(resultName, new JSONArray().put(Call.outcome("0", "A journey is not known.")));
			}
			parts.add(journey);
		}
		if (parts.size() < 2) {
			return Call.resultAsText(resultName, new JSONArray().put(Call.outcome("0", "Two journeys are needed.")));
		}
		Journey kept = parts.get(0);
		Join join = new Join();
		join.newJourneyId = kept.journeyId;
		join.oldJourneyIds.add(kept.journeyId);
		join.confirmedBy.add(device.deviceInfoId);
		double miles = kept.miles;
		try {
			miles += Double.parseDouble(call.field("ExtraDistance"));
		} catch (NumberFormatException e) {
			Backend.log("JoinJourneys: no extra distance");
		}
		for (Journey part : parts.subList(1, parts.size())) {
			kept.points.addAll(part.points);
			miles += part.miles;
			long end = part.startMillis + part.seconds * 1000;
			kept.seconds = Math.max(kept.seconds, (end - kept.startMillis) / 1000);
			kept.endLocation = part.endLocation;
			state.journeys.remove(part);
			join.oldJourneyIds.add(part.journeyId);
		}
		kept.miles = miles;
		summarize(state, kept);
		kept.scoresSeenBy.clear();
		state.joins.add(join);
		Backend.log("joined " + join.oldJourneyIds + " into " + kept.journeyId);
		JSONObject item = Call.outcome("1", "").put("JourneyID", kept.journeyId);
		return Call.resultAsText(resultName, new JSONArray().put(item));
	}

	/**
	 * GCMJoinJourney and CheckUserUpdateStausAndriodTask, given the phone's journey ids: the joins
	 * this phone has not confirmed that still name a journey it holds (OutputCheckJointJourneyList,
	 * one pair of old ids each), and its journeys whose scores it does not hold (outputJourneyID).
	 */
	static Object checkUserUpdateStausAndriod(State state, Call call) throws JSONException {
		String resultName = "CheckUserUpdateStausAndriodResult";
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		if (device == null || !device.userId.equals(call.field("UserID"))) {
			return Call.result(resultName, Call.outcome("0", "The phone is not signed in."));
		}
		List<String> held = Arrays.asList(call.field("JourneyIDs").split(","));
		JSONArray joinList = new JSONArray();
		for (Join join : state.joins) {
			Journey kept = journey(state, join.newJourneyId);
			if (kept == null || !kept.userId.equals(device.userId) || join.confirmedBy.contains(device.deviceInfoId)) {
				continue;
			}
			for (int i = 1; i < join.oldJourneyIds.size(); i++) {
				if (held.contains(join.oldJourneyIds.get(i))) {
					JSONObject pair = new JSONObject();
					Call.putWrapped(pair, "NewJourneyID", join.newJourneyId);
					Call.putWrapped(pair, "OldJourneyID1", join.oldJourneyIds.get(i - 1));
					Call.putWrapped(pair, "OldJourneyID2", join.oldJourneyIds.get(i));
					joinList.put(pair);
				}
			}
		}
		JSONArray scoreList = new JSONArray();
		for (String id : held) {
			Journey journey = journey(state, id.trim());
			if (journey != null && journey.userId.equals(device.userId) && !journey.scoresSeenBy.contains(device.deviceInfoId)) {
				JSONObject entry = new JSONObject();
				Call.putWrapped(entry, "JourneyID", journey.journeyId);
				entry.put("JourneyIDWithScore", journey.journeyId + ":" + number(journey.scoreDA));
				scoreList.put(entry);
			}
		}
		JSONObject joins = joinList.length() == 0 ? Call.outcome("0", "No joined journeys.") : Call.outcome("1", "");
		JSONObject scores = scoreList.length() == 0 ? Call.outcome("0", "No updated journeys.") : Call.outcome("1", "");
		JSONObject item = Call.outcome("1", "");
		item.put("OutputCheckJointJourneyStatus", new JSONArray().put(joins.put("OutputCheckJointJourneyList", joinList)));
		item.put("outputJourneyIDs", new JSONArray().put(scores.put("outputJourneyID", scoreList)));
		return Call.result(resultName, item);
	}

	/** The phone has taken over the join or the scores of the journey (Status "0"). */
	static Object updateJoinJourneyStatus(State state, Call call) throws JSONException {
		String resultName = "UpdateJoinJourneyStatusResult";
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		Journey journey = journey(state, call.field("JourneyID"));
		if (device == null || journey == null || !journey.userId.equals(device.userId)) {
			return Call.result(resultName, Call.outcome("0", "The journey is not known."));
		}
		for (Join join : state.joins) {
			if (join.newJourneyId.equals(journey.journeyId)) {
				join.confirmedBy.add(device.deviceInfoId);
			}
		}
		journey.scoresSeenBy.add(device.deviceInfoId);
		return Call.result(resultName, Call.outcome("1", ""));
	}

	/**
	 * GetDashboardDataTask. The filters: VehicleID ("0" all), Month (1-12, "0" all), Year ("0"
	 * all) and JourneyType ("A" all, "P", "B"). Scores, speeds and breach counts are averages per
	 * journey, AvgSpeed is distance over time, AvgMiles* are the distances of each type; all are 0
	 * when no journey matches.
	 */
	static Object getMobileDashboardData(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		if (user == null) {
			return Call.result("GetMobileDashboardDataResult", Call.outcome("0", "The account is not known."));
		}
		List<Journey> journeys = new ArrayList<Journey>();
		for (Journey journey : state.journeys) {
			if (journey.userId.equals(user.userId) && matches(journey, call)) {
				journeys.add(journey);
			}
		}
		int count = journeys.size();
		double scoreDA = 0, scoreIA = 0, maxSpeed = 0, miles = 0, hours = 0, businessMiles = 0, personalMiles = 0;
		for (Journey journey : journeys) {
			scoreDA += journey.scoreDA;
			scoreIA += journey.scoreIA;
			maxSpeed += journey.maxSpeed;
			miles += journey.miles;
			hours += journey.seconds / 3600.0;
			if ("B".equalsIgnoreCase(journey.journeyType)) {
				businessMiles += journey.miles;
			} else {
				personalMiles += journey.miles;
			}
		}
		JSONObject item = Call.outcome("1", "");
		Call.putWrapped(item, "AvgDrivingScoreDA", number(perJourney(scoreDA, count)));
		Call.putWrapped(item, "AvgDrivingScoreIA", number(perJourney(scoreIA, count)));
		Call.putWrapped(item, "AvgMaxSpeed", number(perJourney(maxSpeed, count)));
		Call.putWrapped(item, "AvgSpeed", number(hours > 0 ? miles / hours : 0));
		Call.putWrapped(item, "AvgMilesBusiness", number(businessMiles));
		Call.putWrapped(item, "AvgMilesPersonal", number(personalMiles));
		for (String breach : BREACHES) {
			for (String scale : new String[] { "DA", "IA" }) {
				int total = 0;
				for (Journey journey : journeys) {
					Integer breaches = journey.breaches.get(breach + scale);
					total += breaches == null ? 0 : breaches;
				}
				Call.putWrapped(item, "AvgNoOfBreached" + breach + scale, number(perJourney(total, count)));
			}
		}
		return Call.result("GetMobileDashboardDataResult", item);
	}

	private static boolean matches(Journey journey, Call call) {
		String vehicleId = call.field("VehicleID");
		String month = call.field("Month");
		String year = call.field("Year");
		String type = call.field("JourneyType");
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(journey.startMillis);
		return (vehicleId.isEmpty() || vehicleId.equals("0") || vehicleId.equals(journey.vehicleId))
				&& (month.isEmpty() || month.equals("0") || month.equals(String.valueOf(start.get(Calendar.MONTH) + 1)))
				&& (year.isEmpty() || year.equals("0") || year.equals(String.valueOf(start.get(Calendar.YEAR))))
				&& (type.isEmpty() || type.equalsIgnoreCase("A") || type.equalsIgnoreCase(journey.journeyType));
	}

	// ---- what tests read ----

	/** The journeys held, in order: id, user, vehicle, type, ends, points, miles, scores and breaches. */
	static String describe(State state) throws JSONException {
		JSONArray journeys = new JSONArray();
		for (Journey journey : state.journeys) {
			JSONArray points = new JSONArray();
			for (String[] point : journey.points) {
				points.put(new JSONArray(Arrays.asList(point)));
			}
			journeys.put(new JSONObject().put("JourneyID", journey.journeyId).put("UserID", journey.userId)
					.put("VehicleID", journey.vehicleId).put("JourneyType", journey.journeyType)
					.put("StartLocation", journey.startLocation).put("EndLocation", journey.endLocation)
					.put("ended", journey.ended).put("points", points).put("miles", journey.miles)
					.put("scoreDA", journey.scoreDA).put("scoreIA", journey.scoreIA)
					.put("breaches", new JSONObject(journey.breaches)));
		}
		return journeys.toString();
	}

	// ---- what is computed from the points ----

	/** Max speed (mph), duration, events against both sets of limits and the two scores. */
	private static void summarize(State state, Journey journey) throws JSONException {
		double maxSpeed = 0;
		Long first = null;
		Long last = null;
		for (String[] point : journey.points) {
			maxSpeed = Math.max(maxSpeed, speed(point) * 2.2369363);
			Long at = millis(point[4]);
			if (at != null) {
				first = first == null ? at : Math.min(first, at);
				last = last == null ? at : Math.max(last, at);
			}
		}
		journey.maxSpeed = maxSpeed;
		if (first != null && last > first) {
			journey.seconds = Math.max(journey.seconds, (last - first) / 1000);
		}
		Map<String, String> vehicle = vehicle(state, journey.vehicleId);
		journey.breaches.clear();
		for (String scale : new String[] { "DA", "IA" }) {
			List<List<String[]>> events = events(journey, limits(state, vehicle, scale));
			int hard = 0;
			int soft = 0;
			for (int kind = 0; kind < EVENT_KINDS.length; kind++) {
				journey.breaches.put("Soft" + EVENT_KINDS[kind][0] + scale, events.get(kind * 2).size());
				journey.breaches.put("Hard" + EVENT_KINDS[kind][0] + scale, events.get(kind * 2 + 1).size());
				soft += events.get(kind * 2).size();
				hard += events.get(kind * 2 + 1).size();
			}
			double score = Math.max(0, 100 - 10 * hard - 5 * soft);
			if (scale.equals("DA")) {
				journey.scoreDA = score;
			} else {
				journey.scoreIA = score;
			}
		}
	}

	/**
	 * The events as six lists, soft then hard for acceleration, cornering and braking; each event is
	 * {value in g, lat, lng, time} at the point where it was measured. Points without a fix (lat
	 * beyond -90, accuracy below 0) are left out.
	 */
	private static List<List<String[]>> events(Journey journey, double[] limits) {
		List<List<String[]>> events = new ArrayList<List<String[]>>();
		for (int i = 0; i < 6; i++) {
			events.add(new ArrayList<String[]>());
		}
		List<String[]> fixes = new ArrayList<String[]>();
		for (String[] point : journey.points) {
			if (fix(point)) {
				fixes.add(point);
			}
		}
		for (int i = 1; i < fixes.size(); i++) {
			String[] from = fixes.get(i - 1);
			String[] to = fixes.get(i);
			double seconds = seconds(from, to);
			if (seconds <= 0) {
				continue;
			}
			double along = (speed(to) - speed(from)) / seconds / G;
			add(events, 0, along, limits, to);
			add(events, 2, -along, limits, to);
			if (i >= 2) {
				double turn = bearing(to, from) - bearing(from, fixes.get(i - 2));
				turn = Math.abs(Math.atan2(Math.sin(turn), Math.cos(turn)));
				add(events, 1, speed(from) * turn / seconds / G, limits, to);
			}
		}
		return events;
	}

	/** Files the value of a kind (0 acceleration, 1 cornering, 2 braking) as hard or soft, if over a limit. */
	private static void add(List<List<String[]>> events, int kind, double value, double[] limits, String[] point) {
		String[] event = { number(value), point[0], point[1], point[4] };
		if (value >= limits[kind * 2 + 1]) {
			events.get(kind * 2 + 1).add(event);
		} else if (value >= limits[kind * 2]) {
			events.get(kind * 2).add(event);
		}
	}

	/** Soft and hard limits in g for acceleration, cornering and braking: the vehicle's own for DA when set. */
	private static double[] limits(State state, Map<String, String> vehicle, String scale) throws JSONException {
		JSONObject defaults = state.reference.find("gForceLimits", "Scale", scale);
		double[] limits = new double[6];
		for (int kind = 0; kind < EVENT_KINDS.length; kind++) {
			String[] names = { EVENT_KINDS[kind][6] + "_Soft", EVENT_KINDS[kind][6] + "_Hard" };
			for (int level = 0; level < 2; level++) {
				limits[kind * 2 + level] = defaults.getDouble(names[level]);
				String own = vehicle == null || !scale.equals("DA") ? null : vehicle.get(names[level]);
				try {
					if (own != null && Double.parseDouble(own) > 0) {
						limits[kind * 2 + level] = Double.parseDouble(own);
					}
				} catch (NumberFormatException e) {
					Backend.log("vehicle limit " + names[level] + " is not a number: " + own);
				}
			}
		}
		return limits;
	}

	/** Percent of points with strong (to 10 m), good (to the admin's AccuracyValue), weak and no fix. */
	private static double[] gpsQuality(State state, Journey journey) throws JSONException {
		double good = Double.parseDouble(state.reference.adminSettings().getString("AccuracyValue"));
		double[] counts = new double[4];
		for (String[] point : journey.points) {
			double accuracy = number(point[3]);
			counts[!fix(point) ? 3 : accuracy <= 10 ? 0 : accuracy <= good ? 1 : 2]++;
		}
		for (int i = 0; i < 4; i++) {
			counts[i] = journey.points.isEmpty() ? 0 : 100 * counts[i] / journey.points.size();
		}
		return counts;
	}

	private static JSONArray eventList(List<String[]> events, String listName, String valueName) throws JSONException {
		JSONArray points = new JSONArray();
		for (String[] event : events) {
			JSONObject point = new JSONObject();
			Call.putWrapped(point, valueName, event[0]);
			Call.putWrapped(point, "Lat", event[1]);
			Call.putWrapped(point, "Long", event[2]);
			Call.putWrapped(point, "TimesTamp", event[3]);
			points.put(point);
		}
		JSONObject outcome = events.isEmpty() ? Call.outcome("0", "No events.") : Call.outcome("1", "");
		return new JSONArray().put(outcome.put(listName, points));
	}

	private static boolean fix(String[] point) {
		return Math.abs(number(point[0])) <= 90 && number(point[3]) >= 0;
	}

	private static double speed(String[] point) {
		return Math.max(0, number(point[5]));
	}

	private static double seconds(String[] from, String[] to) {
		Long start = millis(from[4]);
		Long end = millis(to[4]);
		return start == null || end == null ? 0 : (end - start) / 1000.0;
	}

	/** The direction from one point to the next, in radians. */
	private static double bearing(String[] to, String[] from) {
		double lat1 = Math.toRadians(number(from[0]));
		double lat2 = Math.toRadians(number(to[0]));
		double dLng = Math.toRadians(number(to[1]) - number(from[1]));
		return Math.atan2(Math.sin(dLng) * Math.cos(lat2),
				Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng));
	}

	private static boolean holds(Journey journey, String[] point) {
		for (String[] held : journey.points) {
			if (held[4].equals(point[4]) && held[0].equals(point[0]) && held[1].equals(point[1])) {
				return true;
			}
		}
		return false;
	}

	private static Journey journey(State state, String journeyId) {
		for (Journey journey : state.journeys) {
			if (journey.journeyId.equals(journeyId)) {
				return journey;
			}
		}
		return null;
	}

	private static Map<String, String> vehicle(State state, String vehicleId) {
		for (Map<String, String> vehicle : state.vehicles) {
			if (vehicleId != null && vehicleId.equals(vehicle.get("VehicleID"))) {
				return vehicle;
			}
		}
		return null;
	}

	private static String count(Journey journey, String name) {
		Integer count = journey.breaches.get(name);
		return String.valueOf(count == null ? 0 : count);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** A time of the app's format as milliseconds, or null. */
	private static Long millis(String text) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return format.parse(text.trim()).getTime();
		} catch (ParseException e) {
			return null;
		}
	}

	private static String time(long millis) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(millis);
	}

	private static double perJourney(double total, int count) {
		return count == 0 ? 0 : total / count;
	}

	private static String number(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
