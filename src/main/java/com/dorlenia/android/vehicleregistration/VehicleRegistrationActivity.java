/*
 * Runs the first step of vehicle registration: a form for profile name, make, model, category,
 * registration plate, a Bluetooth pair key chosen in a picker activity, and an inspection reminder
 * date with its repeat interval. Every value is gathered into vehicleDataBean. That bean survives
 * rotation through onSaveInstanceState and is handed to VehicleRegistrationActivity2 by startAct.
 * Make, model and category come from popup lists that are filled by task callbacks and rebound to
 * their fields through VehicleUtils1. When the plate field loses focus, or Go is pressed with a
 * plate not yet checked, the plate is matched against the local vehicle table and then sent to
 * CheckRegPlatTask. That task's result can offer linked vehicles, which fillDataIntoFields copies
 * into the form and locks. Go leads through moveToNextActivity and FieldValidater to startAct.
 */
package com.dorlenia.android.vehicleregistration;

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
import android.util.Log;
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
import com.dorlenia.android.bluetooth.PairedDevicesListActivity;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.CheckPlatNoListener;
import com.dorlenia.android.listeners.VehCatnRegYearListener;
import com.dorlenia.android.listeners.VehMakeListener;
import com.dorlenia.android.listeners.VehModelListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CheckRegPlatTask;
import com.dorlenia.android.tasks.VehicleCategoryAndRegistrationYearTask;
import com.dorlenia.android.tasks.VehicleMakeTask;
import com.dorlenia.android.tasks.VehicleModelTask;
import com.dorlenia.android.utils.CheckValidAgeUtil;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.HelpText;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The listener interfaces let the tasks deliver their results straight to this activity through
 * showProgress, VehicleMakeResult, vehModelResult, VehCatnRegYearResult and checkRegPlatNoResult.
 */
public class VehicleRegistrationActivity extends Activity implements VehCatnRegYearListener, VehModelListener,  VehMakeListener,DefaultSettings, CheckPlatNoListener,View.OnFocusChangeListener  {
	private String TAG = "VehicleRegistrationActivity";
	/**
	 * Full model beans paired with vehModelList, which holds the strings shown in the model popup.
	 */
	private ArrayList<VehModelBean> vehModelBeanList = new ArrayList<VehModelBean>();
	private ArrayList<VehCategoryListBean> vehCategoryResult = new ArrayList<VehCategoryListBean>();
	/**
	 * The form's working state. Every field edit, picker choice and autofill writes here, and
	 * startAct passes it on.
	 */
	public VehicleListDataBean vehicleDataBean = new VehicleListDataBean();
	/**
	 * Fetched again on each click that hides the keyboard and stored here; no other method reads
	 * it.
	 */
	private InputMethodManager imm;
	private Bundle bundle;

	/**
	 * Full make beans paired with vehMakeList. VehicleUtils1 receives both so a chosen string can
	 * be tied back to its bean.
	 */
	private ArrayList<VehMakeBean> vehMakeBeanList = new ArrayList<VehMakeBean>();
	@InjectView(R.id.mainrelative_layout)
	RelativeLayout mainrelative_layout;
	@InjectView(R.id.etVehicleReminder)
	EditText etVehicleReminder;
	@InjectView(R.id.etVehicleRepeat)
	EditText etVehicleRepeat;

	@InjectView(R.id.veh_ins_reminder_textView)
	TextView vehInsReminderTv;
	@InjectView(R.id.imvClearReminder)
	RelativeLayout imvClearReminder;
	@InjectView(R.id.rlVehicleReminderCross)
	RelativeLayout rlVehicleReminderCross;

	@InjectView(R.id.rlVehicleReminder)
	RelativeLayout rlVehicleReminder;

	@InjectView(R.id.rlVehicleRepeat)
	RelativeLayout rlVehicleRepeat;
	@InjectView(R.id.bluetoothInfo_imageView)
	ImageView bluetoothInfo_imageView;
	@InjectView(R.id.imvVehicleRepeatQues)
	ImageView imvVehicleRepeatQues;

	@InjectView(R.id.imvVehicleRemindQues)
	ImageView imvVehicleRemindQues;
	@InjectView(R.id.go_button) TextView go_button;
	@InjectView(R.id.back_button) TextView back_button;
	@InjectView(R.id.make_ques) ImageView make_ques;
	@InjectView(R.id.model_ques) ImageView model_ques;
	@InjectView(R.id.category_ques) ImageView category_ques;
	@InjectView(R.id.plateno_ques) ImageView plateno_ques;
	@InjectView(R.id.profileName_ques) ImageView profileName_ques;
	@InjectView(R.id.othercategory_ques) ImageView othercategory_ques;
	@InjectView(R.id.makeother_ques) ImageView makeother_ques;
	@InjectView(R.id.othermodel_ques) ImageView othermodel_ques;
	@InjectView(R.id.profileName_editText) EditText profileName_editText;
	@InjectView(R.id.otherMake_editText) EditText otherMake_editText;
	@InjectView(R.id.otherModel_editText) EditText otherModel_editText;
	@InjectView(R.id.regPlateNo_editText) EditText regPlateNo_editText;
	@InjectView(R.id.model_btn) EditText model_editText;
	@InjectView(R.id.veh_make_btn) EditText veh_make_editText;
	@InjectView(R.id.vehCategory_btn) EditText vehCategory_editText;
	@InjectView(R.id.bluetooth_editText) EditText bluetooth_EditText;
	@InjectView(R.id.step3_relativeLayout) RelativeLayout otherCat_TableRow;
	@InjectView(R.id.step7_relativeLayout) RelativeLayout other_model_TableRow;
	@InjectView(R.id.step5_relativeLayout) RelativeLayout otherMake_TableRow;
	@InjectView(R.id.step6_relativeLayout) RelativeLayout model_tableRow;
	@InjectView(R.id.step4_relativeLayout) RelativeLayout make_tableRow;

	/**
	 * Helper created in onCreate. It builds the display lists and configures the popups, so it
	 * must exist before any popup or list method runs.
	 */
	private VehicleUtils1 vehicleUtils;
	/**
	 * The four popups are created once in onCreate and reconfigured each time a list or adapter is
	 * rebuilt.
	 */
	public PopupWindow vehicleMakeWindow;
	public PopupWindow vehicleModleWindow ;
	public PopupWindow vehicleCategoryWindow ;
	public PopupWindow vehicleRepeatWindow;

	/**
	 * The display lists behind the popups. They are saved with the instance state, except
	 * vehRepeatList, which onResume rebuilds every time.
	 */
	private ArrayList<String> vehMakeList = new ArrayList<String>();
	private ArrayList<String> vehModelList = new ArrayList<String>();
	private ArrayList<String> vehCategoryList = new ArrayList<String>();
	private ArrayList<String> vehRepeatList = new ArrayList<String>();
	private PreferenceHandler pref;
	private VehicleCategoryAndRegistrationYearTask vehCategorynRegYearTask;
	private VehicleCategoryAdapter vehCategory_adapter = null;
	private VehicleModelAdapter vehModel_adapter = null;
	private VehicleMakeAdapter vehMake_adapter = null;
	private VehicleRepeatAdapter vehRepeatAdatper = null;
	private VehicleModelTask vehicleModelTask;
	private VehicleMakeTask vehicleMakeTask;
	/**
	 * Device id read from preferences just before each plate check.
	 */
	private String deviceInfoId="";
	/**
	 * The linked vehicle chosen from a plate-check result. It is saved across rotation and
	 * forwarded to the next screen along with the bean.
	 */
	private VehicleListDataBean selectedLinkedVehicle;
	/**
	 * Restored from saved state, and set to false by timers after 3000 ms and 1500 ms. The timer
	 * writes happen on the Timer thread, not the UI thread.
	 */
	private boolean onPhoneRotated = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate. VEHICLE_DATA_BEAN and
		// SELECTED_TO_LINK_VEHICLE_BEAN are also the keys startAct uses for the next screen.
		outState.putParcelable("VEHICLE_DATA_BEAN", vehicleDataBean);
		outState.putParcelable("SELECTED_TO_LINK_VEHICLE_BEAN", selectedLinkedVehicle);

		outState.putParcelableArrayList("MakeBeanList", vehMakeBeanList);
		outState.putParcelableArrayList("ModelBeanList", vehModelBeanList);
		outState.putParcelableArrayList("CategoryBeanList", vehCategoryResult);

		outState.putStringArrayList("MakeList", vehMakeList);
		outState.putStringArrayList("ModelList", vehModelList);
		outState.putStringArrayList("CategoryList", vehCategoryList);
		outState.putBoolean("IsPhoneRotated", onPhoneRotated);
		// Saving this flag lets setUpLayout replay fillDataIntoFields after rotation, so
		// autofilled fields come back locked.
		outState.putBoolean("IsDataAutoFilled", isDataAutoFilled);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this line
		// must come before it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicle_registration_screen);
		// Binding needs the layout from setContentView. Every view field used below is null until
		// this call returns.
		ButterKnife.inject(this);
		this.pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		// Constructed with the preference handler and this activity; the later popup and list
		// calls all go through it.
		vehicleUtils = new VehicleUtils1(this, this.pref,null,this);
		// The popups exist before setUpLayout and onResume, which configure them.
		vehicleMakeWindow = new PopupWindow(this);
		vehicleModleWindow = new PopupWindow(this);
		vehicleCategoryWindow = new PopupWindow(this);
		vehicleRepeatWindow = new PopupWindow(this);

		// On recreation, the bean and every list are restored from the bundle, so no task has to
		// run again.
		if (savedInstanceState != null) {
			vehicleDataBean = savedInstanceState.getParcelable("VEHICLE_DATA_BEAN");
			selectedLinkedVehicle = savedInstanceState.getParcelable("SELECTED_TO_LINK_VEHICLE_BEAN");


			vehMakeBeanList = savedInstanceState.getParcelableArrayList("MakeBeanList");
			vehModelBeanList = savedInstanceState.getParcelableArrayList("ModelBeanList");
			vehCategoryResult = savedInstanceState.getParcelableArrayList("CategoryBeanList");

			vehMakeList = savedInstanceState.getStringArrayList("MakeList");
			vehModelList = savedInstanceState.getStringArrayList("ModelList");
			vehCategoryList = savedInstanceState.getStringArrayList("CategoryList");
			onPhoneRotated = savedInstanceState.getBoolean("IsPhoneRotated",false);
			isDataAutoFilled= savedInstanceState.getBoolean("IsDataAutoFilled");
		}else{
			// On a fresh start, leftover step-two state is wiped: preferences, the static results
			// on VehicleRegistrationActivity2, and both insurer and breakdown keys through
			// saveStep2Preferences(true).
			vehicleUtils.clearStep2Preferences();
			VehicleRegistrationActivity2.breakdownResult = null;
			VehicleRegistrationActivity2.insurerResult = null;
			vehicleDataBean = new VehicleListDataBean();
			saveStep2Preferences(true);
		}
		// Runs after the restore branch, because it fills the fields from the restored bean.
		setUpLayout(savedInstanceState);

		Timer timer =new Timer();
		// Clears onPhoneRotated three seconds after creation.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				onPhoneRotated=false;
			}
		}, 3000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The repeat list is emptied and refilled on every resume, then its adapter and popup are
		// rebuilt from it.
		if(vehRepeatList != null)
			vehRepeatList.clear();
		vehRepeatList = Utilities.intialiseVehRepeat(vehRepeatList);
		vehRepeatAdatper = new VehicleRepeatAdapter(this, android.R.layout.simple_list_item_1, vehRepeatList);
		// The repeat popup is rebound to the current bean, so a choice writes into the bean held
		// at that moment.
		vehicleUtils.VehicleRepeatPopup(vehRepeatAdatper, etVehicleRepeat, vehicleRepeatWindow,vehRepeatList,vehicleDataBean);

	}

	/**
	 * Runs each time the window gains or loses focus. It rebuilds all four adapters from the
	 * current lists and rebinds the popups, so the popups pick up lists replaced by callbacks or
	 * by restore.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		vehCategory_adapter = new VehicleCategoryAdapter(this, android.R.layout.simple_list_item_1, vehCategoryList);
		vehModel_adapter = new VehicleModelAdapter(this, android.R.layout.simple_list_item_1, vehModelList);
		vehMake_adapter = new VehicleMakeAdapter(this, android.R.layout.simple_list_item_1, vehMakeList);
		vehRepeatAdatper = new VehicleRepeatAdapter(this, android.R.layout.simple_list_item_1, vehRepeatList);
		vehicleUtils.VehicleMakePopup(vehMake_adapter, veh_make_editText, vehicleMakeWindow,vehMakeList,vehMakeBeanList,vehicleDataBean);
		vehicleUtils.VehicleModelPopup(vehModel_adapter, model_editText, vehicleModleWindow,vehModelList,vehModelBeanList,vehicleDataBean);
		vehicleUtils.VehicleCategoryPopup(vehCategory_adapter, vehCategory_editText, vehicleCategoryWindow,vehCategoryList,vehCategoryResult,vehicleDataBean);
		vehicleUtils.VehicleRepeatPopup(vehRepeatAdatper, etVehicleRepeat, vehicleRepeatWindow,vehRepeatList,vehicleDataBean);

	}	
	private void setUpLayout(Bundle savedInstanceState){
		// An empty insurer name hides the reminder and repeat rows. The label still gets "()"
		// appended, because it is appended before the check.
		String vehicleInsName = PreferenceHandler.readString(this, "vehicle_ins_name", "");
		vehicleDataBean.setVehicleInsName(vehicleInsName);
		// append adds to the label's existing text. setUpLayout runs once per onCreate, so the
		// name appears once.
		vehInsReminderTv.append("("+vehicleInsName+")");
		if(vehicleInsName.equalsIgnoreCase("")){
			rlVehicleReminder.setVisibility(View.GONE);
			rlVehicleRepeat.setVisibility(View.GONE);
		}
		// Fresh start: empty display lists and all fields enabled.
		if(savedInstanceState == null) {
			vehMakeList = new ArrayList<String>();
			vehModelList = new ArrayList<String>();
			vehCategoryList = new ArrayList<String>();
			setFieldsBackground(0);
		}else{
			// After rotation, the fields are refilled from the restored bean.
			regPlateNo_editText.setText(vehicleDataBean.getRegistrationPlateNumber());
			profileName_editText.setText(vehicleDataBean.getProfileName());
			bluetooth_EditText.setText(vehicleDataBean.getBluetoothPairKey());
			otherMake_editText.setText(vehicleDataBean.getOtherVehicleMake());
			otherModel_editText.setText(vehicleDataBean.getOtherVehicleModel());
			etVehicleRepeat.setText(Utilities.getRepeatDateByCode(vehicleDataBean.getVehicleInsRepeats()));
			if(!vehicleDataBean.getVehicleInsReminder().equalsIgnoreCase("")){
				// Utilities.parseDate returns a map with Day, Month and Year keys; the field shows
				// them in that order, separated by slashes.
				HashMap<String, String> dateMap=  Utilities.parseDate(vehicleDataBean.getVehicleInsReminder());
				etVehicleReminder.setText(dateMap.get("Day")+"/");
				etVehicleReminder.append(dateMap.get("Month")+"/");
				etVehicleReminder.append(dateMap.get("Year"));
			}
				// If the form was autofilled before rotation, it is filled and locked again;
				// otherwise the fields stay enabled.
				if(isDataAutoFilled){
					fillDataIntoFields(selectedLinkedVehicle);
				}else{
					setFieldsBackground(0);
				}
		}
		// A make list with fewer than three entries counts as not loaded. For example, an empty
		// list on a fresh start triggers VehicleMakeTask (with connectivity), while a restored
		// list of many makes goes to setAdapterSelection.
		if(vehMakeList.size()<3) {
			onPhoneRotated=false;
			if(Utilities.checkWIFI(this)) {
				// This local declaration hides the deviceInfoId field; only the task receives this
				// value.
				String deviceInfoId = PreferenceHandler.readString(this, "device_info_id","");
				vehicleMakeTask = new VehicleMakeTask(this, this, deviceInfoId);
				vehicleMakeTask.execute();
			} else {
				Utilities.noConnectivity(this);
			}
		}else{
			setAdapterSelection();
			Timer timer =new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					onPhoneRotated=false;
				}
			}, 1500);
		}
		// Both fields report to onFocusChange, but only the plate field has a case there.
		profileName_editText.setOnFocusChangeListener(this);
		regPlateNo_editText.setOnFocusChangeListener(this);
		// The Bluetooth field opens the device picker on touch instead of taking typed text.
		bluetooth_EditText.setOnTouchListener(new onTouchListen());
	}

	/**
	 * Restores the make, model and category text from the bean. Each "Other" row is shown only
	 * when its value equals "Other" exactly, with case counted.
	 */
	private void setAdapterSelection() {
		if(vehicleDataBean.getVehicleMake().equals("Other")) {
			otherMake_TableRow.setVisibility(View.VISIBLE);
		}
		else {
			otherMake_TableRow.setVisibility(View.GONE);
		}
		if(vehicleDataBean.getModel().equals("Other")) {
			other_model_TableRow.setVisibility(View.VISIBLE);
		}
		else {
			other_model_TableRow.setVisibility(View.GONE);
		}
		if(vehicleDataBean.getVehicleCategoryName().equals("Other")) {
			otherCat_TableRow.setVisibility(View.VISIBLE);
		}
		else {
			otherCat_TableRow.setVisibility(View.GONE);
		}
		veh_make_editText.setText(vehicleDataBean.getVehicleMake());
		model_editText.setText(vehicleDataBean.getModel());
		vehCategory_editText.setText(vehicleDataBean.getVehicleCategoryName());
	}

	/**
	 * A null argument does nothing. Otherwise the method records the vehicle as the linked one,
	 * clears the insurer preferences but keeps the breakdown ones, locks the fields, writes the
	 * vehicle's values into them, and copies its ids and details into vehicleDataBean.
	 */
	public void fillDataIntoFields(VehicleListDataBean selectedVehicleDatabean){
		if(selectedVehicleDatabean!=null){
			selectedLinkedVehicle = selectedVehicleDatabean;
			Log.d("fillDataIntoFields","getVehicleID--"+vehicleDataBean.getVehicleID());
			saveStep2Preferences(false);
			// The fields are locked before any text is set, so the user sees read-only values.
			setFieldsBackground(1);
			profileName_editText.setText(selectedVehicleDatabean.getProfileName());
			// The make name is added to the popup list only when it is missing and no other-make
			// text is set, so a list entry matches what the field shows.
			if(!vehMakeList.contains(selectedVehicleDatabean.getVehicleMake()) &&
					selectedVehicleDatabean.getOtherVehicleMake().equals("")){
				vehMakeList.add(selectedVehicleDatabean.getVehicleMake());
			}
			// An empty make means the vehicle used a free-text make. The field then shows "Other",
			// and both the other-make and other-model rows are shown.
			if(!selectedVehicleDatabean.getVehicleMake().equals("")){
				veh_make_editText.setText(selectedVehicleDatabean.getVehicleMake());
			}else{
				veh_make_editText.setText("Other");
				otherMake_TableRow.setVisibility(View.VISIBLE);
				other_model_TableRow.setVisibility(View.VISIBLE);
				otherMake_editText.setText(selectedVehicleDatabean.getOtherVehicleMake());
			}
			if(!selectedVehicleDatabean.getModel().equals("")){
				model_editText.setText(selectedVehicleDatabean.getModel());
			}else{
				model_editText.setText("Other");
				other_model_TableRow.setVisibility(View.VISIBLE);
				otherModel_editText.setText(selectedVehicleDatabean.getOtherVehicleModel());
			}
			vehCategory_editText.setText(selectedVehicleDatabean.getVehicleCategoryName());
			bluetooth_EditText.setText(selectedVehicleDatabean.getBluetoothPairKey());
			// The field shows the vehicle's repeat code as converted by getRepeatDateByCode. The
			// bean below stores "0" as "".
			etVehicleRepeat.setText(Utilities.getRepeatDateByCode(selectedVehicleDatabean.getVehicleInsRepeats()));
			String vehicleInsReminder = selectedVehicleDatabean.getVehicleInsReminder();
			if(!vehicleInsReminder.equalsIgnoreCase("")){

				HashMap<String, String> dateMap=  Utilities.parseDate(vehicleInsReminder);
				etVehicleReminder.setText( dateMap.get("Day")+"/");
				etVehicleReminder.append(dateMap.get("Month")+"/");
				etVehicleReminder.append( dateMap.get("Year"));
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
			// A repeat code of "0" is stored as "". For example, a vehicle with repeats "0" and no
			// reminder then passes the reminder/repeat pairing check in FieldValidater.
			vehicleDataBean.setVehicleInsRepeats(selectedVehicleDatabean.getVehicleInsRepeats().equals("0") ? ""
					: selectedVehicleDatabean.getVehicleInsRepeats());
			vehicleDataBean.setIsCreated("0");
			vehicleDataBean.setVehicleInsName(selectedVehicleDatabean.getVehicleInsName());
			vehicleDataBean.setIsCreated("0");

			// The linked id points to the source vehicle. isCreated is "0" here, while a declined
			// or empty check sets linkedId "0" and isCreated "".
			vehicleDataBean.setLinkedId(selectedVehicleDatabean.getVehicleID());
			vehicleDataBean.setPrimeryUser("");
		}
	}

	/**
	 * Always blanks the insurer keys. The breakdown keys and "image" are blanked only when
	 * isRemovedBreakdown is true: true on a fresh start, false when autofilling from a linked
	 * vehicle.
	 */
	private void saveStep2Preferences(boolean isRemovedBreakdown) {
		PreferenceHandler.writeString(this, "current_insurer_other", "");
		PreferenceHandler.writeString(this, "current_insurer_other_tel", "");
		PreferenceHandler.writeString(this, "policy_number", "");
		PreferenceHandler.writeString(this, "insurance_new_date", "");
		if(isRemovedBreakdown) {
			PreferenceHandler.writeString(this, "service_provider_others", "");
			PreferenceHandler.writeString(this, "service_provider_others_tel", "");
			PreferenceHandler.writeString(this, "membership_number", "");
			PreferenceHandler.writeString(this, "breakdown_service_date", "");
			PreferenceHandler.writeString(this, "image", "");
		}
	}
	@OnClick({R.id.go_button,R.id.back_button,R.id.imvVehicleRemindQues,
		R.id.imvVehicleRepeatQues,R.id.etVehicleRepeat,
		R.id.profileName_ques, R.id.othercategory_ques, R.id.plateno_ques,
		R.id.othermodel_ques, R.id.makeother_ques, R.id.category_ques,
		R.id.make_ques, R.id.model_ques, R.id.veh_make_btn,R.id.etVehicleReminder,
		R.id.model_btn,R.id.vehCategory_btn,R.id.imvClearReminder,R.id.bluetoothInfo_imageView,R.id.mainrelative_layout})
	public void onClickListener(View v){
		// One handler serves every bound view and dispatches on the id. Help icons pass their
		// HelpText entry to Utilities.showMessage, and the picker fields hide the keyboard before
		// opening their popup.
		switch (v.getId()) {
		case R.id.back_button:finish();break;					
		case R.id.mainrelative_layout:
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Tapping the background hides the soft keyboard for the root layout's window.
			imm.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);break;

		case R.id.plateno_ques:Utilities.showMessage(this, HelpText.Registration_Plate_Number);break;
		case R.id.profileName_ques:Utilities.showMessage(this, HelpText.Vehicle_Profile_Name);break;
		case R.id.othercategory_ques:Utilities.showMessage(this, HelpText.Category);break;
		case R.id.make_ques:Utilities.showMessage(this, HelpText.Make);break;
		case R.id.makeother_ques:	Utilities.showMessage(this, HelpText.Make);break;
		case R.id.model_ques:Utilities.showMessage(this, HelpText.Model);break;
		case R.id.othermodel_ques:Utilities.showMessage(this, HelpText.Model);break;
		case R.id.category_ques:Utilities.showMessage(this, HelpText.Category);break;
		case R.id.veh_make_btn:
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// The make popup drops down with no offset; the model and category popups shift 5
			// pixels left.
			vehicleMakeWindow.showAsDropDown(v,0, 0);break;	
		case R.id.model_btn:imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);vehicleModleWindow.showAsDropDown(v,-5, 0);break;
		case R.id.vehCategory_btn:	imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);vehicleCategoryWindow.showAsDropDown(v,-5, 0);break;

		case R.id.imvVehicleRemindQues:Utilities.showMessage(this, HelpText.vehicleReminder);break;
		// After the date dialog opens, focus moves to the Bluetooth field so no text field keeps
		// the cursor.
		case R.id.etVehicleReminder:showDatePicker();
		bluetooth_EditText.requestFocus();
		bluetooth_EditText.setFocusable(true);
		break;
		case R.id.imvClearReminder:
			// Clearing the reminder also clears the repeat code in the bean, which keeps both
			// empty and so passes FieldValidater's pairing check.
			etVehicleReminder.setText("");
			vehicleDataBean.setVehicleInsReminder("");
			vehicleDataBean.setVehicleInsRepeats("");
			etVehicleRepeat.setText("Select vehicle inspection occurs every");
			bluetooth_EditText.requestFocus();
			bluetooth_EditText.setFocusable(true);
			break;
		case R.id.imvVehicleRepeatQues:Utilities.showMessage(this, HelpText.vehicleRepeat);break;
		case R.id.etVehicleRepeat:
			// The repeat popup opens only once a reminder date is set; otherwise a validation
			// message is shown.
			if(vehicleDataBean.getVehicleInsReminder().equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_ins_reminder_validation));
			}else{
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				vehicleRepeatWindow.showAsDropDown(v,-5, 0);
			}
			break;
		case R.id.bluetoothInfo_imageView:
			Utilities.showMessage(VehicleRegistrationActivity.this, HelpText.Bluetooth_Pair_Key);

			break;
		case R.id.go_button:
			// Go skips the server check when no plate has been checked yet, or when the field
			// equals the last checked plate ignoring case. For example, a checked "AB12" with
			// "ab12" in the field proceeds, while "AB12 " does not, because the stored value was
			// trimmed.
			if(checkedRegPlateNumber.equals("")|| checkedRegPlateNumber.equalsIgnoreCase(regPlateNo_editText.getText().toString())){
				moveToNextActivity();
			}else{
				String regPlateNo_str=regPlateNo_editText.getText().toString();
				vehicleDataBean.setRegistrationPlateNumber(regPlateNo_str);
				if(Utilities.checkWIFI(this)){
					// With connectivity but an empty plate, nothing happens here.
					if(!regPlateNo_str.equals("")){
						deviceInfoId=PreferenceHandler.readString(this,"device_info_id", "");
						String userId = PreferenceHandler.readString(this, "userId", "");
						// A plate already in the local table is never sent to the server. The
						// field is cleared, a message is shown, and validation still runs through
						// moveToNextActivity.
						if(!checkRegPlatNoToDb(regPlateNo_str)) {
							CheckRegPlatTask checkRegPlatTask = new CheckRegPlatTask(this, this, regPlateNo_str,
									deviceInfoId, userId, "");
							checkRegPlatTask.execute();
						}else{
							regPlateNo_editText.setText("");
							Utilities.showMessage(VehicleRegistrationActivity.this,getString(R.string.already_registered_with_platno));
							moveToNextActivity();
						}
					}
				}else{
					Utilities.noConnectivity(this);
				}
				break;

			}
		}						
	}


	
	/**
	 * Copies the trimmed field text into the bean, then runs one of three validation chains: make
	 * is "Other", model is "Other", or neither. Each chain shows the first failing rule's message
	 * and stops; only a chain with no failure reaches startAct.
	 */
	private void FieldValidater() {	
		vehicleDataBean.setProfileName(profileName_editText.getText().toString().trim());
		String vehCategory_str=vehCategory_editText.getText().toString();
		String vehMake_str=veh_make_editText.getText().toString();
		String vehModel_str=model_editText.getText().toString();
		String repeatDaysCode= vehicleDataBean.getVehicleInsRepeats();
		vehicleDataBean.setRegistrationPlateNumber(regPlateNo_editText.getText().toString().trim());
		vehicleDataBean.setOtherVehicleMake(otherMake_editText.getText().toString().trim());
		vehicleDataBean.setOtherVehicleModel(otherModel_editText.getText().toString().trim());
		// Make and model are compared ignoring case here, unlike the exact check in
		// setAdapterSelection.
		if(veh_make_editText.getText().toString().equalsIgnoreCase("Other")){
			if(FieldValidators.isNullOrEmpty(regPlateNo_editText)){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_registration_no_validation));
			}else if(FieldValidators.isNullOrEmpty(profileName_editText)){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_profile_name_validation));
			}else if(Utilities.isEmptyOrWhitespace(vehicleDataBean.getProfileName())){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.only_space_not_allowed));
			}
			else if(vehMake_str.equals("Select Vehicle Make")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_make_validation));
			}else if(vehicleDataBean.getOtherVehicleMake().equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_make_validation));	
			}else if(Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleMake())){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.only_space_not_allowed));
			}else if(vehModel_str.equals("Select Vehicle Model")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_model_validation));
			}else if(vehicleDataBean.getOtherVehicleModel().equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_model_validation));
			}else if(Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleModel())){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.only_space_not_allowed));
			}else if(vehCategory_str.equals("Select Vehicle Category")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_category_validation));
			}
			else if(vehicleDataBean.getVehicleInsReminder().equals("")&&!repeatDaysCode.equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_ins_reminder_validation));
			}
			else if(!vehicleDataBean.getVehicleInsReminder().equals("")&&repeatDaysCode.equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_ins_repeat_validation));
			}else {
				startAct();
			}
		}else if(model_editText.getText().toString().equalsIgnoreCase("Other")){
			if(FieldValidators.isNullOrEmpty(regPlateNo_editText)){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_registration_no_validation));
			}else if(FieldValidators.isNullOrEmpty(profileName_editText)){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_profile_name_validation));
			}else if(Utilities.isEmptyOrWhitespace(vehicleDataBean.getProfileName())){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.only_space_not_allowed));
			}else if(vehMake_str.equals("Select Vehicle Make")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_make_validation));
			}else if(Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleMake())){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.only_space_not_allowed));
			}else if(vehModel_str.equals("Select Vehicle Model")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_model_validation));
			}else if(vehicleDataBean.getOtherVehicleModel().equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_model_validation));
			}else if(Utilities.isEmptyOrWhitespace(vehicleDataBean.getOtherVehicleModel())){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.only_space_not_allowed));
			}else if(vehCategory_str.equals("Select Vehicle Category")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_category_validation));
			}
			else if(vehicleDataBean.getVehicleInsReminder().equals("")&&!repeatDaysCode.equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_ins_reminder_validation));
			}
			else if(!vehicleDataBean.getVehicleInsReminder().equals("")&&repeatDaysCode.equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_ins_repeat_validation));
			}else {
				startAct();
			}
		}else{
			if( FieldValidators.isNullOrEmpty(regPlateNo_editText)){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_registration_no_validation));
			}else if(FieldValidators.isNullOrEmpty(profileName_editText)){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_enter_profile_name_validation));
			}else if(Utilities.isEmptyOrWhitespace(vehicleDataBean.getProfileName())){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.only_space_not_allowed));
			}else if(vehMake_str.equals("Select Vehicle Make")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_make_validation));
			}else if(vehModel_str.equals("Select Vehicle Model")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_model_validation));
			}else if(vehCategory_str.equals("Select Vehicle Category")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_select_category_validation));
			}
			else if(vehicleDataBean.getVehicleInsReminder().equals("")&&!repeatDaysCode.equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_ins_reminder_validation));
			}
			else if(!vehicleDataBean.getVehicleInsReminder().equals("")&&repeatDaysCode.equals("")){
				Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_ins_repeat_validation));
			}else {
				startAct();
			}
		} 		
	}

	/**
	 * Uses the same keys as the saved instance state, so the next screen reads the bean and the
	 * linked vehicle under those names.
	 */
	private void startAct() {
		bundle = new Bundle();
		bundle.putParcelable("VEHICLE_DATA_BEAN", vehicleDataBean);
		bundle.putParcelable("SELECTED_TO_LINK_VEHICLE_BEAN",selectedLinkedVehicle);
		IntentHandler.switchScreen(
				VehicleRegistrationActivity.this, VehicleRegistrationActivity2.class,
				false, bundle);
	}
	/**
	 * Called by the tasks before they work. Each result callback dismisses the progress display
	 * only if it is still showing.
	 */
	@Override
	public void showProgress() {
		ProgressUtility.showProgress(VehicleRegistrationActivity.this, "Please wait....");
	}


	/**
	 * Replaces the bean list and derives the display list through setVehMakeList, keeping its
	 * return value, then rebuilds the adapter and rebinds the make popup.
	 */
	@Override
	public void VehicleMakeResult(ArrayList<VehMakeBean> vehMakeBean) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		vehMakeBeanList = vehMakeBean;
		vehMakeList=vehicleUtils.setVehMakeList(vehMakeBeanList,vehMakeList);
		vehMake_adapter = new VehicleMakeAdapter(this, android.R.layout.simple_list_item_1, vehMakeList);
		vehicleUtils.VehicleMakePopup(vehMake_adapter, veh_make_editText, vehicleMakeWindow,vehMakeList,vehMakeBeanList,vehicleDataBean);

	}

	/**
	 * Same steps as the make result, for the model popup.
	 */
	@Override
	public void vehModelResult(ArrayList<VehModelBean> vehModelBeanList1) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		vehModelBeanList = vehModelBeanList1;
		vehModelList=vehicleUtils.setVehModelList(vehModelBeanList,vehModelList);
		vehModel_adapter = new VehicleModelAdapter(this,android.R.layout.simple_list_item_1, vehModelList);
		vehicleUtils.VehicleModelPopup(vehModel_adapter, model_editText, vehicleModleWindow,vehModelList,vehModelBeanList,vehicleDataBean);
	}

	/**
	 * Builds the category list with the default category name and the bean, binds the popup, and
	 * then rebuilds the list once more after binding.
	 */
	@Override
	public void VehCatnRegYearResult(
			ArrayList<VehCategoryListBean> vehCatResultList, String defaultCatID, String defaultCatName) {
		vehCategoryResult = vehCatResultList;
		if(ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		vehCategoryList=vehicleUtils.setVehCategoryList(vehCatResultList, vehCategoryList, this,null,defaultCatName,vehicleDataBean);
		vehCategory_adapter = new VehicleCategoryAdapter(this, android.R.layout.simple_list_item_1, vehCategoryList);
		vehicleUtils.VehicleCategoryPopup(vehCategory_adapter, vehCategory_editText, vehicleCategoryWindow,vehCategoryList,vehCategoryResult,vehicleDataBean);
		vehCategoryList=vehicleUtils.setVehCategoryList(vehCatResultList, vehCategoryList, this,null,defaultCatName,vehicleDataBean);
		// with no make or model chosen yet, the model list only offers "Other"
		if((vehicleDataBean.getVehicleModelID().equals("0") || vehicleDataBean.getVehicleModelID().equals("")) && 
				(vehicleDataBean.getVehicleMakeID().equals(""))) {
			// The list is cleared first, so models from an earlier make are dropped before "Other"
			// is added.
			vehModelList.clear();
			if(!vehModelList.contains("Other")){
				vehModelList.add("Other");
			}
			vehModel_adapter = new VehicleModelAdapter(this, android.R.layout.simple_list_item_1, vehModelList);
			vehicleUtils.VehicleModelPopup(vehModel_adapter, model_editText, vehicleModleWindow,vehModelList,vehModelBeanList,vehicleDataBean);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so the request code 10 used when starting the picker is
		// never compared.
		super.onActivityResult(requestCode, resultCode, data);
		// The key is taken only when the picker returns RESULT_DEVICE_SELECTED with a BLUETOOTH_KEY extra.
		switch (resultCode) {
		case PairedDevicesListActivity.RESULT_DEVICE_SELECTED:
			String blueToothKey_str=data.getExtras().getString("BLUETOOTH_KEY");	
			Utilities.showDLog("blueToothKey_str", blueToothKey_str);
			// The key goes into both the field and the bean, because FieldValidater does not read
			// it from the field.
			bluetooth_EditText.setText(blueToothKey_str);
			vehicleDataBean.setBluetoothPairKey(blueToothKey_str);
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Leaving this screen resets the static flags on VehicleRegistrationActivity2 and clears
		// the step-two preferences, so the next registration starts clean.
		super.onBackPressed();
		VehicleRegistrationActivity2.other_check_insurer = false;
		VehicleRegistrationActivity2.other_check_break = false;
		VehicleRegistrationActivity2.insurer_check = false;
		VehicleRegistrationActivity2.breakdown_check = false;
		vehicleUtils.clearStep2Preferences();
		finish();
	}

	/**
	 * Kept in a field so the button handlers can dismiss the dialog they belong to.
	 */
	private AlertDialog alert = null;
	/**
	 * The dialog cannot be cancelled, so the user must answer. Yes autofills only when the list
	 * has exactly one vehicle. No drops the bean's link and re-enables the fields.
	 */
	public void showAlertDialog(String msg,final ArrayList<VehicleListDataBean> linkedVehicleList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(R.string.app_name);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With an empty list, Yes does nothing at all, not even dismissing the
						// dialog.
						if(linkedVehicleList.size()>0){
							if(linkedVehicleList.size()<=1){
								selectedLinkedVehicle = linkedVehicleList.get(0);
								fillDataIntoFields(selectedLinkedVehicle);
								// Set after filling, so a save now records the autofill and a
								// rotation replays it.
								isDataAutoFilled  =true;
							}
							alert.dismiss();
						}
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setFieldsBackground(0);
				// Declining gives the same unlinked state as a check that found no vehicles.
				vehicleDataBean.setLinkedId("0");
				vehicleDataBean.setIsCreated("");
				isDataAutoFilled = false;
				alert.dismiss();
			}
		});    
		alert = builder.create();
		alert.show();
	}
	/**
	 * Shows a dialog that lists the linked vehicles. Tapping a row fills and locks the form and
	 * sets isDataAutoFilled; touching outside closes the dialog with nothing filled.
	 */
	public void showVehicleLinkAlertDialog(VehicleRegistrationActivity vehicleRegistrationActivity, String msg, final ArrayList<VehicleListDataBean> vehicleList){
		final Dialog contextDialog = new Dialog(vehicleRegistrationActivity);
		contextDialog.setCanceledOnTouchOutside(true);
		contextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contextDialog.setContentView(R.layout.vehicle_linking_inflator);
		AdapterView.OnItemClickListener itemClicked;
		VehicleLinkingAdapter vehicleLinkAdapter;
		ListView linkingVehicleList = (ListView) contextDialog.findViewById(R.id.LV_linked_vehicle_list);
		TextView msgTxt =(TextView)contextDialog.findViewById(R.id.tv_title);
		msgTxt.setText(msg);
		vehicleLinkAdapter = new VehicleLinkingAdapter(vehicleRegistrationActivity, R.layout.linked_vehicle_row, vehicleList);
		linkingVehicleList.setAdapter(vehicleLinkAdapter);
		itemClicked = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// This local declaration hides the selectedLinkedVehicle field, but
				// fillDataIntoFields stores the chosen vehicle in the field anyway.
				VehicleListDataBean selectedLinkedVehicle=vehicleList.get(position);
				fillDataIntoFields(selectedLinkedVehicle);
				isDataAutoFilled=true;
				contextDialog.dismiss();
			}
		};
		linkingVehicleList.setOnItemClickListener(itemClicked);
		contextDialog.show();
	}
	/**
	 * Only a tap's down event opens the device picker. A tap's down event opens it, and its
	 * up event resets the flag. Returning false lets the EditText handle the touch too.
	 */
	public class onTouchListen implements View.OnTouchListener{
		boolean hasTouch;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				hasTouch=true;
				Utilities.hideKeypad(bluetooth_EditText);
				Intent i=new Intent(VehicleRegistrationActivity.this,PairedDevicesListActivity.class);
				// Request code 10 is not checked when the result comes back.
				startActivityForResult(i,10);
			}else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
				hasTouch=false;
			}
			// Returning false leaves the event unconsumed, so the EditText's own touch handling
			// still runs.
			return false;
		}
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the plate field has a case, so focus changes on the profile name field are ignored.
		switch (v.getId()) {
		case R.id.regPlateNo_editText:
			// Focusing the plate re-enables the profile name field even after an autofill lock, so
			// the user can edit it again.
			if(hasFocus){
				String regPlateNo_str=regPlateNo_editText.getText().toString();
				vehicleDataBean.setRegistrationPlateNumber(regPlateNo_str);
				profileName_editText.setEnabled(true);
				profileName_editText.setAlpha(1);
				profileName_editText.setFocusableInTouchMode(true);
				profileName_editText.setFocusable(true);
			}else{
				// Losing focus runs the same local-then-server plate check as Go but never moves
				// on. A local match only clears the field and shows a message.
				String regPlateNo_str=regPlateNo_editText.getText().toString();
				vehicleDataBean.setRegistrationPlateNumber(regPlateNo_str);
				if(Utilities.checkWIFI(this)){
					if(!regPlateNo_str.equals("")){
						deviceInfoId=PreferenceHandler.readString(this,"device_info_id", "");
						String userId = PreferenceHandler.readString(this, "userId", "");
						if(!checkRegPlatNoToDb(regPlateNo_str)) {
							CheckRegPlatTask checkRegPlatTask = new CheckRegPlatTask(this, this, regPlateNo_str,
									deviceInfoId, userId, "");
							checkRegPlatTask.execute();
						}else{
							regPlateNo_editText.setText("");
							Utilities.showMessage(VehicleRegistrationActivity.this,getString(R.string.already_registered_with_platno));
						}
					}
				}else{
					Utilities.noConnectivity(this);
				}
				break;

			}
		}

	}

	/**
	 * Scans every row of the vehicle table and compares RegistrationPlateNumber ignoring case,
	 * stopping at the first match. For example, "ab12cd" matches a stored "AB12CD". An empty table
	 * returns false, and the cursor is closed in either case.
	 */
	private boolean checkRegPlatNoToDb(String regPlateNo_str2) {
		boolean RegPlatNoAvailibility = false ;
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj(this);
		Cursor cursor = database.getVehicleData();
		String regPlateNo ;
		while (cursor.moveToNext()) {
			regPlateNo = cursor.getString(cursor.getColumnIndex("RegistrationPlateNumber"));
			if(regPlateNo_str2.equalsIgnoreCase(regPlateNo)){
				RegPlatNoAvailibility = true ;
				break;
			}
		}
		cursor.close();
		return RegPlatNoAvailibility;
	}


	/**
	 * The trimmed plate from the last server result; empty until a check completes. It is not
	 * saved with the instance state.
	 */
	private String checkedRegPlateNumber="";
	protected boolean isDataAutoFilled=false;
	/**
	 * Records the checked plate, then branches on how many linked vehicles came back. One vehicle
	 * gives a yes/no dialog with its notification message; several give the pick list; none leaves
	 * the form unlinked and enabled.
	 */
	@Override
	public void checkRegPlatNoResult(
			ArrayList<VehicleListDataBean> linkedVehicleList, String outputCode,
			String outputDescription) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		// Reset before either dialog, so a fill only counts once the user accepts.
		isDataAutoFilled=false;
		checkedRegPlateNumber=regPlateNo_editText.getText().toString().trim();
		if(linkedVehicleList.size()==1){
			showAlertDialog(linkedVehicleList.get(0).getNotificationMsg(),linkedVehicleList);

		}else if(linkedVehicleList.size()>1){
			showVehicleLinkAlertDialog(VehicleRegistrationActivity.this, getResources().getString(R.string.multiple_link_msg),linkedVehicleList);
		}else{
			vehicleDataBean.setLinkedId("0");
			vehicleDataBean.setIsCreated("");
			setFieldsBackground(0);
		}
	}
	public void moveToNextActivity() {
		// Validation itself only reads local fields, but it runs only when Utilities.checkWIFI
		// passes.
		if(Utilities.checkWIFI(this)){
			FieldValidater();
		}else{
			Utilities.showMessage(this,getString(R.string.active_internet_connection));
		}	
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setFieldsBackground(int spinnerType){

		if(spinnerType==1){

			vehCategory_editText.setAlpha(.6f);
			model_editText.setAlpha(.6f);
			veh_make_editText.setAlpha(.6f);
			otherMake_editText.setAlpha(.6f);
			bluetooth_EditText.setAlpha(.6f);
			profileName_editText.setAlpha(.6f);
			otherModel_editText.setAlpha(.6f);
			etVehicleRepeat.setAlpha(.6f);
			etVehicleReminder.setAlpha(.6f);
			rlVehicleReminderCross.setAlpha(.6f);


			vehCategory_editText.setEnabled(false);
			model_editText.setEnabled(false);
			veh_make_editText.setEnabled(false);
			otherMake_editText.setEnabled(false);
			otherModel_editText.setEnabled(false);
			profileName_editText.setEnabled(false);
			profileName_editText.setFocusableInTouchMode(false);
			profileName_editText.setFocusable(false);
			bluetooth_EditText.setEnabled(false);
			etVehicleRepeat.setEnabled(false);
			etVehicleReminder.setEnabled(false);
			imvClearReminder.setEnabled(false);
			rlVehicleReminderCross.setEnabled(false);

		}else{
			otherMake_editText.setAlpha(1);
			bluetooth_EditText.setAlpha(1);
			profileName_editText.setAlpha(1);
			otherModel_editText.setAlpha(1);
			vehCategory_editText.setAlpha(1);
			model_editText.setAlpha(1);
			veh_make_editText.setAlpha(1);
			etVehicleRepeat.setAlpha(1);
			etVehicleReminder.setAlpha(1);
			rlVehicleReminderCross.setAlpha(1);	
			vehCategory_editText.setEnabled(true);
			model_editText.setEnabled(true);
			veh_make_editText.setEnabled(true);
			otherMake_editText.setEnabled(true);
			otherModel_editText.setEnabled(true);
			profileName_editText.setEnabled(true);
			profileName_editText.setFocusableInTouchMode(true);
			profileName_editText.setFocusable(true);
			bluetooth_EditText.setEnabled(true);
			etVehicleRepeat.setEnabled(true);
			etVehicleReminder.setEnabled(true);
			imvClearReminder.setEnabled(true);
			rlVehicleReminderCross.setEnabled(true);
		}

	}
	
	/**
	 * Set once the past-date warning is shown. showDatePicker clears it on each opening, so at
	 * most one warning appears per dialog.
	 */
	private boolean dateAlrtValidation;

	/**
	 * monthOfYear is zero-based, so 1 is added. A valid date is stored in the bean as MM-dd-yyyy
	 * and shown as dd/MM/yyyy, with single digits zero-padded. For example, day 5 and month index
	 * 2 give "03-05-" plus the year stored, and "05/03/" plus the year shown.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		private boolean isDateValid = false;
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			int currentY = year;
			int currentM = monthOfYear+1;
			int currentD = dayOfMonth;

			// This logs the raw zero-based month, not the adjusted one.
			System.out.println("Current Date:-------------- "+currentY+"--"+monthOfYear+"--"+currentD);
			String year_str = currentY+"";
			String month_str=currentM+"";
			String day_str=currentD+"";
			// An invalid date leaves both the bean and the field unchanged.
			isDateValid=CheckValidAgeUtil.getValidDateForVehReminder(currentY, currentM, currentD);
			if(isDateValid){
				if(dayOfMonth<10){
					day_str="0"+dayOfMonth;
				}

				if( currentM<10){
					month_str ="0"+currentM;
				}

				String vehicleInsReminder=month_str+"-"+day_str+"-"+year_str;

				vehicleDataBean.setVehicleInsReminder(vehicleInsReminder);
				etVehicleReminder.setText(day_str+"/");
				etVehicleReminder.append(month_str+"/");
				etVehicleReminder.append(""+year_str);

			}else{

				if(!dateAlrtValidation){
					dateAlrtValidation = true;
					Utilities.showMessage(VehicleRegistrationActivity.this, getString(R.string.veh_reminder_date_validation));
				}
			}
		}
	};
	/**
	 * Resets the warning flag, then opens the dialog. If a reminder is already set, it starts on
	 * that date; otherwise it starts on today.
	 */
	private void showDatePicker() {
		dateAlrtValidation = false;
		int mYear;
		int mMonth;
		int mDay;
		// The field is parsed only when it holds neither empty text nor the placeholder text.
		if(!etVehicleReminder.getText().toString().equals("")&&!etVehicleReminder.getText().toString().equalsIgnoreCase("Select Vehicle Inspection Reminder")){
			StringTokenizer st;
			// Splits on "/" if the stored value has one, otherwise on "-". Tokens are read as
			// month, day, year, the order onDateSet stores them in.
			if(vehicleDataBean.getVehicleInsReminder().contains("/")){
				 st = new StringTokenizer(vehicleDataBean.getVehicleInsReminder(), "/");
			}else{
				 st = new StringTokenizer(vehicleDataBean.getVehicleInsReminder(), "-");
			}
			
			// DatePickerDialog expects a zero-based month. For example, a stored "03" opens on
			// month index 2.
			mMonth = Integer.parseInt(st.nextToken()) - 1;    
			mDay = Integer.parseInt(st.nextToken());  
			mYear = Integer.parseInt(st.nextToken());  
		}else{
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);    
			mMonth = c.get(Calendar.MONTH);  
			mDay = c.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog datePicker = new DatePickerDialog(VehicleRegistrationActivity.this, R.style.AlertDialogTheme,dateSetListener,mYear, mMonth, mDay);
		datePicker.show();
	}



}
