// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Journey operations: the dashboard's figures, summed up from the journeys it holds.
package standin.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;
import standin.backend.State.Journey;
import standin.backend.State.User;

final class Journeys {

	/** The breach counts the dashboard averages, as Hard/Soft + Acc/Dec/Cur. */
	private static final String[] BREACHES = { "HardAcc", "SoftAcc", "HardDec", "SoftDec", "HardCur", "SoftCur" };

	private Journeys() {
	}

	static void register(Map<String, Operation> operations) {
		operations.put("getmobiledashboarddata", Journeys::getMobileDashboardData);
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

	private static double perJourney(double total, int count) {
		return count == 0 ? 0 : total / count;
	}

	private static String number(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
