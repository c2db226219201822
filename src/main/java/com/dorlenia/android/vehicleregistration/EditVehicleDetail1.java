/*
 * Lets the user view a stored vehicle profile and then edit it. The profile is loaded from the
 * local vehicle database, or from the saved bundle after a rotation, into vehicleDataBean and
 * shown read-only. Tapping edit runs a permission check, made locally or by server tasks, that
 * yields level 0, 1 or 2. setFieldBackground then enables or dims fields to match, and the popup
 * lists for make, model, category and repeat are filled through VehicleUtils1. A changed plate
 * number is checked against the local table and then by CheckRegPlatTask, whose callback may offer
 * to copy a linked vehicle's data into the form. On go, the fields are validated and copied into
 * the bean, which is passed with the linked vehicle to EditVehicleDetail2.
 */
package com.dorlenia.android.vehicleregistration;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.VehicleCategoryAdapter;
import com.dorlenia.android.baseadapters.VehicleLinkingAdapter;
import com.dorlenia.android.baseadapters.VehicleMakeAdapter;
import com.dorlenia.android.baseadapters.VehicleModelAdapter;
import com.dorlenia.android.baseadapters.VehicleRepeatAdapter;
import com.dorlenia.android.beans.VehCategoryListBean;
import com.dorlenia.android.beans.VehMakeBean;
import com.dorlenia.android.beans.VehModelBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.beans.VehicleRegistartionYearBean;
import com.dorlenia.android.bluetooth.PairedDevicesListActivity;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.CheckPlatNoListener;
import com.dorlenia.android.listeners.EditVehicleDetailStatusListener;
import com.dorlenia.android.listeners.GetVehicleDataListener;
import com.dorlenia.android.listeners.InsuranceEditCheckListener;
import com.dorlenia.android.listeners.VehCatnRegYearListener;
import com.dorlenia.android.listeners.VehMakeListener;
import com.dorlenia.android.listeners.VehModelListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CheckRegPlatTask;
import com.dorlenia.android.tasks.EditVehicleDetailStatusTask;
import com.dorlenia.android.tasks.GetVehiclePropertyTask;
import com.dorlenia.android.tasks.InsuranceEditingCheckTask;
import com.dorlenia.android.tasks.VehicleModelTask;
import com.dorlenia.android.utils.CheckValidAgeUtil;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.HelpText;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The listener interfaces let the server tasks and VehicleUtils1 call back into this activity.
 * Each result callback first dismisses the shared ProgressUtility dialog if it is showing.
 */
public class EditVehicleDetail1 extends Activity implements VehCatnRegYearListener, VehModelListener, VehMakeListener,
		GetVehicleDataListener, DefaultSettings, EditVehicleDetailStatusListener,
		InsuranceEditCheckListener, View.OnFocusChangeListener, CheckPlatNoListener {

	// Declaring all the activity views
	@InjectView(R.id.textView1_top_header)
	TextView topHeaderTextView;
	/**
	 * The three "other" rows hold free-text make, model and category inputs. displayOldData and
	 * fillDataIntoFields show the make and model rows only when "Other" is the selection.
	 */
	@InjectView(R.id.step3_relativeLayout)
	RelativeLayout otherCat_TableRow;
	@InjectView(R.id.step6_relativeLayout)
	RelativeLayout model_tableRow;
	@InjectView(R.id.step4_relativeLayout)
	RelativeLayout make_tableRow;
	@InjectView(R.id.step5_relativeLayout)
	RelativeLayout otherMake_TableRow;
	@InjectView(R.id.step7_relativeLayout)
	RelativeLayout other_model_TableRow;
	@InjectView(R.id.edit_imageView)
	TextView edit_imageView;
	@InjectView(R.id.back_button)
	TextView back_button;
	@InjectView(R.id.go_button)
	TextView go_button;
	@InjectView(R.id.profileName_ques)
	ImageView profileName_ques;
	@InjectView(R.id.category_ques)
	ImageView category_ques;
	@InjectView(R.id.othercategory_ques)
	ImageView othercategory_ques;
	@InjectView(R.id.make_ques)
	ImageView make_ques;
	@InjectView(R.id.makeother_ques)
	ImageView makeother_ques;
	@InjectView(R.id.model_ques)
	ImageView model_ques;
	@InjectView(R.id.othermodel_ques)
	ImageView othermodel_ques;
	@InjectView(R.id.plateno_ques)
	ImageView plateno_ques;
	@InjectView(R.id.bluetoothInfo_imageView)
	ImageView bluetoothInfo_imageView;
	@InjectView(R.id.imvVehicleRemindQues)
	ImageView imvVehicleRemindQues;
	@InjectView(R.id.imvVehicleRepeatQues)
	ImageView imvVehicleRepeatQues;
	/**
	 * These three EditTexts are tap targets for popup lists, not places to type. Until a value is
	 * chosen they hold placeholder texts such as "Select Vehicle Make", which FieldValidater
	 * treats as no selection.
	 */
	@InjectView(R.id.vehCategory_btn)
	EditText veh_Category_editText;
	@InjectView(R.id.model_btn)
	EditText veh_model_editText;
	@InjectView(R.id.veh_make_btn)
	EditText veh_make_editText;
	@InjectView(R.id.bluetooth_editText)
	EditText bluetooth_EditText;
	@InjectView(R.id.profileName_editText)
	EditText profileName_editText;
	@InjectView(R.id.otherCat_editText)
	EditText otherCat_editText;
	@InjectView(R.id.otherMake_editText)
	EditText otherMake_editText;
	@InjectView(R.id.otherModel_editText)
	EditText otherModel_editText;
	@InjectView(R.id.regPlateNo_editText)
	EditText regPlateNo_editText;
	/**
	 * The repeat and reminder fields hold display text only. The stored values live in
	 * vehicleDataBean as a repeat code and a month-day-year string.
	 */
	@InjectView(R.id.etVehicleRepeat)
	EditText etVehicleRepeat;
	@InjectView(R.id.etVehicleReminder)
	EditText etVehicleReminder;
	@InjectView(R.id.rlVehicleRepeat)
	RelativeLayout rlVehicleRepeat;
	@InjectView(R.id.rlVehicleReminder)
	RelativeLayout rlVehicleReminder;
	@InjectView(R.id.rlVehicleReminderCross)
	RelativeLayout rlVehicleReminderCross;
	/**
	 * Tapping this clears both the reminder date and the repeat.
	 */
	@InjectView(R.id.imvClearReminder)
	RelativeLayout imvClearReminder;

	@InjectView(R.id.mainrelative_layout)
	RelativeLayout mainrelative_layout;
	@InjectView(R.id.veh_ins_reminder_textView)
	TextView vehInsReminderTv;

	VehicleMakeAdapter vehMake_adapter;
	VehicleModelAdapter vehModel_adapter;
	VehicleCategoryAdapter vehCategory_adapter;
	ArrayList<VehicleRegistartionYearBean> vehYearResult;
	/**
	 * Static, so it outlives a single activity instance. onCreate resets it so that the
	 * non-primary-user message in editVehicleDetailStatusResult appears at most once per screen
	 * launch.
	 */
	public static boolean showDialogOnce = false;
	/**
	 * The four popups are created once in onCreate. VehicleUtils1 reconfigures them whenever an
	 * adapter is rebuilt.
	 */
	public PopupWindow vehicleCategoryWindow;
	public PopupWindow vehicleModelWindow;
	public PopupWindow vehicleMakeWindow;
	public PopupWindow vehicleRepeatWindow;
	VehicleUtils1 vehicleUtils;
	AlertDialog alert = null;
	InputMethodManager inputManager = null;
	ArrayList<VehMakeBean> vehMakeBeanList = new ArrayList<VehMakeBean>();
	ArrayList<VehModelBean> vehModelBeanList = new ArrayList<VehModelBean>();
	ArrayList<VehCategoryListBean> vehCategoryBeanList = new ArrayList<VehCategoryListBean>();
	ArrayList<String> vehRepeatList = new ArrayList<String>();
	ArrayList<String> makeList = new ArrayList<String>();
	ArrayList<String> vehModel = new ArrayList<String>();
	ArrayList<String> vehCategoryList = new ArrayList<String>();
	VehicleRepeatAdapter vehRepeatAdatper = null;
	String vehicleInsName = "";
	/**
	 * onPhoneRotated is true only after a restore from saved state. isAutoFilled is true after a
	 * linked vehicle's data has been copied in and false after each plate check. regPlateNoChanged
	 * is sent to the next screen and becomes true only in fillDataIntoFields.
	 */
	boolean onPhoneRotated, isAutoFilled, regPlateNoChanged;
	/**
	 * checkedRegPlateNumber is the trimmed plate from the last server check and stays empty until
	 * one has run. oldRegNo is the plate at the moment the plate field gained focus.
	 */
	String checkedRegPlateNumber = "", deviceInfoId = "", oldRegNo = "";
	VehicleModelTask vehicleModelTask;
	/**
	 * The single bean all steps read and write. It is loaded from the database or the bundle,
	 * updated by popups, the date picker and auto-fill, and finally parcelled to
	 * EditVehicleDetail2.
	 */
	VehicleListDataBean vehicleDataBean = new VehicleListDataBean();
	private PreferenceHandler pref;
	/**
	 * Holds the linked vehicle the user chose, or a blank bean if none was chosen. It is sent to
	 * the next screen either way.
	 */
	public VehicleListDataBean selectedLinkedVehicle = new VehicleListDataBean();
	/**
	 * edit_rights keeps the level last passed to editVehicleDetials.
	 */
	int edit_rights, hiddenStatus, vehOfflineHidden;
	/**
	 * Static edit level: 0 for a primary owner or an auto-filled unlinked vehicle, 1 for a linked
	 * vehicle with an insurer or a positive insurance check, and 2 otherwise. It starts at 2 and
	 * onCreate resets it to 2.
	 */
	public static int allFieldEditPermission = 2;
	/**
	 * Static, so its value survives into the next instance. A fresh launch clears it and then
	 * reads the editable_mode extra, and editVehicleDetials sets it to true once permissions are
	 * applied.
	 */
	static boolean editMode = false;
	/**
	 * Used only to test whether the vehicle row still exists, and closed at the end of onCreate.
	 */
	Cursor cur;
	Bundle bundle;

	@Override
	protected void onResume() {
		// onResume runs after onCreate and on every return to the screen, so the checks below
		// repeat each time.
		super.onResume();

		// Another screen sets this static flag when a vehicle is deleted. Seeing "Yes" here closes
		// this screen too.
		if (EditVehicleListActivity.isVehicleDeleted.equals("Yes")) {
			EditVehicleDetail1.this.finish();
		} else {

			// In edit mode the edit icon stays hidden and the permission lookup runs again,
			// because the level may have changed while the screen was in the background.
			if (editMode) {
				edit_imageView.setVisibility(View.INVISIBLE);
				setUserEditPermission(vehicleDataBean.getLinkedId());
			}
		}
		// The repeat list is emptied before Utilities.intialiseVehRepeat fills it. A new adapter
		// and a new popup configuration are then built around the result.
		if (vehRepeatList != null)
			vehRepeatList.clear();
		vehRepeatList = Utilities.intialiseVehRepeat(vehRepeatList);
		vehRepeatAdatper = new VehicleRepeatAdapter(EditVehicleDetail1.this, android.R.layout.simple_list_item_1,
				vehRepeatList);
		vehicleUtils.VehicleRepeatPopup(vehRepeatAdatper, etVehicleRepeat, vehicleRepeatWindow, vehRepeatList,
				vehicleDataBean);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The super call saves the view hierarchy first. The extra keys below are what onCreate
		// reads back.
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("MakeBeanList", vehMakeBeanList);
		outState.putParcelableArrayList("ModelBeanList", vehModelBeanList);
		outState.putParcelableArrayList("CategoryBeanList", vehCategoryBeanList);
		outState.putParcelable("VEHICLE_DATA_BEAN", vehicleDataBean);
		// Always written as true, so any restored bundle marks the instance as rotated.
		outState.putBoolean("IsPhoneRotated", true);
		outState.putBoolean("IsAutoFilled", isAutoFilled);
		// The current texts of the make, profile, model and category fields are saved apart from
		// the bean. A choice made in a popup may not yet be in the bean, and onCreate copies these
		// texts back into it.
		outState.putString("CURRENT_VEH_MAKE", veh_make_editText.getText().toString());
		outState.putString("VEH_PROFILE", profileName_editText.getText().toString());
		outState.putString("CURRENT_VEH_MODEL", veh_model_editText.getText().toString());
		outState.putString("CURRENT_VEH_CATEGORY", veh_Category_editText.getText().toString());
		outState.putString("VEHICLE_ID", vehicleDataBean.getVehicleID());
		outState.putString("VehicleInsRepeat", vehicleDataBean.getVehicleInsRepeats());
		outState.putString("VehicleInsReminderDay", vehicleDataBean.getVehicleInsReminder());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicle_registration_screen);
		// ButterKnife.inject must follow setContentView, because every field access below depends
		// on the injected views.
		ButterKnife.inject(this);
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(EditVehicleDetail1.this);
		// VehicleUtils1 gets both this activity and its listener role, so popup selections can
		// call back here.
		vehicleUtils = new VehicleUtils1(EditVehicleDetail1.this, pref, this,null);
		// Both statics are reset here, because their values would otherwise carry over from an
		// earlier instance.
		allFieldEditPermission = 2;
		showDialogOnce = false;
		// The popups must exist before onResume and onWindowFocusChanged call into VehicleUtils1
		// with them.
		vehicleCategoryWindow = new PopupWindow(EditVehicleDetail1.this);
		vehicleModelWindow = new PopupWindow(EditVehicleDetail1.this);
		vehicleMakeWindow = new PopupWindow(EditVehicleDetail1.this);
		vehicleRepeatWindow = new PopupWindow(EditVehicleDetail1.this);
		VehicleDatabase db = GetVehicleDatabaseObj.getVehicleDatabaseObj(this);
		// Restore path: the bean comes from the bundle, and the saved field texts then overwrite
		// its make, model and category.
		if (savedInstanceState != null) {
			vehicleDataBean = savedInstanceState.getParcelable("VEHICLE_DATA_BEAN");
			vehMakeBeanList = savedInstanceState.getParcelableArrayList("MakeBeanList");
			vehModelBeanList = savedInstanceState.getParcelableArrayList("ModelBeanList");
			vehCategoryBeanList = savedInstanceState.getParcelableArrayList("CategoryBeanList");
			onPhoneRotated = savedInstanceState.getBoolean("IsPhoneRotated", false);
			isAutoFilled = savedInstanceState.getBoolean("IsAutoFilled", false);
			vehicleDataBean.setVehicleMake(savedInstanceState.getString("CURRENT_VEH_MAKE"));
			vehicleDataBean.setModel(savedInstanceState.getString("CURRENT_VEH_MODEL"));
			vehicleDataBean.setVehicleCategoryName(savedInstanceState.getString("CURRENT_VEH_CATEGORY"));
			// An "Other" selection is turned back into an empty value so that displayOldData shows
			// "Other" with its free-text row. For example, a saved make text "Other" leaves the
			// bean make "", and the make field again reads "Other".
			if (vehicleDataBean.getVehicleMake().equalsIgnoreCase("Other"))
				vehicleDataBean.setVehicleMake("");
			if (vehicleDataBean.getModel().equalsIgnoreCase("Other"))
				vehicleDataBean.setModel("");
			if (vehicleDataBean.getVehicleCategoryName().equalsIgnoreCase("Other"))
				vehicleDataBean.setVehicleCategoryName("");
			vehicleDataBean.setProfileName(savedInstanceState.getString("VEH_PROFILE"));
			vehicleDataBean.setVehicleInsReminder(savedInstanceState.getString("VehicleInsReminderDay"));
			vehicleDataBean.setVehicleInsRepeats(savedInstanceState.getString("VehicleInsRepeat"));
			vehicleDataBean.setVehicleID(savedInstanceState.getString("VEHICLE_ID"));
			// The database is queried again by id, so a vehicle deleted while rotated is still
			// detected.
			cur = db.getVehIndex(vehicleDataBean.getVehicleID());

		} else {

			// Fresh launch: the static results of EditVehicleDetail2 are cleared, and the intent
			// extras must carry VEHICLE_ID and editable_mode.
			editMode = false;
			EditVehicleDetail2.breakdownResult = null;
			EditVehicleDetail2.insurerResult = null;
			Bundle bundle = getIntent().getExtras();
			String vehicleId = bundle.getString("VEHICLE_ID");
			editMode = bundle.getBoolean("editable_mode");
			vehicleDataBean.setVehicleID(vehicleId);
			cur = db.getVehIndex(vehicleId);
			// The bean is loaded from the database and replaces the one that only had its id set
			// above.
			vehicleDataBean = new GetVehicleDataFromDB().getVehicleBean(this, vehicleId);
			// The insurer and breakdown fields are stored in preferences here, before the next
			// screen needs them.
			saveStep2Preferences(vehicleDataBean);

		}
		// If no row matches the id, a message is shown that finishes the screen, and the layout is
		// never set up.
		if (cur.getCount() == 0) {
			Utilities.showMessageActivityFinish(this, "This vehicle was deleted from Admin");
		} else
			setUpLayout();
		// The cursor is closed on both paths.
		cur.close();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs whenever the window gains or loses focus. Each time it rebuilds all four
		// adapters from the current string lists, so the popups show whatever lists were last
		// loaded.
		super.onWindowFocusChanged(hasFocus);
		vehMake_adapter = new VehicleMakeAdapter(this, android.R.layout.simple_list_item_1, makeList);
		vehModel_adapter = new VehicleModelAdapter(this, android.R.layout.simple_list_item_1, vehModel);
		vehCategory_adapter = new VehicleCategoryAdapter(this, android.R.layout.simple_list_item_1, vehCategoryList);
		vehRepeatAdatper = new VehicleRepeatAdapter(this, android.R.layout.simple_list_item_1, vehRepeatList);
		vehicleUtils.VehicleMakePopup(vehMake_adapter, veh_make_editText, vehicleMakeWindow, makeList, vehMakeBeanList,
				vehicleDataBean);
		vehicleUtils.VehicleModelPopup(vehModel_adapter, veh_model_editText, vehicleModelWindow, vehModel,
				vehModelBeanList, vehicleDataBean);
		vehicleUtils.VehicleCategoryPopup(vehCategory_adapter, veh_Category_editText, vehicleCategoryWindow,
				vehCategoryList, vehCategoryBeanList, vehicleDataBean);
		vehicleUtils.VehicleRepeatPopup(vehRepeatAdatper, etVehicleRepeat, vehicleRepeatWindow, vehRepeatList,
				vehicleDataBean);

	}

	private void setUpLayout() {
		// Puts the screen into read-only state. The edit icon is visible and every input is
		// disabled until permissions are resolved.
		topHeaderTextView.setText("EDIT VEHICLE PROFILE");
		bluetooth_EditText.setOnTouchListener(new onTouchListen());
		vehicleInsName = PreferenceHandler.readString(this, "vehicle_ins_name", "");
		// The preference name is appended to the label in brackets. If it is empty, the reminder
		// and repeat rows are hidden entirely.
		vehInsReminderTv.append("(" + vehicleInsName + ")");
		if (vehicleInsName.equalsIgnoreCase("")) {
			rlVehicleReminder.setVisibility(View.GONE);
			rlVehicleRepeat.setVisibility(View.GONE);
		}
		edit_imageView.setVisibility(View.VISIBLE);
		profileName_editText.setEnabled(false);
		otherCat_editText.setEnabled(false);
		otherMake_editText.setEnabled(false);
		otherModel_editText.setEnabled(false);
		regPlateNo_editText.setEnabled(false);
		etVehicleReminder.setEnabled(false);
		rlVehicleReminder.setEnabled(false);
		etVehicleRepeat.setEnabled(false);
		bluetooth_EditText.setEnabled(false);
		veh_make_editText.setEnabled(false);
		veh_model_editText.setEnabled(false);
		veh_Category_editText.setEnabled(false);
		// Both fields get the same focus listener, but onFocusChange only handles the plate field.
		regPlateNo_editText.setOnFocusChangeListener(this);
		profileName_editText.setOnFocusChangeListener(this);
		// Level 0 dims and disables the inputs on top of the setEnabled(false) calls above.
		setFieldBackground(0);
		displayOldData();

	}

	@SuppressLint("ResourceAsColor")
	private void displayOldData() {
		// Copies the stored profile into the fields without changing the bean.
		profileName_editText.setText(vehicleDataBean.getProfileName());
		regPlateNo_editText.setText(vehicleDataBean.getRegistrationPlateNumber());
		bluetooth_EditText.setText(vehicleDataBean.getBluetoothPairKey());
		String vehMake_str = vehicleDataBean.getVehicleMake();
		// An empty make, or one already set to "Other", is shown as "Other" with the stored
		// free-text make in its own row. Any other make hides that row.
		if (vehMake_str.equals("") || vehMake_str == null || vehMake_str.equalsIgnoreCase("Other")) {
			veh_make_editText.setText("Other");
			otherMake_TableRow.setVisibility(View.VISIBLE);
			otherMake_editText.setText(vehicleDataBean.getOtherVehicleMake());

		} else {
			otherMake_TableRow.setVisibility(View.GONE);
			veh_make_editText.setText(vehicleDataBean.getVehicleMake());

		}
		String vehModel_str = vehicleDataBean.getModel();
		// The model shows "Other" with its free-text row when the model is empty or when the make
		// is "Other".
		if (vehModel_str.equals("") || vehModel_str == null || vehMake_str.equalsIgnoreCase("Other")) {
			veh_model_editText.setText("Other");
			other_model_TableRow.setVisibility(View.VISIBLE);
			otherModel_editText.setText(vehicleDataBean.getOtherVehicleModel());

		} else {
			other_model_TableRow.setVisibility(View.GONE);
			veh_model_editText.setText(vehicleDataBean.getModel());

		}
		veh_Category_editText.setText(vehicleDataBean.getVehicleCategoryName());
		// The stored repeat is a code that Utilities.getRepeatDateByCode turns into display text.
		// A null code shows the prompt.
		if (vehicleDataBean.getVehicleInsRepeats() != null)
			etVehicleRepeat.setText(Utilities.getRepeatDateByCode(vehicleDataBean.getVehicleInsRepeats()));
		else
			etVehicleRepeat.setText("Select Vehicle Inspection Reminder");
		String vehicleInsReminder = vehicleDataBean.getVehicleInsReminder();
		if (vehicleInsReminder == null || vehicleInsReminder.equalsIgnoreCase("")) {
			etVehicleReminder.setText("Select Vehicle Inspection Reminder");
		} else {
			// VehicleUtils1.parseDate splits the stored reminder into Day, Month and Year entries,
			// which are shown as day/month/year.
			HashMap<String, String> dateMap = VehicleUtils1.parseDate(vehicleInsReminder);
			etVehicleReminder.setText(dateMap.get("Day") + "/");
			etVehicleReminder.append(dateMap.get("Month") + "/");
			etVehicleReminder.append(dateMap.get("Year"));

		}

	}

	@Override
	public void onBackPressed() {
		// The super call finishes the activity. backPressed then clears the step-two state.
		super.onBackPressed();
		backPressed();
	}

	/**
	 * Resets the four static selection flags of EditVehicleDetail2 and its preferences, so the
	 * next edit session starts from a clean state.
	 */
	private void backPressed() {
		EditVehicleDetail2.other_check_insurer = false;
		EditVehicleDetail2.other_check_break = false;
		EditVehicleDetail2.insurer_check = false;
		EditVehicleDetail2.breakdown_check = false;
		vehicleUtils.clearStep2Preferences();
		EditVehicleDetail1.this.finish();

	}

	@OnClick({ R.id.back_button, R.id.edit_imageView, R.id.plateno_ques, R.id.profileName_ques, R.id.othercategory_ques,
			R.id.vehCategory_btn, R.id.make_ques, R.id.veh_make_btn, R.id.makeother_ques, R.id.model_ques,
			R.id.model_btn, R.id.othermodel_ques, R.id.category_ques, R.id.imvVehicleRemindQues, R.id.etVehicleReminder,
			R.id.etVehicleRepeat, R.id.bluetoothInfo_imageView, R.id.go_button, R.id.imvClearReminder, R.id.imvVehicleRepeatQues ,R.id.mainrelative_layout})
	public void onClickListener(View v) {
		switch (v.getId()) {

		case R.id.back_button:
			backPressed();
			break;
		// A tap on empty space closes the soft keyboard.
		case R.id.mainrelative_layout:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);
			break;
		case R.id.edit_imageView:
			// Editing is allowed only when the hidden status and the offline hidden status are
			// both 0 or both 1. For example, hidden 1 with offline 0 shows the hidden-vehicle
			// message. Editing also needs connectivity before the permission lookup starts.
			if (((vehicleDataBean.getVehHiddenStatus() == 0 && vehicleDataBean.getVehOfflineHiddenStatus() == 0)
					|| (vehicleDataBean.getVehHiddenStatus() == 1 && vehicleDataBean.getVehOfflineHiddenStatus() == 1))
					&& vehicleDataBean.getVehHiddenStatus() != 2) {
				if (Utilities.checkWIFI(this)) {
					edit_imageView.setVisibility(View.INVISIBLE);
					setUserEditPermission(vehicleDataBean.getLinkedId());
				} else {
					Utilities.noConnectivity(this);
				}
			} else {
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.dont_edit_hide_vehicle));
			}
			break;
		case R.id.plateno_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Registration_Plate_Number);
			break;
		case R.id.profileName_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Vehicle_Profile_Name);
			break;
		case R.id.othercategory_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Category);
			break;
		case R.id.make_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Make);
			break;
		case R.id.veh_make_btn:
			// The keyboard is hidden first so it does not cover the popup, which opens below the
			// tapped field shifted 5 px to the left.
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);
			vehicleMakeWindow.showAsDropDown(v, -5, 0);
			break;
		case R.id.makeother_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Make);
			break;
		case R.id.model_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Model);
			break;
		case R.id.model_btn:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);
			vehicleModelWindow.showAsDropDown(v, -5, 0);
			break;
		case R.id.othermodel_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Model);
			break;
		case R.id.category_ques:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Category);
			break;

		case R.id.vehCategory_btn:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);
			vehicleCategoryWindow.showAsDropDown(v, -5, 0);
			break;
		case R.id.imvVehicleRemindQues:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.vehicleReminder);
			break;
		case R.id.etVehicleReminder:
			// After the picker opens, focus moves to the Bluetooth field so that no text field
			// keeps the cursor.
			showDatePicker();
			bluetooth_EditText.requestFocus();
			bluetooth_EditText.setFocusable(true);
			break;
		case R.id.imvClearReminder:
			// Clearing the reminder also clears the repeat, because FieldValidater rejects a
			// repeat that has no reminder.
			etVehicleReminder.setText("");
			vehicleDataBean.setVehicleInsReminder("");
			vehicleDataBean.setVehicleInsRepeats("");
			etVehicleRepeat.setText("Select Vehicle Inspection Repeat");
			bluetooth_EditText.requestFocus();
			bluetooth_EditText.setFocusable(true);
			break;
		case R.id.imvVehicleRepeatQues:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.vehicleRepeat);
			break;
		case R.id.etVehicleRepeat:
			// A repeat can be picked only after a reminder date is set. The bean reminder must be
			// non-null here.
			if (vehicleDataBean.getVehicleInsReminder().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this, this.getString(R.string.veh_ins_reminder_validation));
			else
				vehicleRepeatWindow.showAsDropDown(v, -5, 0);
			break;

		case R.id.bluetoothInfo_imageView:
			Utilities.showMessage(EditVehicleDetail1.this, HelpText.Bluetooth_Pair_Key);
			break;

		case R.id.go_button:
			// Edit mode: the plate is checked again only if a server check has already run and the
			// field no longer matches its result, ignoring case. Otherwise the form goes straight
			// to validation. For example, a checked plate "AB12" with the field holding "ab12"
			// counts as unchanged.
			if(editMode)
			{ 
				String regPlateNo_str = regPlateNo_editText.getText().toString();
				if (!checkedRegPlateNumber.equals("") && !checkedRegPlateNumber.equalsIgnoreCase(regPlateNo_str)) {
					if (Utilities.checkWIFI(this)) {
						// An empty plate in this branch does nothing, so the user stays on the
						// screen.
						if (!regPlateNo_str.equals("")) {
							deviceInfoId = PreferenceHandler
									.readString(EditVehicleDetail1.this, "device_info_id", "");
							String userId = PreferenceHandler.readString(EditVehicleDetail1.this, "userId", "");
							// The local table is searched before the server. A plate already
							// stored locally clears the field and shows a message.
							// moveToNextActivity then stops at the empty-plate check in
							// FieldValidater.
							boolean result = checkRegPlatNoToDb(regPlateNo_str);
							if (!result)
								new CheckRegPlatTask(EditVehicleDetail1.this, this, regPlateNo_str, deviceInfoId,
										userId, vehicleDataBean.getVehicleID()).execute();
							else {
								regPlateNo_editText.setText("");
								Utilities.showMessage(EditVehicleDetail1.this,
										getString(R.string.already_registered_with_platno));
								moveToNextActivity();
							}
						}
					} else {
						Utilities.noConnectivity(EditVehicleDetail1.this);
					}

				} else {
					moveToNextActivity();
				}
			}
			else
			{
				vehicleDataBean.setProfileName(profileName_editText.getText().toString());
				vehicleDataBean.setRegistrationPlateNumber(regPlateNo_editText.getText().toString());
				vehicleDataBean.setOtherVehicleMake(otherMake_editText.getText().toString());
				vehicleDataBean.setOtherVehicleModel(otherModel_editText.getText().toString());
				vehicleDataBean.setBluetoothPairKey(bluetooth_EditText.getText().toString());
				startAct();
			}

			break;

		default:
			break;
		}

	}

	private void editVehicleDetials(int check) {
		// Maps the level to a field state. Level 0 becomes 1 when data was auto-filled and 4 (all
		// editable) otherwise, and every other level becomes 2. For example, level 0 with
		// isAutoFilled false calls setFieldBackground(4).
		edit_rights = check;
		if (check == 0)
				if (isAutoFilled) {
					setFieldBackground(1);
				}
				else {
					setFieldBackground(4);
				}
			
		else {
			setFieldBackground(2);

		}
		deviceInfoId = PreferenceHandler.readString(EditVehicleDetail1.this, "device_info_id", "");
		if (Utilities.checkWIFI(this)) {
			// When online and no make list is cached yet, a GetVehiclePropertyTask is created for
			// the current make and model ids. In every other case the cached lists go straight
			// through VehiclePropertyResult.
			if (vehMakeBeanList.size() == 0) {
				new GetVehiclePropertyTask(EditVehicleDetail1.this, this, vehicleDataBean.getVehicleMakeID(),
						vehicleDataBean.getVehicleModelID(), deviceInfoId);
			} else {
				VehiclePropertyResult(vehYearResult, vehCategoryBeanList, vehMakeBeanList, vehModelBeanList);
			}
		} else {
			VehiclePropertyResult(vehYearResult, vehCategoryBeanList, vehMakeBeanList, vehModelBeanList);
		}
		// Set last, so onResume repeats the permission lookup from now on.
		editMode = true;

	}

	// method for field validation
	private void FieldValidater() throws Exception {
		// Every field is copied into the bean before any check, so the bean matches the screen
		// even when validation fails.
		vehicleDataBean.setProfileName(profileName_editText.getText().toString());
		vehicleDataBean.setVehicleCategoryName(veh_Category_editText.getText().toString());
		vehicleDataBean.setVehicleMake(veh_make_editText.getText().toString());
		vehicleDataBean.setModel(veh_model_editText.getText().toString());
		vehicleDataBean.setRegistrationPlateNumber(regPlateNo_editText.getText().toString());
		vehicleDataBean.setOtherVehicleMake(otherMake_editText.getText().toString());
		vehicleDataBean.setOtherVehicleModel(otherModel_editText.getText().toString());
		vehicleDataBean.setBluetoothPairKey(bluetooth_EditText.getText().toString());

		// Checks run in a fixed order, and only the first failure shows its message. With "Other"
		// as the make, both the free-text make and the free-text model must be non-empty and not
		// just whitespace. Last, the reminder and repeat must be both set or both empty: a
		// reminder with an empty repeat shows the repeat message.
		if (veh_make_editText.getText().toString().equalsIgnoreCase("Other")) {
			if (FieldValidators.isNullOrEmpty(regPlateNo_editText))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_registration_no_validation));
			else if (FieldValidators.isNullOrEmpty(profileName_editText))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_profile_name_validation));
			else if (Utilities.isEmptyOrWhitespace(vehicleDataBean.getProfileName()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.only_space_not_allowed));
			else if (vehicleDataBean.getVehicleCategoryName().equals("Select Vehicle Category"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_category_validation));
			else if (vehicleDataBean.getVehicleMake().equals("Select Vehicle Make"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_make_validation));
			else if (vehicleDataBean.getOtherVehicleMake().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_make_validation));
			else if (Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleMake()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.only_space_not_allowed));
			else if (vehicleDataBean.getModel().equals("Select Vehicle Model"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_model_validation));
			else if (vehicleDataBean.getOtherVehicleModel().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_model_validation));
			else if (Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleModel()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.only_space_not_allowed));
			else if (vehicleDataBean.getVehicleInsReminder().equals("")
					&& !vehicleDataBean.getVehicleInsRepeats().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_ins_reminder_validation));
			else if (!vehicleDataBean.getVehicleInsReminder().equals("")
					&& vehicleDataBean.getVehicleInsRepeats().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_ins_repeat_validation));
			else {
				// startAct is reached only after every check in this branch has passed.
				startAct();
			}
		} else if (veh_model_editText.getText().toString().equalsIgnoreCase("Other")) {
			// With "Other" as the model but a listed make, the free-text model must be filled in,
			// and the free-text make is checked only for blank content.
			if (FieldValidators.isNullOrEmpty(regPlateNo_editText))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_registration_no_validation));
			else if (FieldValidators.isNullOrEmpty(profileName_editText))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_profile_name_validation));
			else if (Utilities.isEmptyOrWhitespace(vehicleDataBean.getProfileName()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.only_space_not_allowed));
			else if (vehicleDataBean.getVehicleCategoryName().equals("Select Vehicle Category"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_category_validation));
			else if (vehicleDataBean.getVehicleMake().equals("Select Vehicle Make"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_make_validation));
			else if (Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleMake()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.only_space_not_allowed));
			else if (vehicleDataBean.getModel().equals("Select Vehicle Model"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_model_validation));
			else if (vehicleDataBean.getOtherVehicleModel().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_model_validation));
			else if (Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleModel()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.only_space_not_allowed));
			else if (vehicleDataBean.getVehicleInsReminder().equals("")
					&& !vehicleDataBean.getVehicleInsRepeats().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_ins_reminder_validation));
			else if (!vehicleDataBean.getVehicleInsReminder().equals("")
					&& vehicleDataBean.getVehicleInsRepeats().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_ins_repeat_validation));
			else {
				startAct();

			}
		} else {
			// Neither is "Other", so only the placeholder texts count as missing selections, plus
			// the plate, the profile name and the reminder/repeat pairing.
			if (FieldValidators.isNullOrEmpty(regPlateNo_editText))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_registration_no_validation));
			else if (FieldValidators.isNullOrEmpty(vehicleDataBean.getProfileName()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_enter_profile_name_validation));
			else if (Utilities.isEmptyOrWhitespace(vehicleDataBean.getProfileName()))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.only_space_not_allowed));
			else if (vehicleDataBean.getVehicleCategoryName().equals("Select Vehicle Category"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_category_validation));
			else if (vehicleDataBean.getVehicleMake().equals("Select Vehicle Make"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_make_validation));
			else if (vehicleDataBean.getModel().equals("Select Vehicle Model"))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_select_model_validation));
			else if (vehicleDataBean.getVehicleInsReminder().equals("")
					&& !vehicleDataBean.getVehicleInsRepeats().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_ins_reminder_validation));
			else if (!vehicleDataBean.getVehicleInsReminder().equals("")
					&& vehicleDataBean.getVehicleInsRepeats().equals(""))
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_ins_repeat_validation));
			else
				startAct();
		}

	}

	private void startAct() {
		// The bundle carries the plate-change flag, the edited bean and the linked vehicle, which
		// is a blank bean when none was chosen.
		bundle = new Bundle();
		bundle.putBoolean("IS_REG_PLATE_NO_CHANGE", regPlateNoChanged);
		bundle.putParcelable("VEHICLE_DATA_BEAN", vehicleDataBean);
		bundle.putParcelable("LINKING_VEHICLE", selectedLinkedVehicle);
		IntentHandler.switchScreen(EditVehicleDetail1.this, EditVehicleDetail2.class, false, bundle);

	}

	// ========================================================================
	// Interface Methods
	// ========================================================================

	@Override
	public void showProgress() {
		// Called by the tasks before their work starts. Each result callback below dismisses this
		// dialog.
		ProgressUtility.showProgress(this, "Please wait....");
	}

	@Override
	public void vehModelResult(ArrayList<VehModelBean> vehModelBeanList) {
		// Replaces both the model bean list and its string list, then rebuilds the model adapter
		// and popup so the dropdown shows the new models.
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		this.vehModelBeanList = vehModelBeanList;
		vehModel = vehicleUtils.setVehModelList(vehModelBeanList, vehModel);
		vehModel_adapter = new VehicleModelAdapter(this, android.R.layout.simple_list_item_1, vehModel);
		vehicleUtils.VehicleModelPopup(vehModel_adapter, veh_model_editText, vehicleModelWindow, vehModel,
				vehModelBeanList, vehicleDataBean);

	}

	/**
	 * Turns the Bluetooth field into a button. The event is first passed to the view so it can
	 * still take focus, a press opens the paired-device list with request code 10, and returning
	 * true consumes the event.
	 */
	public class onTouchListen implements View.OnTouchListener {
		boolean hasTouch;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Utilities.hideKeypad(v);
				Intent i = new Intent(EditVehicleDetail1.this, PairedDevicesListActivity.class);
				startActivityForResult(i, 10);
				break;
			}
			return true;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code. When a device is selected, its
		// BLUETOOTH_KEY is written to both the field and the bean. data must be non-null in that
		// case.
		switch (resultCode) {
		case PairedDevicesListActivity.RESULT_DEVICE_SELECTED:
			String blueToothKey_str = data.getExtras().getString("BLUETOOTH_KEY");
			Utilities.showDLog("blueToothKey_str", blueToothKey_str);
			bluetooth_EditText.setText(blueToothKey_str);
			vehicleDataBean.setBluetoothPairKey(blueToothKey_str);
			break;
		}
	}

	/**
	 * Does nothing; make lists reach this screen through VehiclePropertyResult.
	 */
	@Override
	public void VehicleMakeResult(ArrayList<VehMakeBean> vehMakeBean) {

	}

	@Override
	public void VehiclePropertyResult(ArrayList<VehicleRegistartionYearBean> vehRegYearList,
			ArrayList<VehCategoryListBean> vehCatList, ArrayList<VehMakeBean> vehMakeList,
			ArrayList<VehModelBean> vehModelList) {
		// Stores all four lists, including the year list, so editVehicleDetials can call this
		// method again with the cached values.
		vehYearResult = vehRegYearList;
		vehCategoryBeanList = vehCatList;
		vehModelBeanList = vehModelList;
		vehMakeBeanList = vehMakeList;

		// VehicleUtils1 converts each bean list into display strings. The category conversion also
		// receives the bean's current category name.
		makeList = vehicleUtils.setVehMakeList(vehMakeBeanList, makeList);
		vehModel = vehicleUtils.setVehModelList(vehModelList, vehModel);
		vehCategoryList = vehicleUtils.setVehCategoryList(vehCategoryBeanList, vehCategoryList, null, this,
				vehicleDataBean.getVehicleCategoryName(), vehicleDataBean);
		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();
		// New adapters are built from the refreshed lists and handed to the popups, so each
		// dropdown shows the latest entries.
		vehMake_adapter = new VehicleMakeAdapter(this, android.R.layout.simple_list_item_1, makeList);
		vehModel_adapter = new VehicleModelAdapter(this, android.R.layout.simple_list_item_1, vehModel);
		vehCategory_adapter = new VehicleCategoryAdapter(this, android.R.layout.simple_list_item_1, vehCategoryList);
		vehicleUtils.VehicleMakePopup(vehMake_adapter, veh_make_editText, vehicleMakeWindow, makeList, vehMakeBeanList,
				vehicleDataBean);
		vehicleUtils.VehicleModelPopup(vehModel_adapter, veh_model_editText, vehicleModelWindow, vehModel,
				vehModelList, vehicleDataBean);
		vehicleUtils.VehicleCategoryPopup(vehCategory_adapter, veh_Category_editText, vehicleCategoryWindow,
				vehCategoryList, vehCategoryBeanList, vehicleDataBean);

	}

	@Override
	public void VehCatnRegYearResult(ArrayList<VehCategoryListBean> vehCategoryResult, String defaultCatID,
			String defaultCatName) {

		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();
		vehCategoryBeanList = vehCategoryResult;
		vehCategoryList = vehicleUtils.setVehCategoryList(vehCategoryResult, vehCategoryList, null, this,
				defaultCatName, vehicleDataBean);
		vehCategory_adapter = new VehicleCategoryAdapter(this, android.R.layout.simple_list_item_1, vehCategoryList);
		vehicleUtils.VehicleCategoryPopup(vehCategory_adapter, veh_Category_editText, vehicleCategoryWindow,
				vehCategoryList, vehCategoryResult, vehicleDataBean);
		// The vehicle has no model id ("0" or "") and no make id, so the model list is reduced to
		// just "Other".
		if ((vehicleDataBean.getVehicleModelID().equals("0") || vehicleDataBean.getVehicleModelID().equals(""))
				&& vehicleDataBean.getVehicleMakeID().equals("")) {
			vehModel = new ArrayList<String>();
			vehModel.clear();
			if (!vehModel.contains("Other"))
				vehModel.add("Other");
			vehModel_adapter = new VehicleModelAdapter(this, android.R.layout.simple_list_item_1, vehModel);
			vehicleUtils.VehicleModelPopup(vehModel_adapter, veh_model_editText, vehicleModelWindow, vehModel,
					vehModelBeanList, vehicleDataBean);

		}

	}

	public void setUserEditPermission(String linkingId) {
		// Decides the edit level. An unlinked vehicle (linking id "0") whose primary user flag is
		// "1" gets level 0 at once, and any other unlinked vehicle asks the server through
		// EditVehicleDetailStatusTask. A linked vehicle with an insurer gets level 1, and one
		// without an insurer is checked by InsuranceEditingCheckTask. For example, linking id "7"
		// with no insurer leads to insuranceEditCheckResult.
		if (linkingId.equals("0")) {
			if (vehicleDataBean.getPrimeryUser().equals("1")) {
				allFieldEditPermission = 0;
				editVehicleDetials(allFieldEditPermission);

			} else {
				new EditVehicleDetailStatusTask(EditVehicleDetail1.this, this, vehicleDataBean.getVehicleID())
						.execute();
			}

		} else {
			if (!vehicleDataBean.getInsurer().equals("")) // linked vehicle with
															// policy added.
			{
				allFieldEditPermission = 1;
				editVehicleDetials(allFieldEditPermission);
			} else {
				new InsuranceEditingCheckTask(EditVehicleDetail1.this, this, vehicleDataBean.getVehicleID()).execute();
			}
		}

	}

	@Override
	public void insuranceEditCheckResult(String outputCode, String descp) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		// Output code "1" gives level 1, and any other code gives level 2.
		if (outputCode.equals("1")) {
			allFieldEditPermission = 1;
			editVehicleDetials(allFieldEditPermission);
		} else {
			allFieldEditPermission = 2;
			editVehicleDetials(allFieldEditPermission);
		}
	}

	@Override
	public void editVehicleDetailStatusResult(String isSeconderyUser, String discription) {
		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();
		// "0" means full editing (level 0). Any value other than "0" and "2" gives level 2,
		// records the user in preferences as primary in a group, and shows the non-primary message
		// once per launch. "2" changes nothing, so the fields stay as setUpLayout left them.
		if (isSeconderyUser.equals("0")) {
			allFieldEditPermission = 0;
			editVehicleDetials(allFieldEditPermission);
		} else if (!isSeconderyUser.equals("2")) {
			allFieldEditPermission = 2;
			PreferenceHandler.writeBoolean(this, "is_primery_user_in_group", true);
			editVehicleDetials(allFieldEditPermission);
			if (!showDialogOnce) {
				showDialogOnce = true;
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.non_primery_user_msg));
			}
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The plate number is checked when the field loses focus, not while the user types.
		switch (v.getId()) {
		case R.id.regPlateNo_editText:
			if (hasFocus){
				// The plate is remembered on focus gain, so the check below runs only when it has
				// really changed.
				oldRegNo = regPlateNo_editText.getText().toString();
				
			}
			else {
				String regPlateNo_str = regPlateNo_editText.getText().toString();
				// Leaving the plate field always enables the profile name.
				profileName_editText.setEnabled(true);
				profileName_editText.setBackgroundResource(R.drawable.edit_text_bg_img);
				if (Utilities.checkWIFI(this)) {
					// A non-empty plate that differs from oldRegNo, ignoring case, is written to
					// the bean and then checked locally and on the server, the same way the go
					// button does it.
					if (!regPlateNo_str.equals("") && !regPlateNo_str.equalsIgnoreCase(oldRegNo)) {
						vehicleDataBean.setRegistrationPlateNumber(regPlateNo_str );
						
						deviceInfoId = PreferenceHandler
								.readString(EditVehicleDetail1.this, "device_info_id", "");
						String userId = PreferenceHandler.readString(EditVehicleDetail1.this, "userId", "");
						boolean result = checkRegPlatNoToDb(regPlateNo_str);
						if (!result)
							new CheckRegPlatTask(EditVehicleDetail1.this, this, regPlateNo_str, deviceInfoId, userId,
									vehicleDataBean.getVehicleID()).execute();
						else {
							regPlateNo_editText.setText("");
							Utilities.showMessage(EditVehicleDetail1.this,
									getString(R.string.already_registered_with_platno));
						}
					}

				} else {
					Utilities.noConnectivity(EditVehicleDetail1.this);
				}

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Scans every stored vehicle row and compares its RegistrationPlateNumber ignoring case. It
	 * returns true at the first match, and the cursor is closed on both exits.
	 */
	private boolean checkRegPlatNoToDb(String plateNoToCheck) {
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj(EditVehicleDetail1.this);
		Cursor cursor = database.getVehicleData();
		while (cursor.moveToNext()) {
			String regPlateNo = cursor.getString(cursor.getColumnIndex("RegistrationPlateNumber"));
			if (plateNoToCheck.equalsIgnoreCase(regPlateNo)) {
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;

	}

	@Override
	public void checkRegPlatNoResult(ArrayList<VehicleListDataBean> linkedVehicleList, String outputCode,
			String outputDescription) {
		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();
		// Records the plate as checked, trimmed, so the go button knows the server has seen it.
		// Auto-fill is reset until the user accepts a linked vehicle.
		checkedRegPlateNumber = regPlateNo_editText.getText().toString().trim();
		isAutoFilled = false;
		// One linked vehicle gives a yes/no prompt, several give a selection list, and none makes
		// every field editable (level 4).
		if (linkedVehicleList.size() == 1) {
			showAlertDialog(linkedVehicleList.get(0).getNotificationMsg(), linkedVehicleList);
		} else if (linkedVehicleList.size() > 1) {
			showVehicleLinkAlertDialog(this, this.getResources().getString(R.string.multiple_link_msg),
					linkedVehicleList);
		} else {
			profileName_editText.setFocusableInTouchMode(true);
			setFieldBackground(4);
		}
	}

	public void showAlertDialog(final String msg, final ArrayList<VehicleListDataBean> linkedVehicleList) {
		// The dialog is kept in the alert field so that both button handlers can dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(EditVehicleDetail1.this);
		builder.setMessage(msg);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Yes with one vehicle fills the form at once. With several, the user is sent to
				// the selection list.
				if (linkedVehicleList.size() > 0) {
					if (linkedVehicleList.size() > 1) {
						showVehicleLinkAlertDialog(EditVehicleDetail1.this,
								EditVehicleDetail1.this.getString(R.string.vehicles_link_alert_msg), linkedVehicleList);

					} else {
						selectedLinkedVehicle = linkedVehicleList.get(0);
						fillDataIntoFields(selectedLinkedVehicle);
					}
					alert.dismiss();
					alert.dismiss();

				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Declining the offer makes every field editable.
				setFieldBackground(4);
				alert.dismiss();

			}
		});
		alert = builder.create();
		alert.show();
	}

	public void showVehicleLinkAlertDialog(final EditVehicleDetail1 editDetailActivity, String msg,
			final ArrayList<VehicleListDataBean> vehicleList) {
		final Dialog contextDialog = new Dialog(editDetailActivity);
		// Touching outside closes the dialog without choosing a vehicle. The dismiss listener
		// added below then makes every field editable.
		contextDialog.setCanceledOnTouchOutside(true);
		contextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contextDialog.setContentView(R.layout.vehicle_linking_inflator);
		ListView linkingVehicleList = (ListView) contextDialog.findViewById(R.id.LV_linked_vehicle_list);
		TextView msgTxt = (TextView) contextDialog.findViewById(R.id.tv_title);
		msgTxt.setText(msg);
		VehicleLinkingAdapter vehicleLinkAdapter = new VehicleLinkingAdapter(editDetailActivity,
				R.layout.linked_vehicle_row, vehicleList);
		linkingVehicleList.setAdapter(vehicleLinkAdapter);
		linkingVehicleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The chosen row becomes the linked vehicle, and its data is copied into the form
				// before the dialog closes.
				selectedLinkedVehicle = vehicleList.get(position);
				fillDataIntoFields(selectedLinkedVehicle);
				contextDialog.dismiss();
				
			}
		});
		contextDialog.show();
		// The listener is added after show, and it runs on every kind of dismissal, including one
		// that follows a row being chosen.
		contextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				setFieldBackground(4);
			}
		});

	}

	public void fillDataIntoFields(VehicleListDataBean selectedVehicleDatabean) {
		// Copies the linked vehicle into both the visible fields and the bean. The bean's LinkedId
		// becomes the linked vehicle's id and IsCreated becomes "0".
		if (selectedVehicleDatabean != null) {
			isAutoFilled = true;
			profileName_editText.setText(selectedVehicleDatabean.getProfileName());
			if (selectedLinkedVehicle.getVehicleMake().equalsIgnoreCase("Other")) {
				veh_make_editText.setText("Other");
				otherMake_TableRow.setVisibility(View.VISIBLE);
				otherMake_editText.setText(selectedLinkedVehicle.getOtherVehicleMake());
			} else {
				veh_make_editText.setText(selectedLinkedVehicle.getVehicleMake());
				otherMake_TableRow.setVisibility(View.GONE);
			}
			if (selectedLinkedVehicle.getModel().equalsIgnoreCase("Other")) {
				veh_model_editText.setText("Other");
				other_model_TableRow.setVisibility(View.VISIBLE);
				otherModel_editText.setText(selectedLinkedVehicle.getOtherVehicleModel());
			} else {
				veh_model_editText.setText(selectedLinkedVehicle.getModel());
				other_model_TableRow.setVisibility(View.GONE);
			}
			veh_Category_editText.setText(selectedLinkedVehicle.getVehicleCategoryName());
			bluetooth_EditText.setText(selectedVehicleDatabean.getBluetoothPairKey());
			setFieldBackground(1);
			regPlateNoChanged = true;
			// An auto-filled vehicle gets level 0 when this profile has no insurer, and level 2
			// otherwise.
			if (vehicleDataBean.getInsurer().equals(""))
				allFieldEditPermission = 0;
			else
				allFieldEditPermission = 2;
			
			
			// A repeat code of "0" is stored as an empty repeat. For example, "0" gives "" and "3"
			// stays "3".
			if (selectedVehicleDatabean.getVehicleInsRepeats().equals("0")) {
				vehicleDataBean.setVehicleInsRepeats("");
			} else {
				vehicleDataBean.setVehicleInsRepeats(selectedVehicleDatabean.getVehicleInsRepeats());
			}
			vehicleDataBean.setProfileName(selectedVehicleDatabean.getProfileName());
			vehicleDataBean.setVehicleCategoryID(selectedVehicleDatabean.getVehicleCategoryID());
			vehicleDataBean.setVehicleMakeID(selectedVehicleDatabean.getVehicleMakeID());
			vehicleDataBean.setOtherVehicleMake(selectedVehicleDatabean.getOtherVehicleMake());
			vehicleDataBean.setVehicleModelID(selectedVehicleDatabean.getVehicleModelID());
			vehicleDataBean.setOtherVehicleModel(selectedVehicleDatabean.getOtherVehicleModel());
			vehicleDataBean.setRegistrationYearID(selectedVehicleDatabean.getRegistrationYearID());
			vehicleDataBean.setRegistrationPlateNumber(selectedVehicleDatabean.getRegistrationPlateNumber());
			vehicleDataBean.setEngineSize(selectedVehicleDatabean.getEngineSize());
			vehicleDataBean.setBluetoothPairKey(selectedVehicleDatabean.getBluetoothPairKey());
			vehicleDataBean.setVehicleMakeID(selectedVehicleDatabean.getVehicleMakeID());
			vehicleDataBean.setVehicleModelID(selectedVehicleDatabean.getVehicleModelID());
			vehicleDataBean.setVehicleCategoryID(selectedVehicleDatabean.getVehicleCategoryID());
			vehicleDataBean.setVehicleInsReminder(selectedVehicleDatabean.getVehicleInsReminder());
			vehicleDataBean.setVehicleInsRepeats(selectedVehicleDatabean.getVehicleInsRepeats().equals("0") ? ""
					: selectedVehicleDatabean.getVehicleInsRepeats());
			vehicleDataBean.setIsCreated("0");
			vehicleDataBean.setVehicleInsName(selectedVehicleDatabean.getVehicleInsName());
			vehicleDataBean.setLinkedId(selectedVehicleDatabean.getVehicleID());
			setFieldBackground(1);
			

		}

		// The preferences are written even when the argument is null, using the current bean.
		saveStep2Preferences(vehicleDataBean);

	}

	private void saveStep2Preferences(VehicleListDataBean vehicleDataBean) {
		// Stores the insurer and breakdown details under fixed preference keys for the next
		// screen. The group flag starts at false here and editVehicleDetailStatusResult may later
		// set it to true.
		PreferenceHandler.writeString(EditVehicleDetail1.this, "primery_user", vehicleDataBean.getPrimeryUser());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "insurer_name", vehicleDataBean.getInsurer());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "insurer_id", vehicleDataBean.getInsurerID());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "current_insurer_other",
				vehicleDataBean.getInsurerOtherName());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "current_insurer_other_tel",
				vehicleDataBean.getInsurerOtherNameTel());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "policy_number", vehicleDataBean.getInsurerPolicyNumber());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "insurance_new_date", vehicleDataBean.getInsurerRenewalDate());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "breakdown_name",
				vehicleDataBean.getBreakDownServiceProvider());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "breakdown_id", vehicleDataBean.getBreakdownID());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "service_provider_others",
				vehicleDataBean.getBreakDownServiceProviderOther());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "service_provider_others_tel",
				vehicleDataBean.getBreakDownServiceProviderOtherTel());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "membership_number",
				vehicleDataBean.getBreakDownMemberShip());
		PreferenceHandler.writeString(EditVehicleDetail1.this, "breakdown_service_date",
				vehicleDataBean.getBreakDownRenewalDate());
		PreferenceHandler.writeBoolean(EditVehicleDetail1.this, "is_primery_user_in_group", false);
	}

	/**
	 * Method to move to next activity
	 */
	public void moveToNextActivity() {
		// Validation runs only when online. Any exception thrown inside FieldValidater is shown as
		// the server error message instead of crashing the screen.
		if (Utilities.checkWIFI(this)) {
			try {
				FieldValidater();
			} catch (Exception e) {
				Utilities.showMessage(EditVehicleDetail1.this, EditVehicleDetail1.this.getString(R.string.server_error_msg));
			}
		} else {
			Utilities.noConnectivity(EditVehicleDetail1.this);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setFieldBackground(int check_permission) {
		// Level 0 dims the inputs to 60% opacity and disables all of them.
		if (check_permission == 0) {
			regPlateNo_editText.setAlpha((float) 0.6);
			profileName_editText.setAlpha((float) 0.6);
			otherCat_editText.setAlpha((float) 0.6);
			otherMake_editText.setAlpha((float) 0.6);
			otherModel_editText.setAlpha((float) 0.6);
			bluetooth_EditText.setAlpha((float) 0.6);
			veh_make_editText.setAlpha((float) 0.6);
			veh_model_editText.setAlpha((float) 0.6);
			veh_Category_editText.setAlpha((float) 0.6);
			etVehicleRepeat.setAlpha((float) 0.6);
			imvClearReminder.setAlpha((float) 0.6);
			rlVehicleReminderCross.setAlpha((float) 0.6);
			regPlateNo_editText.setEnabled(false);
			veh_model_editText.setEnabled(false);
			veh_Category_editText.setEnabled(false);
			veh_make_editText.setEnabled(false);
			profileName_editText.setEnabled(false);
			otherMake_editText.setEnabled(false);
			otherModel_editText.setEnabled(false);
			bluetooth_EditText.setEnabled(false);
			etVehicleRepeat.setEnabled(false);
			etVehicleReminder.setEnabled(false);
			imvClearReminder.setEnabled(false);
			rlVehicleReminderCross.setEnabled(false);

		}

		else if (check_permission == 1) {
			// Level 1 keeps the same dimming but leaves only the plate number editable.
			regPlateNo_editText.setAlpha((float) 0.6);
			profileName_editText.setAlpha((float) 0.6);
			otherCat_editText.setAlpha((float) 0.6);
			otherMake_editText.setAlpha((float) 0.6);
			otherModel_editText.setAlpha((float) 0.6);
			bluetooth_EditText.setAlpha((float) 0.6);
			veh_make_editText.setAlpha((float) 0.6);
			veh_model_editText.setAlpha((float) 0.6);
			veh_Category_editText.setAlpha((float) 0.6);
			etVehicleRepeat.setAlpha((float) 0.6);
			rlVehicleReminderCross.setAlpha((float) 0.6);
			regPlateNo_editText.setEnabled(true);
			veh_Category_editText.setEnabled(false);
			veh_model_editText.setEnabled(false);
			veh_make_editText.setEnabled(false);
			profileName_editText.setEnabled(false);
			otherMake_editText.setEnabled(false);
			otherModel_editText.setEnabled(false);
			bluetooth_EditText.setEnabled(false);
			etVehicleRepeat.setEnabled(false);
			etVehicleReminder.setEnabled(false);
			imvClearReminder.setEnabled(false);
			rlVehicleReminderCross.setEnabled(false);

		} else if (check_permission == 2) {
			// Level 2 dims the inputs but disables only the reminder and repeat controls. Other
			// fields keep their current enabled state, so after setUpLayout they stay disabled.
			regPlateNo_editText.setAlpha((float) 0.6);
			profileName_editText.setAlpha((float) 0.6);
			otherCat_editText.setAlpha((float) 0.6);
			otherMake_editText.setAlpha((float) 0.6);
			otherModel_editText.setAlpha((float) 0.6);
			bluetooth_EditText.setAlpha((float) 0.6);
			veh_make_editText.setAlpha((float) 0.6);
			veh_model_editText.setAlpha((float) 0.6);
			veh_Category_editText.setAlpha((float) 0.6);
			etVehicleRepeat.setAlpha((float) 0.6);
			rlVehicleReminderCross.setAlpha((float) 0.6);
			etVehicleReminder.setEnabled(false);
			imvClearReminder.setEnabled(false);
			rlVehicleReminderCross.setEnabled(false);
			etVehicleRepeat.setEnabled(false);
		} else {
			// Any other level, in practice 4, restores full opacity and enables every input.
			regPlateNo_editText.setAlpha(1);
			profileName_editText.setAlpha(1);
			otherCat_editText.setAlpha(1);
			otherMake_editText.setAlpha(1);
			otherModel_editText.setAlpha(1);
			bluetooth_EditText.setAlpha(1);
			veh_make_editText.setAlpha(1);
			veh_model_editText.setAlpha(1);
			veh_Category_editText.setAlpha(1);
			etVehicleRepeat.setAlpha(1);
			etVehicleReminder.setAlpha(1);
			rlVehicleReminderCross.setAlpha((float) 1);
			regPlateNo_editText.setEnabled(true);
			veh_Category_editText.setEnabled(true);
			veh_model_editText.setEnabled(true);
			veh_make_editText.setEnabled(true);
			profileName_editText.setEnabled(true);
			otherMake_editText.setEnabled(true);
			otherModel_editText.setEnabled(true);
			bluetooth_EditText.setEnabled(true);
			otherCat_editText.setEnabled(true);
			etVehicleRepeat.setEnabled(true);
			etVehicleReminder.setEnabled(true);
			imvClearReminder.setEnabled(true);
			rlVehicleReminderCross.setEnabled(true);

		}

	}

	private void showDatePicker() {
		// Clearing the flag here allows one past-date warning for each time the picker is opened.
		dateAlrtValidation = false;
		int mYear = 0, mMonth = 0, mDay = 0;
		// The picker opens on today when the field is empty, shows the prompt, or the stored
		// reminder is "01/01/1900 00:00:00". Otherwise it opens on the stored reminder.
		if (etVehicleReminder.getText().toString().equals("") || vehicleDataBean.getVehicleInsReminder().equalsIgnoreCase("01/01/1900 00:00:00")
				|| etVehicleReminder.getText().toString().equalsIgnoreCase("Select Vehicle Inspection Reminder")) {
			Calendar cal = Calendar.getInstance();
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			mDay = cal.get(Calendar.DAY_OF_MONTH);
		} else if (!vehicleDataBean.getVehicleInsReminder().equalsIgnoreCase("")) {
			HashMap<String, String> dateMap = VehicleUtils1.parseDate(vehicleDataBean.getVehicleInsReminder());
			// The picker uses zero-based months, so the parsed month is reduced by one.
			mMonth = Integer.parseInt(dateMap.get("Month")) - 1;
			mDay = Integer.parseInt(dateMap.get("Day"));
			mYear = Integer.parseInt(dateMap.get("Year"));
		}
		DatePickerDialog datePicker = new DatePickerDialog(this, R.style.AlertDialogTheme, dateSetListener, mYear,
				mMonth, mDay);

		datePicker.show();
	}

	/**
	 * Set once the past-date warning is shown. showDatePicker clears it on each opening, so at
	 * most one warning appears per dialog.
	 */
	private boolean dateAlrtValidation;

	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		private boolean isDateValid = false;

		@Override
		public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

			System.out.println("Current Date:-------------- " + selectedYear + "--" + monthOfYear + "--" + dayOfMonth);
			// The month is raised back to one-based before validation and formatting.
			monthOfYear = monthOfYear + 1;

			String dayOfMonthString = dayOfMonth + "", monthString = monthOfYear + "";
			// CheckValidAgeUtil.getValidDateForVehReminder decides whether the chosen date is
			// acceptable.
			isDateValid = CheckValidAgeUtil.getValidDateForVehReminder(selectedYear, monthOfYear, dayOfMonth);

			if (isDateValid) {
				// Day and month are zero-padded. The bean stores month-day-year with dashes, while
				// the field shows day/month/year. For example, month index 2 and day 5 store
				// "03-05-" plus the year and show "05/03/" plus the year.
				if (dayOfMonth < 10) {
					dayOfMonthString = "0" + dayOfMonth;
				}
				if (monthOfYear < 10) {
					monthString = "0" + monthOfYear;
				}
				String vehicleInsReminder = monthString + "-" + dayOfMonthString + "-" + selectedYear;
				etVehicleReminder.setText(dayOfMonthString + "/");
				etVehicleReminder.append(monthString + "/");
				etVehicleReminder.append(selectedYear + "");
				vehicleDataBean.setVehicleInsReminder(vehicleInsReminder);
			} else if (!dateAlrtValidation) {
				dateAlrtValidation = true;
				Utilities.showMessage(EditVehicleDetail1.this,
						EditVehicleDetail1.this.getString(R.string.veh_reminder_date_validation));
			}
		}

	};

}
