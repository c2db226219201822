// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Vehicle operations: vehicle lists, breakdown companies, and the linking notifications.
package standin.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.Backend.Operation;
import standin.backend.State.Notification;
import standin.backend.State.User;

final class Vehicles {

	/**
	 * The notification lists of AllLinkingRequestTask. Each kind answers as "Output<kind>Outer":
	 * [{OutputCode, OutputDescription, "Output<kind>": [items]}].
	 */
	static final String[] NOTIFICATION_KINDS = { "DelinkedVehicleAccess", "DelinkInformation", "AcceptRejectRequest",
			"CancelRequest", "LinkingRequest", "TrackRequest", "BreakdownTrack" };

	private Vehicles() {
	}

	static void register(Map<String, Operation> operations) {
		operations.put("alllinkingrequest", Vehicles::allLinkingRequest);
		operations.put("getbreakdowncompanylistbycountry", Vehicles::getBreakDownCompanyListByCountry);
		operations.put("changeuserupdatebreakdownstaus", Vehicles::changeUserUpdateBreakdownStaus);
	}

	/** The vehicles of a user under the names LoginUtil.saveVehicleListDataToDatabase reads. */
	static JSONArray vehicleList(State state, String userId) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map<String, String> vehicle : state.vehiclesOf(userId)) {
			JSONObject item = Call.wrapAll(vehicle);
			// LoginUtil keeps AccidentAdvice as it comes.
			if (vehicle.containsKey("AccidentAdvice")) {
				item.put("AccidentAdvice", vehicle.get("AccidentAdvice"));
			}
			list.put(item);
		}
		return list;
	}

	/** {OutputCode, OutputDescription, OutputGetBreakdownCompany: [...]} for a country; code 0 when none serves it. */
	static JSONObject breakdownCompanies(State state, String countryId) throws JSONException {
		JSONArray list = breakdownCompanyList(state, countryId);
		JSONObject outer = list.length() == 0 ? Call.outcome("0", "No breakdown company serves this country.") : Call.outcome("1", "");
		return outer.put("OutputGetBreakdownCompany", list);
	}

	private static JSONArray breakdownCompanyList(State state, String countryId) throws JSONException {
		JSONArray list = new JSONArray();
		if (!countryId.isEmpty()) {
			for (JSONObject company : state.reference.where("breakdownCompanies", "CountryID", countryId)) {
				list.put(Call.wrapFields(company, "BreakDownCompanyID", "CompanyName", "CountryID", "Email", "TelNo"));
			}
		}
		return list;
	}

	/** GetBreakdownPartnerListing: the breakdown companies of the user's country (the app replaces its list). */
	static Object getBreakDownCompanyListByCountry(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else {
			item = Call.outcome("1", "");
			item.put("OutputGetBreakdownCompany", breakdownCompanyList(state, user.countryId));
		}
		return Call.result("GetBreakDownCompanyListByCountryResult", item);
	}

	/** GetBreakdownPartnerListing's confirmation that the list has been fetched. */
	static Object changeUserUpdateBreakdownStaus(State state, Call call) throws JSONException {
		return Call.result("ChangeUserUpdateBreakdownStausResult", Accounts.confirmUpdate(state, call, "UpadteStatus"));
	}

	/** AllLinkingRequestTask: every pending notification of the user, by kind. */
	static Object allLinkingRequest(State state, Call call) throws JSONException {
		User user = state.user(call.field("UserID"));
		if (user == null) {
			return Call.result("AllLinkingRequestResult", Call.outcome("0", "The account is not known."));
		}
		JSONObject item = Call.outcome("1", "");
		for (String kind : NOTIFICATION_KINDS) {
			JSONArray items = new JSONArray();
			for (Notification notification : state.notifications) {
				if (notification.userId.equals(user.userId) && notification.kind.equals(kind)) {
					items.put(Call.wrapAll(notification.fields));
				}
			}
			JSONObject outer = Call.outcome("1", "");
			outer.put("Output" + kind, items);
			item.put("Output" + kind + "Outer", new JSONArray().put(outer));
		}
		return Call.result("AllLinkingRequestResult", item);
	}
}
