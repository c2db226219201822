// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Vehicle operations: reference lists, register/edit/hide, links between users' vehicles, breakdown
// companies and the linking notifications.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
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
 * A vehicle is one user's profile of it (state.vehicles, under the names of the app's vehicle
 * list). Vehicles of several users with one plate form a group: the vehicle linked to is the
 * group's root (LinkingID "0"), and a vehicle that asked to join (InsertVehicleProfileDetails with a
 * LinkingID, or RelinkVehicle) carries the root's id as LinkingID and joins (IsVehicleLinked "1")
 * once the root's owner accepts the LinkingRequest notification (AcceptLinkingRequest).
 */
final class Vehicles {

	/**
	 * The notification lists of AllLinkingRequestTask. Each kind answers as "Output<kind>Outer":
	 * [{OutputCode, OutputDescription, "Output<kind>": [items]}].
	 */
	static final String[] NOTIFICATION_KINDS = { "DelinkedVehicleAccess", "DelinkInformation", "AcceptRejectRequest",
			"CancelRequest", "LinkingRequest", "TrackRequest", "BreakdownTrack" };

	private Vehicles() {
	}

	/** Every field of a vehicle in the answers; AccidentAdvice goes plain, the rest wrapped. */
	static final String[] VEHICLE_FIELDS = { "VehicleID", "UserID", "ProfileName", "RegistrationPlateNumber",
			"VehicleCategoryID", "VehicleCategoryName", "VehicleMakeID", "VehicleMake", "OtherVehicleMake",
			"VehicleModelID", "Model", "OtherVehicleModel", "RegistrationYearID", "VehicleRegistrationYear",
			"EngineSize", "BluetoothPairKey", "CreatedDate", "Acceleration_Hard", "Acceleration_Soft", "HardBreak_Hard",
			"HardBreak_Soft", "SharpCurve_Hard", "SharpCurve_Soft", "DriverAdminMaxSpeedinKMPH",
			"DriverAdminMaxSpeedinMPH", "InsurerID", "Insurer", "InsurerOtherName", "InsurerOtherNameTel",
			"InsurerPolicyNumber", "InsurerRenewalDate", "InsurerBillingTel", "InsurerClaimsTel", "BrokerBillingTel",
			"BrokerClaimsTel", "CurrentPremium", "BreakdownID", "BreakDownServiceProvider",
			"BreakDownServiceProviderOther", "BreakDownServiceProviderOtherTel", "BreakDownMemberShip",
			"BreakDownRenewalDate", "BreakdownType", "ApprovalStatus", "AccidentAdvice", "PreferredPartner",
			"Ishidden", "AmberLower", "AmberUpper", "GreenLower", "GreenUpper", "RedLower", "RedUpper", "LinkingID",
			"FriendlyName", "PrimaryUser", "IsCreated", "IsVehicleLinked", "IsDeleted", "VehicleInspectionReminder",
			"VehicleInspectionRepeats", "IsDuplicateRegistration" };

	static void register(Map<String, Operation> operations) {
		operations.put("alllinkingrequest", Vehicles::allLinkingRequest);
		operations.put("getbreakdowncompanylistbycountry", Vehicles::getBreakDownCompanyListByCountry);
		operations.put("changeuserupdatebreakdownstaus", Vehicles::changeUserUpdateBreakdownStaus);
		operations.put("getmakebyvehiclecategory", Vehicles::getMakeByVehicleCategory);
		operations.put("getmodelbyvehiclemakeandcategortid", Vehicles::getModelByVehicleMakeAndCategortID);
		operations.put("getvehiclescategoery", Vehicles::getVehiclesCategoery);
		operations.put("getvehiclesregistrationyear", Vehicles::getVehiclesRegistrationYear);
		operations.put("getbreakdownserviceproviderandinsurancecompany", Vehicles::getProvidersAndInsurers);
		operations.put("checkregistrationplateno", Vehicles::checkRegistrationPlateNo);
		operations.put("insertvehicleprofiledetails", Vehicles::insertVehicleProfileDetails);
		operations.put("updatevehicleprofiledetails", Vehicles::updateVehicleProfileDetails);
		operations.put("editvehicledetailstatus", Vehicles::editVehicleDetailStatus);
		operations.put("editvehiclerightscheck", Vehicles::editVehicleRightsCheck);
		operations.put("vehicleprofilehide", Vehicles::vehicleprofileHide);
		operations.put("getvehiclelist", Vehicles::getVehicleList);
		operations.put("getvehicledetailbyid", Vehicles::getVehicleDetailByID);
		operations.put("relinkvehicle", Vehicles::relinkVehicle);
		operations.put("delinkvehicle", Vehicles::delinkVehicle);
		operations.put("linkedusers", Vehicles::linkedUsers);
		operations.put("getalllinkedusers", Vehicles::getAllLinkedUsers);
		operations.put("linkingrequestandriod", Vehicles::linkingRequestAndriod);
		operations.put("acceptlinkingrequest", Vehicles::acceptLinkingRequest);
	}

	/** The vehicles of a user under the names LoginUtil.saveVehicleListDataToDatabase reads. */
	static JSONArray vehicleList(State state, String userId) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map<String, String> vehicle : state.vehiclesOf(userId)) {
			list.put(wrapVehicle(vehicle));
		}
		return list;
	}

	/** Every field of VEHICLE_FIELDS wrapped, AccidentAdvice plain (the parsers keep it as it comes). */
	static JSONObject wrapVehicle(Map<String, String> vehicle) throws JSONException {
		JSONObject item = new JSONObject();
		for (String name : VEHICLE_FIELDS) {
			String value = vehicle.get(name);
			Call.putWrapped(item, name, value == null ? "" : value);
		}
		String advice = vehicle.get("AccidentAdvice");
		return item.put("AccidentAdvice", advice == null ? "" : advice);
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

	// ---- reference lists ----

	/** VehicleMakeTask, GetVehiclePropertyTask: every make (the app lists them all, then "Other"). */
	static Object getMakeByVehicleCategory(State state, Call call) throws JSONException {
		JSONArray makes = new JSONArray();
		for (JSONObject make : state.reference.list("makes")) {
			makes.put(Call.wrapFields(make, "VehicleMake", "VehicleMakeID"));
		}
		return Call.result("GetMakeByVehicleCategoryResult", Call.outcome("1", "").put("OutputGetVehiclesMakeLists", makes));
	}

	/** VehicleModelTask, GetVehiclePropertyTask: the models of one make; none for "" (the make "Other"). */
	static Object getModelByVehicleMakeAndCategortID(State state, Call call) throws JSONException {
		JSONArray models = new JSONArray();
		String makeId = call.field("VehicleMakeID");
		if (!makeId.isEmpty()) {
			for (JSONObject model : state.reference.where("models", "VehicleMakeID", makeId)) {
				models.put(Call.wrapFields(model, "VehicleModel", "VehicleModelID"));
			}
		}
		JSONObject item = models.length() == 0 ? Call.outcome("0", "No models for this make.") : Call.outcome("1", "");
		return Call.result("GetModelByVehicleMakeAndCategortIDResult", item.put("outputGetVehiclesModelLists", models));
	}

	/**
	 * VehicleCategoryAndRegistrationYearTask, GetVehiclePropertyTask: every category, and the model's
	 * own as the default; a model not known ("", "0": the model "Other") defaults to the first.
	 */
	static Object getVehiclesCategoery(State state, Call call) throws JSONException {
		List<JSONObject> categories = state.reference.list("vehicleCategories");
		JSONObject model = state.reference.find("models", "VehicleModelID", call.field("VehicleModelID"));
		JSONObject chosen = categories.get(0);
		if (model != null) {
			chosen = state.reference.find("vehicleCategories", "VehicleTypeID", model.optString("VehicleTypeID"));
		}
		JSONArray all = new JSONArray();
		for (JSONObject category : categories) {
			all.put(Call.wrapFields(category, "VehicleTypeID", "VehicleTypeName"));
		}
		JSONObject item = Call.outcome("1", "");
		Call.putWrapped(item, "VehicleTypeID", chosen.optString("VehicleTypeID"));
		Call.putWrapped(item, "VehicleTypeName", chosen.optString("VehicleTypeName"));
		return Call.result("GetVehiclesCategoeryResult", item.put("OutputGetVehiclesTypeListAll", all));
	}

	/** GetVehiclePropertyTask: the registration years, newest first. */
	static Object getVehiclesRegistrationYear(State state, Call call) throws JSONException {
		JSONArray years = new JSONArray();
		for (JSONObject year : state.reference.list("registrationYears")) {
			years.put(Call.wrapFields(year, "RegistrationYear", "RegistrationYearID"));
		}
		return Call.result("GetVehiclesRegistrationYearResult",
				Call.outcome("1", "").put("outputGetVehiclesRegistrationYears", years));
	}

	/** BreakdownInsuranceCompanyTask: the insurers and breakdown companies of the user's country. */
	static Object getProvidersAndInsurers(State state, Call call) throws JSONException {
		User user = caller(state, call);
		String countryId = user == null ? "" : user.countryId;
		JSONArray insurers = new JSONArray();
		JSONArray providers = new JSONArray();
		if (!countryId.isEmpty()) {
			for (JSONObject insurer : state.reference.where("insurers", "CountryID", countryId)) {
				insurers.put(Call.wrapFields(insurer, "CountryID", "InsurerEmail", "InsurerID", "InsurerName", "InsurerTelNo"));
			}
			for (JSONObject company : state.reference.where("breakdownCompanies", "CountryID", countryId)) {
				JSONObject provider = Call.wrapFields(company, "CompanyName", "CountryID", "Email", "TelNo");
				Call.putWrapped(provider, "BreakdownID", company.optString("BreakDownCompanyID"));
				providers.put(provider);
			}
		}
		JSONObject item = user == null ? Call.outcome("0", "The account is not known.") : Call.outcome("1", "");
		item.put("outputGetInsuranceCompanys", new JSONArray().put(listOutcome(insurers, "outputGetInsuranceCompanys")));
		item.put("outputGetbreakdownServiceProviders",
				new JSONArray().put(listOutcome(providers, "outputGetbreakdownServiceProviders")));
		return Call.result("GetbreakdownServiceProviderAndInsuranceCompanyResult", item);
	}

	private static JSONObject listOutcome(JSONArray list, String name) throws JSONException {
		JSONObject outcome = list.length() == 0 ? Call.outcome("0", "None for this country.") : Call.outcome("1", "");
		return outcome.put(name, list);
	}

	// ---- registering and editing ----

	/**
	 * CheckRegPlatTask: the other users' vehicles with this plate (spaces and case ignored), each
	 * with its owner's NAME and a NotificationMessage asking whether to link to it. Code 1 with
	 * some, 2 with none, 3 for a caller the backend does not know.
	 */
	static Object checkRegistrationPlateNo(State state, Call call) throws JSONException {
		User user = caller(state, call);
		if (user == null) {
			return Call.result("CheckRegistrationPlateNoResult",
					Call.outcome("3", "The account is not known.").put("OutputRegistrationPlateNo", new JSONArray()));
		}
		String plate = plateKey(call.field("RegistrationPlateNo"));
		JSONArray others = new JSONArray();
		for (Map<String, String> vehicle : state.vehicles) {
			if (!vehicle.get("UserID").equals(user.userId) && plateKey(vehicle.get("RegistrationPlateNumber")).equals(plate)) {
				User owner = state.user(vehicle.get("UserID"));
				JSONObject item = wrapVehicle(vehicle);
				Call.putWrapped(item, "NAME", name(owner));
				Call.putWrapped(item, "VehicleDetailID", vehicle.get("VehicleID"));
				Call.putWrapped(item, "IsActive", "1");
				Call.putWrapped(item, "NotificationMessage", name(owner) + " has registered this vehicle as "
						+ vehicle.get("ProfileName") + ". Do you want to link to it?");
				others.put(item);
			}
		}
		JSONObject item = others.length() == 0 ? Call.outcome("2", "No other user has registered this vehicle.")
				: Call.outcome("1", "");
		return Call.result("CheckRegistrationPlateNoResult", item.put("OutputRegistrationPlateNo", others));
	}

	/**
	 * VehicleRegistrationTask. Code 4 when the user has a vehicle with this plate already. A
	 * LinkingID (a vehicle copied from CheckRegistrationPlateNo) asks to join that vehicle's group:
	 * its owner gets a LinkingRequest.
	 */
	static Object insertVehicleProfileDetails(State state, Call call) throws JSONException {
		User user = caller(state, call);
		JSONObject item;
		if (user == null) {
			item = Call.outcome("0", "The account is not known.");
		} else if (call.field("RegistrationPlateNumber").isEmpty()) {
			item = Call.outcome("0", "Enter the registration plate number.");
		} else if (ownPlate(state, user.userId, call.field("RegistrationPlateNumber"), null) != null) {
			item = Call.outcome("4", "You have already registered this vehicle.");
		} else {
			Map<String, String> vehicle = new LinkedHashMap<String, String>();
			for (String name : VEHICLE_FIELDS) {
				vehicle.put(name, "");
			}
			vehicle.put("VehicleID", state.nextId("vehicle"));
			vehicle.put("UserID", user.userId);
			vehicle.put("CreatedDate", new SimpleDateFormat("MM-dd-yyyy", Locale.ROOT).format(new Date()));
			vehicle.put("IsCreated", call.field("IsCreated").isEmpty() ? "1" : call.field("IsCreated"));
			JSONObject admin = state.reference.adminSettings();
			vehicle.put("AccidentAdvice", admin.optString("AccidentAdvice"));
			for (String[] band : new String[][] { { "AmberLower", "DMAmberLower" }, { "AmberUpper", "DMAmberUpper" },
					{ "GreenLower", "DMGreenLower" }, { "GreenUpper", "DMGreenUpper" }, { "RedLower", "DMRedLower" },
					{ "RedUpper", "DMRedUpper" } }) {
				vehicle.put(band[0], admin.optString(band[1]));
			}
			vehicle.put("Ishidden", "0");
			vehicle.put("IsDeleted", "0");
			vehicle.put("IsVehicleLinked", "0");
			vehicle.put("LinkingID", "0");
			vehicle.put("IsDuplicateRegistration", "0");
			fill(state, vehicle, call);
			state.vehicles.add(vehicle);
			Map<String, String> target = vehicle(state, call.field("LinkingID"));
			if (target != null && !target.get("UserID").equals(user.userId)) {
				requestLink(state, user, vehicle, target);
			} else if (!othersWithPlate(state, user.userId, vehicle.get("RegistrationPlateNumber")).isEmpty()) {
				vehicle.put("IsDuplicateRegistration", "1");
			}
			item = Call.outcome("1", "The vehicle has been registered.");
			item.put("VehicleID", vehicle.get("VehicleID"));
			item.put("OutputGetVehiclesList", new JSONArray().put(wrapVehicle(vehicle)));
		}
		if (!item.has("VehicleID")) {
			item.put("VehicleID", "").put("OutputGetVehiclesList", new JSONArray());
		}
		return Call.result("InsertVehicleProfileDetailsResult", item);
	}

	/** VehicleUpdateUtil: code 1 with the rewritten vehicle, 3 for a vehicle no longer on the server, 4 for a plate of another of the user's vehicles. */
	static Object updateVehicleProfileDetails(State state, Call call) throws JSONException {
		User user = caller(state, call);
		Map<String, String> vehicle = vehicle(state, call.field("VehicleID"));
		JSONObject item;
		if (vehicle == null || user == null || !vehicle.get("UserID").equals(user.userId)) {
			item = Call.outcome("3", "This vehicle has been deleted.").put("OutputGetVehiclesList", JSONObject.NULL);
		} else if (ownPlate(state, user.userId, call.field("RegistrationPlateNumber"), vehicle) != null) {
			item = Call.outcome("4", "You have already registered this vehicle.").put("OutputGetVehiclesList", JSONObject.NULL);
		} else {
			Map<String, String> before = new LinkedHashMap<String, String>(vehicle);
			fill(state, vehicle, call);
			Requests.changed(state, user, vehicle, before);
			item = Call.outcome("1", "Update Successfully.");
			item.put("OutputGetVehiclesList", new JSONArray().put(wrapVehicle(vehicle)));
		}
		return Call.result("UpdateVehicleProfileDetailsResult", item);
	}

	/** The fields both the insert and the update send, with the names looked up in the reference lists. */
	private static void fill(State state, Map<String, String> vehicle, Call call) throws JSONException {
		String[][] sent = { { "ProfileName", "ProfileName" }, { "RegistrationPlateNumber", "RegistrationPlateNumber" },
				{ "VehicleCategoryID", "VehicleTypeID" }, { "VehicleMakeID", "VehicleMakeID" },
				{ "OtherVehicleMake", "OtherVehicleMake" }, { "VehicleModelID", "VehicleModelID" },
				{ "OtherVehicleModel", "OtherVehicleModel" }, { "RegistrationYearID", "RegistrationYearID" },
				{ "EngineSize", "EngineSize" }, { "BluetoothPairKey", "BluetoothPairKey" },
				{ "InsurerID", "InsurerID" }, { "InsurerOtherName", "InsurerOther" },
				{ "InsurerOtherNameTel", "InsurerOtherTel" }, { "InsurerPolicyNumber", "PolicyNumber" },
				{ "InsurerRenewalDate", "InsurerRenewal" }, { "CurrentPremium", "CurrentPremium" },
				{ "BreakdownID", "BreakdownID" }, { "BreakDownServiceProviderOther", "BreakdownOther" },
				{ "BreakDownServiceProviderOtherTel", "BreakdownOtherTel" }, { "BreakDownMemberShip", "MembershipNo" },
				{ "BreakDownRenewalDate", "Renewal" }, { "BreakdownType", "BreakdownType" },
				{ "PrimaryUser", "PrimaryUser" }, { "FriendlyName", "FriendlyName" },
				{ "VehicleInspectionReminder", "VehicleInspectionReminder" },
				{ "VehicleInspectionRepeats", "VehicleInspectionRepeats" } };
		for (String[] field : sent) {
			vehicle.put(field[0], call.field(field[1]));
		}
		vehicle.put("VehicleCategoryName", name(state, "vehicleCategories", "VehicleTypeID", vehicle.get("VehicleCategoryID"), "VehicleTypeName"));
		vehicle.put("VehicleMake", name(state, "makes", "VehicleMakeID", vehicle.get("VehicleMakeID"), "VehicleMake"));
		vehicle.put("Model", name(state, "models", "VehicleModelID", vehicle.get("VehicleModelID"), "VehicleModel"));
		vehicle.put("VehicleRegistrationYear",
				name(state, "registrationYears", "RegistrationYearID", vehicle.get("RegistrationYearID"), "RegistrationYear"));
		JSONObject insurer = state.reference.find("insurers", "InsurerID", vehicle.get("InsurerID"));
		vehicle.put("Insurer", insurer != null ? insurer.optString("InsurerName") : vehicle.get("InsurerOtherName"));
		vehicle.put("InsurerClaimsTel", insurer != null ? insurer.optString("InsurerTelNo") : vehicle.get("InsurerOtherNameTel"));
		vehicle.put("PreferredPartner", insurer != null && "1".equals(insurer.optString("PreferredPartner")) ? "1" : "0");
		vehicle.put("BreakDownServiceProvider", name(state, "breakdownCompanies", "BreakDownCompanyID",
				vehicle.get("BreakdownID"), "CompanyName"));
		vehicle.put("BrokerClaimsTel", name(state, "breakdownCompanies", "BreakDownCompanyID", vehicle.get("BreakdownID"), "TelNo"));
		if (vehicle.get("BreakDownServiceProvider").isEmpty()) {
			vehicle.put("BreakDownServiceProvider", vehicle.get("BreakDownServiceProviderOther"));
			vehicle.put("BrokerClaimsTel", vehicle.get("BreakDownServiceProviderOtherTel"));
		}
	}

	private static String name(State state, String list, String idField, String id, String nameField) throws JSONException {
		JSONObject entry = id == null || id.isEmpty() ? null : state.reference.find(list, idField, id);
		return entry == null ? "" : entry.optString(nameField);
	}

	/**
	 * EditVehicleDetailStatusTask, for a vehicle in no group asked by a user who is not its policy
	 * holder: 1 when a member of its group holds the policy (the user is a secondary one), 0 when
	 * nobody does, 2 for a vehicle the backend does not have.
	 */
	static Object editVehicleDetailStatus(State state, Call call) throws JSONException {
		Map<String, String> vehicle = vehicle(state, call.field("VehicleID"));
		JSONObject item;
		if (vehicle == null) {
			item = Call.outcome("2", "This vehicle has been deleted.");
		} else if (otherPrimary(state, vehicle) != null) {
			item = Call.outcome("1", name(state.user(otherPrimary(state, vehicle).get("UserID"))) + " is the primary user of this vehicle.");
		} else {
			item = Call.outcome("0", "");
		}
		return Call.result("EditVehicleDetailStatusResult", item);
	}

	/**
	 * InsuranceEditingCheckTask, for a vehicle in a group without an insurer of its own: 1 (the user
	 * may edit the vehicle's plate and its insurance) unless another member holds the policy.
	 */
	static Object editVehicleRightsCheck(State state, Call call) throws JSONException {
		Map<String, String> vehicle = vehicle(state, call.field("VehicleID"));
		JSONObject item;
		if (vehicle == null) {
			item = Call.outcome("2", "This vehicle has been deleted.");
		} else if (otherPrimary(state, vehicle) != null) {
			item = Call.outcome("0", "The primary user manages the insurance of this vehicle.");
		} else {
			item = Call.outcome("1", "");
		}
		return Call.result("EditVehicleRightsCheckResult", item);
	}

	/** The member of the vehicle's group, other than the vehicle, whose user holds the policy, or null. */
	private static Map<String, String> otherPrimary(State state, Map<String, String> vehicle) {
		for (Map<String, String> member : group(state, vehicle)) {
			if (member != vehicle && "1".equals(member.get("PrimaryUser"))) {
				return member;
			}
		}
		return null;
	}

	/** VehicleShowHideTask: hides and shows the caller's vehicles; one hidden by the backend (2) stays so. */
	static Object vehicleprofileHide(State state, Call call) throws JSONException {
		User user = caller(state, call);
		if (user == null) {
			return Call.result("VehicleprofileHideResult", Call.outcome("0", "The account is not known."));
		}
		String[][] changes = { { call.field("VehicleIDHide"), "1" }, { call.field("VehicleIDUnHide"), "0" } };
		for (String[] change : changes) {
			for (String id : ids(change[0])) {
				Map<String, String> vehicle = vehicle(state, id);
				if (vehicle != null && vehicle.get("UserID").equals(user.userId) && !"2".equals(vehicle.get("Ishidden"))) {
					vehicle.put("Ishidden", change[1]);
					if ("1".equals(change[1])) {
						Requests.hidden(state, vehicle);
					}
				}
			}
		}
		return Call.result("VehicleprofileHideResult", Call.outcome("1", "The vehicles have been updated."));
	}

	// ---- refreshes ----

	/** UpdateVehicleTogetListTask: every vehicle of the user (the app deletes the ones missing). */
	static Object getVehicleList(State state, Call call) throws JSONException {
		User user = caller(state, call);
		if (user == null) {
			return Call.result("GetVehicleListResult", Call.outcome("0", "The account is not known."));
		}
		return Call.result("GetVehicleListResult",
				Call.outcome("1", "").put("OutputVehicleList", vehicleList(state, user.userId)));
	}

	/** VehicleUpdateTask, GetUpdatedVehicleListTask: one vehicle by its id. */
	static Object getVehicleDetailByID(State state, Call call) throws JSONException {
		Map<String, String> vehicle = vehicle(state, call.field("VehicleID"));
		if (vehicle == null) {
			return Call.result("GetVehicleDetailByIDResult", Call.outcome("0", "This vehicle has been deleted."));
		}
		return Call.result("GetVehicleDetailByIDResult",
				Call.outcome("1", "").put("OuterGetVehicleDetailByID", new JSONArray().put(wrapVehicle(vehicle))));
	}

	// ---- links between users ----

	/**
	 * RelinkTask: the caller's vehicle asks to join the group of another user's vehicle. 1: the
	 * request went to that vehicle's owner; 4: one is waiting already; 5: a vehicle is gone.
	 */
	static Object relinkVehicle(State state, Call call) throws JSONException {
		User user = caller(state, call);
		Map<String, String> own = vehicle(state, call.field("VehicleID"));
		Map<String, String> target = vehicle(state, call.field("TargetVehicleID"));
		JSONObject item;
		if (user == null || own == null || target == null || !own.get("UserID").equals(user.userId)
				|| target.get("UserID").equals(user.userId)) {
			item = Call.outcome("5", "This vehicle is no longer registered.");
		} else if (linkingRequest(state, own.get("VehicleID")) != null) {
			item = Call.outcome("4", "A link request for this vehicle is waiting for an answer.");
		} else {
			requestLink(state, user, own, target);
			item = Call.outcome("1", "The link request has been sent.");
		}
		return Call.result("RelinkVehicleResult", item);
	}

	/**
	 * DelinkUserTask: the listed vehicles leave the group of VehicleID. The caller's own vehicle in
	 * the list leaves too, and with VehicleAccess 0 the caller gives it up. Answered with the
	 * caller's remaining vehicles.
	 */
	static Object delinkVehicle(State state, Call call) throws JSONException {
		User user = caller(state, call);
		Map<String, String> own = vehicle(state, call.field("VehicleID"));
		if (user == null || own == null || !own.get("UserID").equals(user.userId)) {
			return Call.result("DelinkVehicleResult", Call.outcome("0", "This vehicle is no longer registered."));
		}
		List<Map<String, String>> members = group(state, own);
		List<Map<String, String>> left = new ArrayList<Map<String, String>>();
		for (String id : ids(call.field("TargetVehicleID"))) {
			Map<String, String> leaving = vehicle(state, id);
			if (leaving == null || !members.contains(leaving)) {
				continue;
			}
			String root = root(leaving);
			for (Map<String, String> member : members) {
				if (member != leaving && root.equals(leaving.get("VehicleID")) && "1".equals(member.get("IsVehicleLinked"))) {
					// The root leaves: the vehicles that joined it are left in no group.
					member.put("LinkingID", "0");
					member.put("IsVehicleLinked", "0");
				}
			}
			leaving.put("LinkingID", "0");
			leaving.put("IsVehicleLinked", "0");
			left.add(leaving);
			if (leaving == own && "0".equals(call.field("VehicleAccess"))) {
				state.vehicles.remove(own);
			}
		}
		for (Map<String, String> member : members) {
			if (state.vehicles.contains(member) && "0".equals(member.get("LinkingID"))) {
				member.put("IsVehicleLinked", group(state, member).size() > 1 ? "1" : "0");
			}
		}
		Requests.delinked(state, user, members, left);
		JSONObject list = Call.outcome("1", "").put("OutputVehicleList", vehicleList(state, user.userId));
		return Call.result("DelinkVehicleResult",
				Call.outcome("1", "The vehicle has been delinked.").put("OutputGetVehicleList", new JSONArray().put(list)));
	}

	/** GetLinkedUsersTask: the other members of the vehicle's group, with the delink question. */
	static Object linkedUsers(State state, Call call) throws JSONException {
		Map<String, String> vehicle = vehicle(state, call.field("VehicleID"));
		JSONObject item = vehicle == null ? Call.outcome("0", "This vehicle is no longer registered.")
				: Call.outcome("1", "").put("OutputLinkedUsers", members(state, vehicle));
		item.put("Message", vehicle == null ? "" : "Do you want to delink " + vehicle.get("ProfileName") + "?");
		return Call.result("LinkedUsersResult", item);
	}

	/** GetAllLinkedUsersTask (LinkingInfoDialog): the other members of the vehicle's group. */
	static Object getAllLinkedUsers(State state, Call call) throws JSONException {
		Map<String, String> vehicle = vehicle(state, call.field("VehicleID"));
		JSONObject item = vehicle == null ? Call.outcome("0", "This vehicle is no longer registered.")
				: Call.outcome("1", "").put("OutputGetAllLinkedUsers", members(state, vehicle));
		return Call.result("GetAllLinkedUsersResult", item);
	}

	private static JSONArray members(State state, Map<String, String> vehicle) throws JSONException {
		JSONArray users = new JSONArray();
		for (Map<String, String> member : group(state, vehicle)) {
			if (member != vehicle) {
				JSONObject user = new JSONObject();
				Call.putWrapped(user, "IsCreated", member.get("IsCreated"));
				Call.putWrapped(user, "ProfileName", member.get("ProfileName"));
				Call.putWrapped(user, "RegistrationPlateNo", member.get("RegistrationPlateNumber"));
				Call.putWrapped(user, "UserID", member.get("UserID"));
				Call.putWrapped(user, "UserName", name(state.user(member.get("UserID"))));
				Call.putWrapped(user, "VehicleID", member.get("VehicleID"));
				users.put(user);
			}
		}
		return users;
	}

	/** LinkingRequestTask (push code 12): the link requests waiting for the user. */
	static Object linkingRequestAndriod(State state, Call call) throws JSONException {
		User user = caller(state, call);
		JSONArray items = new JSONArray();
		for (Notification notification : state.notifications) {
			if (user != null && notification.userId.equals(user.userId) && notification.kind.equals("LinkingRequest")) {
				items.put(Call.wrapAll(notification.fields));
			}
		}
		JSONObject item = items.length() == 0 ? Call.outcome("0", "No link requests.") : Call.outcome("1", "");
		return Call.result("LinkingRequestAndriodResult", item.put("OutputLinkingRequest", items));
	}

	/** LinkingRequestListItem: IsLinked 1 joins the requesting vehicle to the group, 0 turns it away. */
	static Object acceptLinkingRequest(State state, Call call) throws JSONException {
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		Notification request = linkingRequest(state, call.field("RequestedVehicleID"));
		if (device == null || request == null || !request.userId.equals(device.userId)
				|| !request.fields.get("OwnVehicleID").equals(call.field("OwnVehicleID"))) {
			return Call.result("AcceptLinkingRequestResult", Call.outcome("0", "This request is no longer waiting."));
		}
		state.notifications.remove(request);
		Map<String, String> requested = vehicle(state, call.field("RequestedVehicleID"));
		Map<String, String> own = vehicle(state, call.field("OwnVehicleID"));
		boolean accepted = "1".equals(call.field("IsLinked")) && requested != null && own != null;
		if (requested != null) {
			requested.put("LinkingID", accepted ? root(own) : "0");
			requested.put("IsVehicleLinked", accepted ? "1" : "0");
		}
		if (accepted) {
			vehicle(state, root(own)).put("IsVehicleLinked", "1");
		}
		Requests.answered(state, request, accepted);
		return Call.result("AcceptLinkingRequestResult",
				Call.outcome("1", accepted ? "The vehicle has been linked." : "The request has been turned down."));
	}

	/** Points the asking vehicle at the target's group and leaves a LinkingRequest for the target's owner. */
	static void requestLink(State state, User user, Map<String, String> asking, Map<String, String> target) {
		Map<String, String> root = vehicle(state, root(target));
		asking.put("LinkingID", root.get("VehicleID"));
		asking.put("IsVehicleLinked", "0");
		Notification request = new Notification();
		request.userId = root.get("UserID");
		request.kind = "LinkingRequest";
		request.fields.put("NotificationID", state.nextId("notification"));
		request.fields.put("OwnVehicleID", root.get("VehicleID"));
		request.fields.put("ProfileName", root.get("ProfileName"));
		request.fields.put("RequestedUserID", user.userId);
		request.fields.put("RequestedUserName", name(user));
		request.fields.put("RequestedVehicleID", asking.get("VehicleID"));
		request.fields.put("NotificationMessage", name(user) + " wants to link to your vehicle " + root.get("ProfileName") + ".");
		state.notifications.add(request);
	}

	private static Notification linkingRequest(State state, String requestedVehicleId) {
		for (Notification notification : state.notifications) {
			if (notification.kind.equals("LinkingRequest")
					&& notification.fields.get("RequestedVehicleID").equals(requestedVehicleId)) {
				return notification;
			}
		}
		return null;
	}

	// ---- helpers ----

	/** The user named by UserID or DriverID, or the owner of the DeviceInfoID; null when none. */
	private static User caller(State state, Call call) {
		User user = state.user(call.field("UserID"));
		if (user == null) {
			user = state.user(call.field("DriverID"));
		}
		Device device = state.deviceByInfoId(call.field("DeviceInfoID"));
		return user == null && device != null ? state.user(device.userId) : user;
	}

	static Map<String, String> vehicle(State state, String vehicleId) {
		for (Map<String, String> vehicle : state.vehicles) {
			if (vehicle.get("VehicleID").equals(vehicleId)) {
				return vehicle;
			}
		}
		return null;
	}

	/** The id of the vehicle's group: the vehicle it has joined, else itself. */
	private static String root(Map<String, String> vehicle) {
		return "1".equals(vehicle.get("IsVehicleLinked")) && !"0".equals(vehicle.get("LinkingID"))
				&& !vehicle.get("LinkingID").isEmpty() ? vehicle.get("LinkingID") : vehicle.get("VehicleID");
	}

	/** The group's vehicles: its root and the vehicles that have joined it. */
	static List<Map<String, String>> group(State state, Map<String, String> vehicle) {
		String root = root(vehicle);
		List<Map<String, String>> members = new ArrayList<Map<String, String>>();
		for (Map<String, String> candidate : state.vehicles) {
			if (candidate.get("VehicleID").equals(root) || root(candidate).equals(root)) {
				members.add(candidate);
			}
		}
		return members;
	}

	/** The user's vehicle with this plate other than except, or null. */
	private static Map<String, String> ownPlate(State state, String userId, String plate, Map<String, String> except) {
		for (Map<String, String> vehicle : state.vehiclesOf(userId)) {
			if (vehicle != except && plateKey(vehicle.get("RegistrationPlateNumber")).equals(plateKey(plate))) {
				return vehicle;
			}
		}
		return null;
	}

	private static List<Map<String, String>> othersWithPlate(State state, String userId, String plate) {
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		for (Map<String, String> vehicle : state.vehicles) {
			if (!vehicle.get("UserID").equals(userId) && plateKey(vehicle.get("RegistrationPlateNumber")).equals(plateKey(plate))) {
				others.add(vehicle);
			}
		}
		return others;
	}

	private static String plateKey(String plate) {
		return plate == null ? "" : plate.replace(" ", "").toUpperCase(Locale.ROOT);
	}

	private static List<String> ids(String commaSeparated) {
		List<String> ids = new ArrayList<String>();
		for (String id : commaSeparated.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	static String name(User user) {
		if (user == null) {
			return "";
		}
		String name = (user.firstName + " " + user.lastName).trim();
		return name.isEmpty() ? user.userName : name;
	}
}
