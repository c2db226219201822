/*
 * Collects a vehicle's insurance and breakdown-provider details and submits them together with the
 * vehicle data passed in through the intent. onCreate restores the bean from the extras or from
 * saved state. setUpLayout then reuses the static provider lists or starts
 * BreakdownInsuranceCompanyTask, whose callback builds the dropdown lists and popups and calls
 * getStep2Preferences to refill the fields and set the public static selection flags. On submit,
 * FieldValidater and checkBreakdown read those flags and the bean before VehicleRegistrationTask
 * starts, and showMessage reports its result. Entered values are also written to preferences when
 * the user leaves and in onSaveInstanceState.
 */
package com.dorlenia.android.vehicleregistration;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.VehicleListActivity;
import com.dorlenia.android.baseadapters.VehicleBreakdownAdapter;
import com.dorlenia.android.baseadapters.VehicleInsuranceAdapter;
import com.dorlenia.android.beans.BreakdownBean;
import com.dorlenia.android.beans.InsurerBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.listeners.BreakdownInsurerListener;
import com.dorlenia.android.listeners.VehicleRegistrationListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.BreakdownInsuranceCompanyTask;
import com.dorlenia.android.tasks.VehicleRegistrationTask;
import com.dorlenia.android.utils.CheckValidAgeUtil;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.HelpText;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * 
 * This class is used to do vehicle registration
 * 
 */
@SuppressLint("DefaultLocale")
public class VehicleRegistrationActivity2 extends Activity implements
		BreakdownInsurerListener, VehicleRegistrationListener, DefaultSettings,
		OnTouchListener, OnCheckedChangeListener {

	/**
	 * Filled by the ButterKnife injector in onCreate. The ImageView fields ending in _ques act as
	 * help icons; clicking one shows a help text.
	 */
	@InjectView(R.id.otherInsurerTel_ques)
	ImageView otherInsurerTel_ques;
	@InjectView(R.id.insurer_ques)
	ImageView insurer_ques;
	@InjectView(R.id.otherinsurer_ques)
	ImageView otherinsurer_ques;
	@InjectView(R.id.insurance_policy_ques)
	ImageView insurance_policy_ques;
	@InjectView(R.id.otherins_policy_ques)
	ImageView otherins_policy_ques;
	@InjectView(R.id.ins_renewaldate_ques)
	ImageView ins_renewaldate_ques;
	@InjectView(R.id.breakdown_service_ques)
	ImageView breakdown_service_ques;
	@InjectView(R.id.otherbreakdown_ques)
	ImageView otherbreakdown_ques;
	@InjectView(R.id.breakdown_membershipno_ques)
	ImageView breakdown_membershipno_ques;
	@InjectView(R.id.breakdown_service_date_ques)
	ImageView breakdown_service_date_ques;
	@InjectView(R.id.upload_picture)
	ImageView uploadPicture_image;
	@InjectView(R.id.browse_image)
	ImageView browse_button;
	@InjectView(R.id.browse_ques)
	ImageView browse_questionimage;
	@InjectView(R.id.insurer_btn)
	EditText insurerProvider_btn;
	@InjectView(R.id.othercurrentinsurer_edittext)
	EditText otherInsurerName_editText;
	@InjectView(R.id.insurancePolicyNo_editText)
	EditText insurancePolicyNo_editText;
	@InjectView(R.id.otherInsurerTel_editText)
	EditText otherInsurerTel_editText;
	@InjectView(R.id.otherBreakTel_editText)
	EditText otherBreakTel_editText;
	@InjectView(R.id.breakdownProvider_btn)
	EditText breakdownProvider_btn;
	@InjectView(R.id.breakdownNo_editText)
	EditText breakdownNo_editText;
	@InjectView(R.id.otherBreakName_editText)
	EditText otherBreakName_editText;
	@InjectView(R.id.insRenewalDate_button)
	Button insRenewalDate_button;
	@InjectView(R.id.breakdownRenewalDate_button)
	Button breakdownRenewalDate_button;
	@InjectView(R.id.dd_button)
	Button dd_button;
	@InjectView(R.id.mm_button)
	Button mm_button;
	@InjectView(R.id.yy_button)
	Button yy_button;
	@InjectView(R.id.dd_break_button)
	Button dd_break_button;
	@InjectView(R.id.mm_break_button)
	Button mm_break_button;
	@InjectView(R.id.yy_break_button)
	Button yy_break_button;
	@InjectView(R.id.step6_relativeLayout)
	RelativeLayout other_breakdownserviceprovider_layout;
	@InjectView(R.id.otherInsurerTel_relativeLayout)
	RelativeLayout otherInsurerTel_relativeLayout;
	@InjectView(R.id.otherBreakTel_relativeLayout)
	RelativeLayout otherBreakTel_relativeLayout;
	@InjectView(R.id.breakdownTypeParent)
	RelativeLayout breakdownTypeParent;
	@InjectView(R.id.mainrelative_layout)
	RelativeLayout mainrelative_layout;
	@InjectView(R.id.step3_relativeLayout)
	RelativeLayout otherInsurer_TableRow;
	@InjectView(R.id.step1_relativeLayout_currentinsurerother)
	RelativeLayout othercurrent_insurerr;
	@InjectView(R.id.main_relative_info)
	RelativeLayout main_relative_info;
	@InjectView(R.id.whole_relative)
	RelativeLayout whole_relative;
	@InjectView(R.id.back_button)
	TextView back_button;
	@InjectView(R.id.submit_button)
	TextView submit_button;
	@InjectView(R.id.cbox_policy_holder)
	CheckBox cbox_policy_holder;
	/**
	 * Holds the intent extras. saveRegistrationValuesToServer adds its own keys to this same
	 * bundle and hands it to the registration task.
	 */
	Bundle bundle;
	AlertDialog alertDialog = null;
	int userApprovalOnBreakdown = 2;
	final int Approve = 1;
	final int notApprove = 0;
	BreakdownInsuranceCompanyTask breakdownInsurerTask;
	/**
	 * Static, so the provider lists outlive this instance. setUpLayout skips the network task
	 * whenever insurerResult is non-empty, and onSaveInstanceState also saves both lists.
	 */
	static ArrayList<BreakdownBean> breakdownResult;
	static ArrayList<InsurerBean> insurerResult;
	@InjectView(R.id.rbIndividualBreakdownType)
	RadioButton rbIndividualBreakdownType;
	@InjectView(R.id.rbVahicleBreakdownType)
	RadioButton rbVahicleBreakdownType;
	@InjectView(R.id.rgBreakdowntype)
	RadioGroup rgBreakdowntype;

	/**
	 * Builds and wires the two provider popups from an adapter, the target field, the popup
	 * window, the bean and the display list.
	 */
	private VehicleUtils2 vehicleUtils2;

	/**
	 * Shared by all instances. getStep2Preferences sets these flags from the restored selection,
	 * validation reads them, and a successful registration clears all four.
	 */
	public static boolean breakdown_check;
	public static boolean insurer_check;
	public static boolean other_check_break;
	public static boolean other_check_insurer;
	/**
	 * Set when the first invalid-date alert is shown and cleared whenever a date picker opens, so
	 * each dialog raises at most one alert.
	 */
	public static boolean dateAlrtValidation;
	/**
	 * Created empty in onCreate and filled through vehicleUtils2. The provider fields show them as
	 * dropdowns when clicked.
	 */
	public PopupWindow insurerProviderWindow;
	public PopupWindow breakdownProviderWindow;

	VehicleInsuranceAdapter insurer_adapter;
	VehicleBreakdownAdapter breakdown_adapter;
	/**
	 * Display names with a placeholder first and "Other" last, so a real provider at index i
	 * corresponds to index i - 1 in the matching result list.
	 */
	ArrayList<String> insurerList;
	ArrayList<String> breakDownList;
	PreferenceHandler pref;
	InputMethodManager inputManager;
	String TAG = VehicleRegistrationActivity2.class.getSimpleName();
	VehicleRegistrationTask vehRegTask;
	Bitmap yourSelectedImageBitmap;
	Uri outputFileUri1;
	String profileName_str = "";
	String imagepath = "";
	File photoFile;
	String filePath = "";
	int serviceProviderSelection = 0;
	int insuranceSelection = 0;
	int code = 1;
	int cabStopId = 1;
	int NEW_SCENE_NO_RECORD = 0;
	int OLD_SCENE_HAVE_RECORD = 1;
	/**
	 * The selection text saved before the activity was recreated. A value of "Other" makes
	 * getStep2Preferences reopen the other-provider fields whatever the preference holds.
	 */
	String insuranceSelectionAfterRotation = "";
	String breakdownSelectionAfterRotation = "";
	/**
	 * vehicleDataBean collects every value on this screen and is the bean sent to the server. If
	 * selectedLinkedVehicle is present and has a policy number, the insurer fields are locked.
	 */
	VehicleListDataBean vehicleDataBean, selectedLinkedVehicle;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Input is saved to preferences after the default back handling, so getStep2Preferences
		// can refill it on the next visit.
		saveStep2Preferences();

		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// onCreate reads these same keys when savedInstanceState is not null. Renaming a key on
		// one side loses that value after rotation.
		outState.putParcelable("VEHICLE_DATA_BEAN", vehicleDataBean);
		outState.putParcelable("SELECTED_TO_LINK_VEHICLE_BEAN",
				selectedLinkedVehicle);

		outState.putString("PolicyNumber", insurancePolicyNo_editText.getText()
				.toString().trim());
		outState.putString("OtherInsurerName", otherInsurerName_editText
				.getText().toString().trim());
		outState.putString("OtherInsurerTel", otherInsurerTel_editText
				.getText().toString().trim());
		outState.putString("BreakdownNumber", breakdownNo_editText.getText()
				.toString().trim());
		outState.putString("OtherBreakName", otherBreakName_editText.getText()
				.toString().trim());
		outState.putString("OtherBreakTel", otherBreakTel_editText.getText()
				.toString().trim());

		outState.putParcelableArrayList("InsuranceBeanResult", insurerResult);
		outState.putParcelableArrayList("BreakdownBeanResult", breakdownResult);

		// The raw provider text is saved so that onCreate can keep an "Other" selection through
		// recreation.
		outState.putString("InsuranceSelection", insurerProvider_btn.getText()
				.toString());
		outState.putString("BreakdownSelection", breakdownProvider_btn
				.getText().toString());

		// The breakdown type and both dates are taken from the bean, because the date and radio
		// buttons only display parts of those values.
		outState.putString("BreakdownType", vehicleDataBean.getBreakdownType());

		outState.putString("InsuranceDate",
				vehicleDataBean.getInsurerRenewalDate());
		outState.putString("BreakdownDate",
				vehicleDataBean.getBreakDownRenewalDate());

		saveStep2Preferences();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.veh_registration2);
		// Injection must follow setContentView so that every field used below refers to a real
		// view.
		ButterKnife.inject(this);

		pref = new PreferenceHandler();
		pref.getPreferences(this);
		vehicleUtils2 = new VehicleUtils2(this, pref);
		pref = new PreferenceHandler();
		pref.getPreferences(this);
		insurerProviderWindow = new PopupWindow(this);
		breakdownProviderWindow = new PopupWindow(this);
		bundle = getIntent().getExtras();
		// A fresh start takes both beans from the intent extras. On recreation they come from
		// saved state, and the bean's text fields are then overwritten with what was typed before.
		if (savedInstanceState == null) {
			vehicleDataBean = bundle.getParcelable("VEHICLE_DATA_BEAN");
			selectedLinkedVehicle = bundle
					.getParcelable("SELECTED_TO_LINK_VEHICLE_BEAN");
		} else {
			vehicleDataBean = savedInstanceState
					.getParcelable("VEHICLE_DATA_BEAN");
			selectedLinkedVehicle = savedInstanceState
					.getParcelable("SELECTED_TO_LINK_VEHICLE_BEAN");

			vehicleDataBean.setInsurerPolicyNumber(savedInstanceState
					.getString("PolicyNumber"));
			vehicleDataBean.setInsurerOtherName(savedInstanceState
					.getString("OtherInsurerName"));
			vehicleDataBean.setInsurerOtherNameTel(savedInstanceState
					.getString("OtherInsurerTel"));
			vehicleDataBean.setBreakDownMemberShip(savedInstanceState
					.getString("BreakdownNumber"));
			vehicleDataBean.setBreakDownServiceProviderOther(savedInstanceState
					.getString("OtherBreakName"));
			vehicleDataBean
					.setBreakDownServiceProviderOtherTel(savedInstanceState
							.getString("OtherBreakTel"));

			vehicleDataBean.setInsurerRenewalDate(savedInstanceState
					.getString("InsuranceDate"));
			vehicleDataBean.setBreakDownRenewalDate(savedInstanceState
					.getString("BreakdownDate"));

			insuranceSelectionAfterRotation = savedInstanceState
					.getString("InsuranceSelection");
			breakdownSelectionAfterRotation = savedInstanceState
					.getString("BreakdownSelection");
			vehicleDataBean.setBreakdownType(savedInstanceState
					.getString("BreakdownType"));

			// Restoring the static lists lets setUpLayout rebuild the dropdowns without a new
			// network request.
			insurerResult = savedInstanceState
					.getParcelableArrayList("InsuranceBeanResult");
			breakdownResult = savedInstanceState
					.getParcelableArrayList("BreakdownBeanResult");
		}
		setUpLayout(savedInstanceState);
	}

	/**
	 * Wires the listeners, greys out sections that have no provider chosen, and gets the provider
	 * lists either from the static cache or from the task.
	 */
	@SuppressLint("CutPasteId")
	private void setUpLayout(Bundle savedInstanceState) {
		cbox_policy_holder.setOnCheckedChangeListener(this);
		insurerProvider_btn.setOnTouchListener((OnTouchListener) this);
		breakdownProvider_btn.setOnTouchListener((OnTouchListener) this);

		// While insurer_check is false, mode 0 greys out the insurer inputs. While breakdown_check
		// is false, mode 4 does the same for the breakdown inputs.
		if (!insurer_check)
			setFieldsBackground(0);

		if (!breakdown_check)
			setFieldsBackground(4);

		Log.d("", "selectedLinkedVehicle->" + selectedLinkedVehicle);
		// A linked vehicle that already has a policy number switches to mode 1, which locks the
		// insurer dropdown, the insurer inputs and the policy-holder checkbox.
		if (selectedLinkedVehicle != null
				&& !selectedLinkedVehicle.getInsurerPolicyNumber().equals("")) {
			setFieldsBackground(1);
		}

		// With cached lists the callback is called directly, so the flow continues exactly as it
		// would after the task finished.
		if (insurerResult != null && insurerResult.size() > 0) {
			breakdownInsurerResult(breakdownResult, insurerResult);
		} else {
			String deviceInfoId = pref.readString(this, "device_info_id", "");
			// The task receives this activity both as its context and as the listener whose
			// breakdownInsurerResult it calls.
			breakdownInsurerTask = new BreakdownInsuranceCompanyTask(this,
					this, deviceInfoId);
			breakdownInsurerTask.execute();
		}
	}

	@OnClick({ R.id.dd_button, R.id.mm_button, R.id.yy_button,
			R.id.submit_button, R.id.whole_relative, R.id.main_relative_info,
			R.id.back_button, R.id.mainrelative_layout, R.id.insurer_ques,
			R.id.insurer_btn, R.id.otherinsurer_ques, R.id.otherInsurerTel_ques,
			R.id.insurance_policy_ques, R.id.otherins_policy_ques,
			R.id.insRenewalDate_button, R.id.ins_renewaldate_ques,
			R.id.breakdown_service_ques, R.id.breakdownProvider_btn,
			R.id.otherbreakdown_ques, R.id.otherBreakTel_ques,
			R.id.breakdown_membershipno_ques, R.id.breakdownRenewalDate_button,
			R.id.breakdown_service_date_ques, R.id.dd_break_button,
			R.id.mm_break_button, R.id.yy_break_button,
			R.id.rbIndividualBreakdownType, R.id.rbVahicleBreakdownType,
			R.id.browse_ques })
	public void onClickListener(View v) {
		// One handler serves every id in the annotation; the injector attaches it to the same
		// views. The switch picks the action by id, and an id without a case does nothing.
		switch (v.getId()) {
		case R.id.dd_button:
			showDatePicker();
			break;
		case R.id.mm_button:
			showDatePicker();
			break;
		case R.id.yy_button:
			showDatePicker();
			break;
		case R.id.submit_button:
			// Validation starts only when Utilities.checkWIFI passes. Otherwise a message asks for
			// a connection and nothing is saved.
			if (Utilities.checkWIFI(this))
				FieldValidater();
			else
				Utilities.showMessage(this,
						getString(R.string.active_internet_connection));
			break;
		case R.id.whole_relative:
			// Tapping an empty layout area hides the soft keyboard, using that view's window
			// token.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(whole_relative.getWindowToken(), 0);
			break;
		case R.id.main_relative_info:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(main_relative_info.getWindowToken(), 0);
			break;
		case R.id.back_button:

			// Preferences are written before finish so the entries come back on the next visit.
			saveStep2Preferences();
			finish();

			break;
		case R.id.mainrelative_layout:

			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					mainrelative_layout.getWindowToken(), 0);
			break;

		case R.id.insurer_ques:
			Utilities.showMessage(this, HelpText.Current_Insurer);
			break;
		case R.id.insurer_btn:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					mainrelative_layout.getWindowToken(), 0);
			// The keyboard is hidden first, then the popup opens below the field, shifted five
			// pixels left.
			insurerProviderWindow.showAsDropDown(v, -5, 0);
			break;
		case R.id.otherinsurer_ques:
			Utilities.showMessage(this, HelpText.Other_Current_Insurer);
			break;
		case R.id.otherInsurerTel_ques:
			Utilities.showMessage(this, HelpText.other_ins_tel);
			break;
		case R.id.insurance_policy_ques:
			Utilities.showMessage(this, HelpText.Insurance_Policy_Number);
			break;
		case R.id.otherins_policy_ques:
			Utilities.showMessage(this, HelpText.Insurance_Policy_Number);
			break;
		case R.id.insRenewalDate_button:
			showDatePicker();
			break;
		case R.id.ins_renewaldate_ques:
			Utilities.showMessage(this, HelpText.Insurance_Renewal_Date);
			break;
		case R.id.breakdown_service_ques:
			Utilities.showMessage(this, HelpText.Breakdown_Service_Provider);
			break;
		case R.id.breakdownProvider_btn:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					mainrelative_layout.getWindowToken(), 0);
			breakdownProviderWindow.showAsDropDown(v, -5, 0);
			break;
		case R.id.otherbreakdown_ques:
			Utilities.showMessage(this, HelpText.Other_Breakdown_Service_Provider);
			break;
		case R.id.otherBreakTel_ques:
			Utilities.showMessage(this, HelpText.other_break_tel);
			break;
		case R.id.breakdown_membershipno_ques:
			Utilities.showMessage(this, HelpText.breakdown_memerbership_number_mess);
			break;
		case R.id.breakdownRenewalDate_button:
			showDatePickerbreak();
			break;
		case R.id.breakdown_service_date_ques:
			Utilities.showMessage(this, HelpText.Breakdown_Service_Renewal_Date);
			break;
		case R.id.dd_break_button:
			showDatePickerbreak();
			break;
		case R.id.mm_break_button:
			showDatePickerbreak();
			break;
		case R.id.yy_break_button:
			showDatePickerbreak();
			break;
		case R.id.rbIndividualBreakdownType:
			// The radio buttons write "I" or "V" straight into the bean. onSaveInstanceState
			// carries that value through recreation.
			vehicleDataBean.setBreakdownType("I");
			break;
		case R.id.rbVahicleBreakdownType:
			vehicleDataBean.setBreakdownType("V");
			break;

		case R.id.browse_ques:
			Utilities.showMessage(this, HelpText.Upload_Picture);
			break;
		}
	}

	/**
	 * This method is used to do the validation for all mandatory fields
	 */
	@SuppressLint("DefaultLocale")
	private void FieldValidater() {
		// getFieldsValue runs first so the bean holds the current text. A listed insurer, or no
		// insurer at all, goes straight to checkBreakdown. With "Other" the checks run in this
		// order: name empty, name already in insurerList ignoring case, telephone empty. The first
		// failing check shows its message. insurerList also holds the placeholder and "Other", so
		// typing "other" as the name is rejected as already existing.
		getFieldsValue();
		if (insurer_check) {
			checkBreakdown();
		} else if (other_check_insurer) {
			if (vehicleDataBean.getInsurerOtherName().equals("")) {
				Utilities
						.showMessage(
								this,
								getString(R.string.veh_enter_ins_company_validation));
			} else if (listContainsIgnoreCase(insurerList,
					vehicleDataBean.getInsurerOtherName())) {
				Utilities.showMessage(this,
						getString(R.string.veh_ins_company_already_exist));
			} else if (vehicleDataBean.getInsurerOtherNameTel().equals("")) {
				Utilities.showMessage(this,
						getString(R.string.veh_ins_company_telNo_validation));
			} else {
				checkBreakdown();
			}
		} else {
			checkBreakdown();
		}

	}

	/**
	 * This method is used to do the validation for all mandatory fields
	 */
	@SuppressLint("DefaultLocale")
	private void checkBreakdown() {
		// Mirrors the insurer checks, except that the telephone is checked before the duplicate
		// name. Every passing path ends in saveRegistrationValuesToServer.
		if (breakdown_check) {
			saveRegistrationValuesToServer();
		} else if (other_check_break) {
			if (vehicleDataBean.getBreakDownServiceProviderOther().equals("")) {
				Utilities
						.showMessage(
								this,
								getString(R.string.veh_select_breakdown_provider_validation));
			} else if (vehicleDataBean.getBreakDownServiceProviderOtherTel()
					.equals("")) {
				Utilities
						.showMessage(
								this,
								getString(R.string.veh_select_breakdown_telNo_validation));
			}

			else if (listContainsIgnoreCase(breakDownList,
					vehicleDataBean.getBreakDownServiceProviderOther())) {

				Utilities
						.showMessage(
								this,
								getString(R.string.veh_breakdown_company_already_exist));
			} else {
				saveRegistrationValuesToServer();
			}
		} else {
			saveRegistrationValuesToServer();
		}

	}

	/**
	 * Scans the list in order with equalsIgnoreCase and returns true at the first match. An empty
	 * list gives false.
	 */
	private boolean listContainsIgnoreCase(ArrayList<String> list, String name) {
		for (String item : list) {
			if (item.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * This method is used to get the values from all mandatory fields
	 */
	private void getFieldsValue() {
		// Copies the widget text into the bean. The other-provider names and the policy number are
		// trimmed; the provider field texts, the telephones and the membership number are stored
		// exactly as typed.
		String currentInsurer_str = insurerProvider_btn.getText().toString();
		String otherInsurer_str = otherInsurerName_editText.getText()
				.toString().trim();

		String otherInsurerTel_str = otherInsurerTel_editText.getText()
				.toString();

		String insPolicyNo_str = insurancePolicyNo_editText.getText()
				.toString().trim();

		String breakdownProvider_str = breakdownProvider_btn.getText()
				.toString();
		String otherBreakdown_str = otherBreakName_editText.getText()
				.toString().trim();

		String otherBreakdownTel_str = otherBreakTel_editText.getText()
				.toString();

		String breakdownNo_str = breakdownNo_editText.getText().toString();

		vehicleDataBean.setInsurer(currentInsurer_str);
		vehicleDataBean.setInsurerOtherName(otherInsurer_str);
		vehicleDataBean.setInsurerOtherNameTel(otherInsurerTel_str);
		vehicleDataBean.setInsurerPolicyNumber(insPolicyNo_str);
		vehicleDataBean.setBreakDownServiceProvider(breakdownProvider_str);
		vehicleDataBean.setBreakDownServiceProviderOther(otherBreakdown_str);
		vehicleDataBean.setBreakDownServiceProviderOtherTel(otherBreakdownTel_str);
		vehicleDataBean.setBreakDownMemberShip(breakdownNo_str);

		String primeryUser = "";

		// The policy-holder checkbox is stored as "1" when checked and "0" otherwise;
		// getStep2Preferences checks the box only for "1".
		if (cbox_policy_holder.isChecked())
			primeryUser = "1";
		else
			primeryUser = "0";
		vehicleDataBean.setPrimeryUser(primeryUser);

	}

	/**
	 * This method is used to save the values to server
	 */

	private void saveRegistrationValuesToServer() {

		// The bean goes into the payload under LINKING_VEHICLE, and its vehicle ID under
		// LINKED_ID.
		bundle.putParcelable("LINKING_VEHICLE", vehicleDataBean);
		bundle.putString("LINKED_ID", vehicleDataBean.getVehicleID());

		Utilities.showDLog(TAG, "VEHICLE_REGISTRATION_IMAGE: " + filePath);
		// A null path becomes an empty string, so the task always receives a string under
		// VEHICLE_REGISTRATION_IMAGE.
		if (filePath == null)
			filePath = "";

		bundle.putString("VEHICLE_REGISTRATION_IMAGE", filePath);

		String deviceInfoId = pref.readString(this, "device_info_id", "");
		bundle.putString("DEVICE_INFO_ID", deviceInfoId);

		// Runs asynchronously. Its result comes back through vehicleRegistrationResult on this
		// activity.
		vehRegTask = new VehicleRegistrationTask(this, this, bundle);
		vehRegTask.execute();

	}

	/**
	 * This method is used to show the progress dailog
	 */
	@Override
	public void showProgress() {
		// Any exception from showing the dialog is swallowed, so a failure here only means no
		// progress indicator appears.
		try {
			ProgressUtility.showProgress(this, "Please wait....");
		} catch (Exception e) {
		}

	}

	/**
	 * This method is used to set up the provider popups when the window focus
	 * changes
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Each focus change builds new adapters from the current lists and rewires both popups
		// through vehicleUtils2.
		super.onWindowFocusChanged(hasFocus);

		insurer_adapter = new VehicleInsuranceAdapter(this,
				android.R.layout.simple_list_item_1, insurerList);
		vehicleUtils2.InsurerProviderPopup(insurer_adapter, insurerProvider_btn,
				insurerProviderWindow, vehicleDataBean, insurerList);

		breakdown_adapter = new VehicleBreakdownAdapter(this,
				android.R.layout.simple_list_item_1, breakDownList);
		vehicleUtils2.brakdownProviderPopup(breakdown_adapter,
				breakdownProvider_btn, breakdownProviderWindow,
				vehicleDataBean, breakDownList);
	}

	@Override
	public void breakdownInsurerResult(
			ArrayList<BreakdownBean> breakdownResult,
			ArrayList<InsurerBean> insurerResult) {

		// Stored in the static fields so that later instances and setUpLayout can reuse them.
		VehicleRegistrationActivity2.breakdownResult = breakdownResult;
		VehicleRegistrationActivity2.insurerResult = insurerResult;

		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();

		// Example: with insurers A and B the list becomes "Select Insurer", A, B, "Other". B sits
		// at index 2 and maps back to insurerResult index 1.
		insurerList = new ArrayList<String>();
		insurerList.add("Select Insurer");
		if (insurerResult.size() > 0) {
			for (int i = 0; i < insurerResult.size(); i++)
				insurerList.add(insurerResult.get(i).getInsurerName());
		}

		insurerList.add("Other");

		insurer_adapter = new VehicleInsuranceAdapter(this,
				android.R.layout.simple_list_item_1, insurerList);
		vehicleUtils2.InsurerProviderPopup(insurer_adapter, insurerProvider_btn,
				insurerProviderWindow, vehicleDataBean, insurerList);

		breakDownList = new ArrayList<String>();
		breakDownList.add("Select breakdown service provider");
		if (breakdownResult.size() > 0) {

			for (int i = 0; i < breakdownResult.size(); i++)
				breakDownList.add(breakdownResult.get(i).getCompanyName());

		}
		breakDownList.add("Other");
		breakdown_adapter = new VehicleBreakdownAdapter(this,
				android.R.layout.simple_list_item_1, breakDownList);
		vehicleUtils2.brakdownProviderPopup(breakdown_adapter,
				breakdownProvider_btn, breakdownProviderWindow,
				vehicleDataBean, breakDownList);
		// Called last because it looks up the restored selections in the lists built above.
		getStep2Preferences();
	}

	@Override
	public void vehicleRegistrationResult(ArrayList<VehRegBean> vehRegBeanList) {
		// Exceptions while dismissing the progress dialog are ignored so the result is still
		// handled.
		try {
			if (ProgressUtility.isShowingProgress())
				ProgressUtility.dismissProgress();
		} catch (Exception e) {
		}
		// Only the first bean is read. An empty list leaves the screen unchanged and shows no
		// message.
		if (vehRegBeanList.size() > 0) {
			String outputCode = vehRegBeanList.get(0).getOutputCode();
			String outpuDescp = vehRegBeanList.get(0).getOutputDescription();
			String vehicleId = vehRegBeanList.get(0).getVehicleID();
			Utilities.showDLog("outputCode", outputCode);
			try {
				showMessage(outputCode, outpuDescp, vehicleId);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private void showMessage(final String outputCode, String msg,
			final String vehicleId) {
		// Output codes "1" and "4" replace the server description with local strings. Any other
		// code shows the description as received.
		if (outputCode.equals("1")) {
			msg = getResources().getString(
					R.string.veh_registration_success_msg);
		} else if (outputCode.equals("4")) {
			msg = getResources().getString(R.string.veh_already_registered_msg);
		}
		Utilities.showDLog("showMessage", msg);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("drivermatics");
		alert.setMessage(msg);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Only code "1" acts on OK. The four static flags are cleared so the next
				// registration starts with nothing selected. The preference way_to_reg then picks
				// the next screen: 1 opens VehicleListActivity, 2 opens EditVehicleListActivity,
				// and any other value opens MainMenuActivity. FLAG_ACTIVITY_CLEAR_TOP removes
				// activities above an existing instance of the target, and finish closes this one.
				if (outputCode.equals("1")) {
					other_check_insurer = false;
					other_check_break = false;
					insurer_check = false;
					breakdown_check = false;
					int selection = pref.readInteger(
							VehicleRegistrationActivity2.this, "way_to_reg", 1);
					if (selection == 1) {
						Intent intent = new Intent(
								VehicleRegistrationActivity2.this,
								VehicleListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else if (selection == 2) {
						Intent intent = new Intent(
								VehicleRegistrationActivity2.this,
								EditVehicleListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(
								VehicleRegistrationActivity2.this,
								MainMenuActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}

			}
		});

		alert.show();
	}

	/**
	 * This method is used to display the datepickerdialog
	 */
	private void showDatePicker() {

		// Opens the insurer date picker at today's date when no day is shown. Otherwise it splits
		// the bean's renewal date on "-" as month, day, year and subtracts one from the month,
		// because DatePickerDialog counts months from zero; a month token "03" opens on index 2.
		int mYear, mMonth, mDay;
		dateAlrtValidation = false;
		if (dd_button.getText().toString().equals("")) {
			Calendar cal = Calendar.getInstance();
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			mDay = cal.get(Calendar.DATE);
		}

		else {
			StringTokenizer st = new StringTokenizer(
					vehicleDataBean.getInsurerRenewalDate(), "-");

			mMonth = Integer.parseInt(st.nextToken()) - 1;
			mDay = Integer.parseInt(st.nextToken());
			mYear = Integer.parseInt(st.nextToken());
		}
		DatePickerDialog datePicker = new DatePickerDialog(this,
				R.style.AlertDialogTheme, dateSetListener, mYear, mMonth, mDay);

		datePicker.show();
	}

	/**
	 * This method is used to display the datepickerdialog
	 */
	private void showDatePickerbreak() {
		// Works like the insurer picker, but the stored date may use "/" or "-" as its separator.
		// If it contains neither, the initial values declared here are kept.
		dateAlrtValidation = false;
		int mYear = 2014, mMonth = 1, mDay = 1;
		if (dd_break_button.getText().toString().equals("")) {
			Calendar cal = Calendar.getInstance();
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			mDay = cal.get(Calendar.DATE);
		}

		else {
			StringTokenizer st = null;
			if (vehicleDataBean.getBreakDownRenewalDate().contains("/")) {
				st = new StringTokenizer(
						vehicleDataBean.getBreakDownRenewalDate(), "/");
			} else if (vehicleDataBean.getBreakDownRenewalDate().contains("-")) {
				st = new StringTokenizer(
						vehicleDataBean.getBreakDownRenewalDate(), "-");
			}
			if (st != null) {
				mMonth = Integer.parseInt(st.nextToken()) - 1;
				mDay = Integer.parseInt(st.nextToken());
				mYear = Integer.parseInt(st.nextToken());
			}

		}
		DatePickerDialog datePicker = new DatePickerDialog(this,
				R.style.AlertDialogTheme, dateSetListenerbreak, mYear, mMonth,
				mDay);
		datePicker.show();
	}

	/**
	 * This method is used to get values from the datepickerdialog
	 */

	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Serves the insurer date buttons. isDateValid belongs to this listener and is recomputed
		// on every pick.
		private boolean isDateValid = false;

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int monthOfYear, int dayOfMonth) {
			System.out.println("Current Date:-------------- " + selectedYear
					+ "--" + monthOfYear + "--" + dayOfMonth);
			// The picker's zero-based month is made one-based before validation and display.
			monthOfYear = monthOfYear + 1;
			String txt = dayOfMonth + "";
			String mm = monthOfYear + "";
			// CheckValidAgeUtil.getValidDate decides whether the date is accepted. A rejected date
			// leaves the buttons and the bean unchanged.
			isDateValid = CheckValidAgeUtil.getValidDate(selectedYear,
					monthOfYear, dayOfMonth);
			if (isDateValid) {
				// Day and month are padded to two digits, so day 5 and month 1 give "05" and "01".
				// The stored string then reads "01-05-" followed by the year, which matches the
				// way showDatePicker and getStep2Preferences split it.
				if (dayOfMonth < 10) {
					txt = "0" + dayOfMonth;
				}
				if (monthOfYear < 10) {
					mm = "0" + monthOfYear;
				}
				dd_button.setText(txt);
				mm_button.setText(mm);
				yy_button.setText((selectedYear) + "");
				String insRenewalDate_str = mm + "-" + txt + "-" + selectedYear;

				vehicleDataBean.setInsurerRenewalDate(insRenewalDate_str);
			} else {
				// The alert appears at most once per opened dialog, because showDatePicker clears
				// dateAlrtValidation.
				if (!dateAlrtValidation) {
					dateAlrtValidation = true;
					Utilities.showMessage(VehicleRegistrationActivity2.this,
							getString(R.string.veh_past_date_validation));
				}
			}
		}
	};
	/**
	 * This method is used to get values from the datepickerdialog
	 */
	DatePickerDialog.OnDateSetListener dateSetListenerbreak = new DatePickerDialog.OnDateSetListener() {
		private boolean isDateValid = false;

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Uses the same conversion as the insurer listener; the result is stored as the
			// breakdown renewal date in month-day-year order.
			monthOfYear = monthOfYear + 1;
			String txt = dayOfMonth + "";
			String mm = monthOfYear + "";
			isDateValid = CheckValidAgeUtil.getValidDate(year, monthOfYear,
					dayOfMonth);
			if (isDateValid) {
				if (dayOfMonth < 10) {
					txt = "0" + dayOfMonth;
				}
				if (monthOfYear < 10) {
					mm = "0" + monthOfYear;
				}
				dd_break_button.setText(txt);
				mm_break_button.setText(mm);
				yy_break_button.setText((year) + "");
				String breakdownRenewalDate_str = mm + "-" + txt + "-" + year;

				vehicleDataBean.setBreakDownRenewalDate(breakdownRenewalDate_str);
			} else {
				// dateAlrtValidation is reset each time showDatePickerbreak opens, so an invalid
				// pick alerts once per dialog.
				if (!dateAlrtValidation) {
					dateAlrtValidation = true;
					Utilities.showMessage(VehicleRegistrationActivity2.this,
							getString(R.string.veh_past_date_validation));
				}
			}
		}
	};

	/**
	 * This method is used to store the inserted values into preferences
	 */
	private void saveStep2Preferences() {
		// getFieldsValue runs first so the saved values match the screen. getStep2Preferences
		// reads the keys written here. Provider names come from the field text, so "Other" and the
		// placeholder are stored as shown. The image key is always written as empty.
		pref = new PreferenceHandler();
		pref.getPreferences(this);
		getFieldsValue();

		pref.writeString(this, "insurer_name", insurerProvider_btn.getText()
				.toString());

		pref.writeString(this, "current_insurer_other",
				vehicleDataBean.getInsurerOtherName());

		pref.writeString(this, "current_insurer_other_tel",
				vehicleDataBean.getInsurerOtherNameTel());

		pref.writeString(this, "policy_number",
				vehicleDataBean.getInsurerPolicyNumber());

		pref.writeString(this, "insurance_new_date",
				vehicleDataBean.getInsurerRenewalDate());

		pref.writeString(this, "breakdown_name", breakdownProvider_btn
				.getText().toString());

		pref.writeString(this, "service_provider_others",
				vehicleDataBean.getBreakDownServiceProviderOther());

		pref.writeString(this, "service_provider_others_tel",
				vehicleDataBean.getBreakDownServiceProviderOtherTel());

		pref.writeString(this, "membership_number",
				vehicleDataBean.getBreakDownMemberShip());

		pref.writeString(this, "breakdown_service_date",
				vehicleDataBean.getBreakDownRenewalDate());

		pref.writeString(this, "image", "");

		pref.writeString(this, "primery_user", vehicleDataBean.getPrimeryUser());
	}

	/**
	 * This method is used to retrieve inserted into preferences
	 */
	private void getStep2Preferences() {
		// Restores the screen from preferences once the provider lists exist. An empty stored name
		// falls back to the placeholder.
		String currentInsurence = pref.readString(this, "insurer_name", "");
		String otherInsurance = pref.readString(this,
				"current_insurer_other", "");
		String otherInsuranceTel = pref.readString(this,
				"current_insurer_other_tel", "");

		Utilities.showDLog("getStep2Preferences::", "insuranceSelection=="
				+ currentInsurence);
		if (currentInsurence.equals(""))
			currentInsurence = "Select Insurer";
		insurerProvider_btn.setText(currentInsurence);

		String currentInsurerId_str = "";

		String insurer_str = insurerProvider_btn.getText().toString();
		Utilities.showDLog("getStep2Preferences::", "INSURER_ID: "
				+ insurer_str);

		// When "Other" is selected now, or was selected before recreation, this shows the
		// other-insurer fields and fills them from preferences. It enables the inputs with mode 2
		// and makes the validator check the name and telephone.
		if (insurer_str.equals("Other")
				|| insuranceSelectionAfterRotation.equals("Other")) {
			other_check_insurer = true;
			insurer_check = false;
			othercurrent_insurerr.setVisibility(View.VISIBLE);
			otherInsurerTel_relativeLayout.setVisibility(View.VISIBLE);
			otherInsurerName_editText.setText(otherInsurance);
			otherInsurerTel_editText.setText(otherInsuranceTel);
			setFieldsBackground(2);
			insurerProvider_btn.setText("Other");

		} else if (insurer_str.equals("Select Insurer")) {
			insurer_check = false;
			other_check_insurer = false;
			othercurrent_insurerr.setVisibility(View.GONE);
			otherInsurerTel_relativeLayout.setVisibility(View.GONE);
			insurerProvider_btn.setText("Select Insurer");
			setFieldsBackground(0);

		} else if (!insurer_str.equalsIgnoreCase("Select Insurer")) {
			// A listed insurer sets insurer_check. Its ID is looked up at indexOf minus one. A
			// name missing from the list gives index -2; the exception is printed and the bean
			// keeps its old insurer ID.
			insurer_check = true;
			other_check_insurer = false;
			othercurrent_insurerr.setVisibility(View.GONE);
			otherInsurerTel_relativeLayout.setVisibility(View.GONE);
			try {
				currentInsurerId_str = insurerResult
						.get(insurerList.indexOf(currentInsurence) - 1)
						.getInsurerID();
				vehicleDataBean.setInsurerID(currentInsurerId_str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Utilities.showDLog(TAG, "INSURER_ID: " + currentInsurerId_str);
			setFieldsBackground(2);
		}

		// Repeated after the branches so that a linked vehicle with a policy number stays locked
		// even when mode 2 has just re-enabled the fields.
		if (selectedLinkedVehicle != null
				&& !selectedLinkedVehicle.getInsurerPolicyNumber().equals("")) {
			setFieldsBackground(1);
		}

		String policy_number = pref.readString(this, "policy_number", "");
		Utilities.showDLog("getStep2Preferences::", "policy_number=="
				+ policy_number);
		insurancePolicyNo_editText.setText(policy_number);

		String new_date = pref.readString(this, "insurance_new_date", "");
		// Stored dates are in month-day-year order. Each part goes to its button, and the bean
		// gets the same string back. A value without "-" leaves the buttons as they are.
		if (new_date.contains("-")) {
			StringTokenizer st1 = new StringTokenizer(new_date, "-");
			String month = st1.nextToken();
			String day = st1.nextToken();
			String year = st1.nextToken();
			dd_button.setText(day);
			mm_button.setText(month);
			yy_button.setText(year);
			String insRenewalDate_str = month + "-" + day + "-" + year;
			vehicleDataBean.setInsurerRenewalDate(insRenewalDate_str);
		}

		String currentBreakdownProvider = pref.readString(this,
				"breakdown_name", "");
		String otherServiceProvider = pref.readString(this,
				"service_provider_others", "");
		String otherServiceProviderTel = pref.readString(this,
				"service_provider_others_tel", "");

		Utilities.showDLog("getStep2Preferences::", "service_provider_selection=="
				+ currentBreakdownProvider);
		if (currentBreakdownProvider.equals(""))
			currentBreakdownProvider = "Select breakdown service provider";
		breakdownProvider_btn.setText(currentBreakdownProvider);

		String breakProvider_str = breakdownProvider_btn.getText().toString();
		// Mirrors the insurer restore, using mode 3 to enable and mode 4 to disable the breakdown
		// inputs.
		if (breakProvider_str.equals("Other")
				|| breakdownSelectionAfterRotation.equals("Other")) {
			other_check_break = true;
			other_breakdownserviceprovider_layout.setVisibility(View.VISIBLE);
			otherBreakTel_relativeLayout.setVisibility(View.VISIBLE);
			otherBreakName_editText.setText(otherServiceProvider);
			otherBreakTel_editText.setText(otherServiceProviderTel);
			breakdownProvider_btn.setText("Other");
			setFieldsBackground(3);
		} else if (breakProvider_str.equals("Select breakdown service provider")) {
			breakdown_check = false;
			other_check_break = false;
			other_breakdownserviceprovider_layout.setVisibility(View.GONE);
			otherBreakTel_relativeLayout.setVisibility(View.GONE);
			breakdownProvider_btn.setText("Select breakdown service provider");
			setFieldsBackground(4);
		} else if (!breakProvider_str
				.equals("Select breakdown service provider")) {
			other_check_break = false;
			other_breakdownserviceprovider_layout.setVisibility(View.GONE);
			otherBreakTel_relativeLayout.setVisibility(View.GONE);
			try {
				// Uses the same index shift as the insurers: the placeholder at index 0 puts list
				// entry i at breakdownResult index i - 1.
				String breakdownProviderId = breakdownResult.get(
						breakDownList.indexOf(currentBreakdownProvider) - 1)
						.getBreakdownID();
				vehicleDataBean.setBreakdownID(breakdownProviderId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			setFieldsBackground(3);
			breakdownProvider_btn.setText(breakProvider_str);
		}

		String membership_no = pref.readString(this, "membership_number", "");
		Utilities.showDLog("getStep2Preferences::", "membership_no=="
				+ membership_no);
		breakdownNo_editText.setText(membership_no);

		String service_date = pref.readString(this, "breakdown_service_date",
				"");
		if (service_date.contains("-")) {
			StringTokenizer st2 = new StringTokenizer(service_date, "-");
			String month = st2.nextToken();
			String day = st2.nextToken();
			String year = st2.nextToken();
			dd_break_button.setText(day);
			mm_break_button.setText(month);
			yy_break_button.setText(year);
			String breakdownRenewalDate_str = month + "-" + day + "-" + year;
			vehicleDataBean.setBreakDownRenewalDate(breakdownRenewalDate_str);
		}

		// Only "1" checks the box. setChecked triggers onCheckedChanged whenever the state
		// actually changes.
		String primeryUser = pref.readString(this, "primery_user", "");
		vehicleDataBean.setPrimeryUser(primeryUser);
		if (primeryUser.equals("1"))
			cbox_policy_holder.setChecked(true);
		else
			cbox_policy_holder.setChecked(false);

	}

	/**
	 * This method is used to enable the insurer fields when the insurer field
	 * is touched, unless the linked vehicle already has a policy number
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_DOWN in the insurer field, it disables that field for a linked vehicle that
		// has a policy number; otherwise it enables the insurer inputs. Returning false lets the
		// click still reach onClickListener, which opens the popup. The breakdown case does
		// nothing.
		switch (v.getId()) {

		case R.id.insurer_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (selectedLinkedVehicle != null
						&& !selectedLinkedVehicle.getInsurerPolicyNumber()
								.equals("")) {
					insurerProvider_btn.setEnabled(false);
				} else {
					cbox_policy_holder.setEnabled(true);

					insurancePolicyNo_editText.setEnabled(true);

					otherInsurerTel_editText.setEnabled(true);

					insRenewalDate_button.setEnabled(true);

					otherInsurerName_editText.setEnabled(true);

					dd_button.setEnabled(true);

					mm_button.setEnabled(true);

					yy_button.setEnabled(true);
				}
			}
			break;

		case R.id.breakdownProvider_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			}
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * This method is used to enable or disable the insurer and breakdown fields
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setFieldsBackground(int check) {

		// check selects a mode. Mode 0 disables the insurer inputs, and mode 1 also disables the
		// insurer field and the policy-holder checkbox. Mode 2 enables the insurer inputs; mode 3
		// enables and mode 4 disables the breakdown inputs. Disabled views get alpha 0.6 and
		// enabled ones alpha 1. Any other value changes nothing.
		if (check == 0) {

			insurancePolicyNo_editText.setEnabled(false);
			insurancePolicyNo_editText.setAlpha(.6f);

			otherInsurerTel_editText.setEnabled(false);
			otherInsurerTel_editText.setAlpha(.6f);

			insRenewalDate_button.setEnabled(false);
			insRenewalDate_button.setAlpha(.6f);

			otherInsurerName_editText.setEnabled(false);
			otherInsurerName_editText.setAlpha(.6f);

			dd_button.setEnabled(false);
			dd_button.setAlpha(.6f);

			mm_button.setEnabled(false);
			mm_button.setAlpha(.6f);

			yy_button.setEnabled(false);
			yy_button.setAlpha(.6f);

		} else if (check == 1) {
			insurerProvider_btn.setEnabled(false);
			insurerProvider_btn.setAlpha(.6f);

			insurancePolicyNo_editText.setEnabled(false);
			insurancePolicyNo_editText.setAlpha(.6f);

			otherInsurerTel_editText.setEnabled(false);
			otherInsurerTel_editText.setAlpha(.6f);

			insRenewalDate_button.setEnabled(false);
			insRenewalDate_button.setAlpha(.6f);

			otherInsurerName_editText.setEnabled(false);
			otherInsurerName_editText.setAlpha(.6f);

			dd_button.setEnabled(false);
			dd_button.setAlpha(.6f);

			mm_button.setEnabled(false);
			mm_button.setAlpha(.6f);

			yy_button.setEnabled(false);
			yy_button.setAlpha(.6f);

			cbox_policy_holder.setEnabled(false);
		}

		else if (check == 2) {

			insurerProvider_btn.setEnabled(true);
			insurerProvider_btn.setAlpha(1f);

			insurancePolicyNo_editText.setEnabled(true);
			insurancePolicyNo_editText.setAlpha(1f);

			otherInsurerTel_editText.setEnabled(true);
			otherInsurerTel_editText.setAlpha(1f);

			insRenewalDate_button.setEnabled(true);
			insRenewalDate_button.setAlpha(1f);

			otherInsurerName_editText.setEnabled(true);
			otherInsurerName_editText.setAlpha(1f);

			dd_button.setEnabled(true);
			dd_button.setAlpha(1f);

			mm_button.setEnabled(true);
			mm_button.setAlpha(1f);

			yy_button.setEnabled(true);
			yy_button.setAlpha(1f);

		} else if (check == 3) {
			breakdownNo_editText.setEnabled(true);
			breakdownNo_editText.setAlpha(1f);

			otherBreakTel_editText.setEnabled(true);
			otherBreakTel_editText.setAlpha(1f);

			otherBreakName_editText.setEnabled(true);
			otherBreakName_editText.setAlpha(1f);

			breakdownRenewalDate_button.setEnabled(true);
			breakdownRenewalDate_button.setAlpha(1f);

			dd_break_button.setEnabled(true);
			dd_break_button.setAlpha(1f);

			mm_break_button.setEnabled(true);
			mm_break_button.setAlpha(1f);

			yy_break_button.setEnabled(true);
			yy_break_button.setAlpha(1f);

		}

		else if (check == 4) {

			breakdownNo_editText.setEnabled(false);
			breakdownNo_editText.setAlpha(.6f);

			otherBreakTel_editText.setEnabled(false);
			otherBreakTel_editText.setAlpha(.6f);

			otherBreakName_editText.setEnabled(false);
			otherBreakName_editText.setAlpha(.6f);

			breakdownRenewalDate_button.setEnabled(false);
			breakdownRenewalDate_button.setAlpha(.6f);

			dd_break_button.setEnabled(false);
			dd_break_button.setAlpha(.6f);

			mm_break_button.setEnabled(false);
			mm_break_button.setAlpha(.6f);

			yy_break_button.setEnabled(false);
			yy_break_button.setAlpha(.6f);

		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// A check is refused with a toast while the bean has no insurer renewal date; otherwise
		// the breakdown type group is shown. Unchecking hides the group with INVISIBLE, so it
		// keeps its space in the layout.
		if (isChecked) {
			if (vehicleDataBean.getInsurerRenewalDate().equals("")) {
				Utilities.showSmallToast(this, "Please select insurer.");
				cbox_policy_holder.setChecked(false);
			} else {
				cbox_policy_holder.setChecked(isChecked);
				breakdownTypeParent.setVisibility(RelativeLayout.VISIBLE);
			}
		} else {
			cbox_policy_holder.setChecked(false);
			breakdownTypeParent.setVisibility(RelativeLayout.INVISIBLE);
		}
	}
}
