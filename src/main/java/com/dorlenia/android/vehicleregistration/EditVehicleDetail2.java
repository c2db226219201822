/*
 * Android screen for the second step of editing a vehicle profile: the insurer, the breakdown
 * provider, policy and membership numbers, both renewal dates, the policy-holder flag and the
 * breakdown type. onCreate loads the vehicle bean from saved state or intent extras and checks
 * that the vehicle still has a row in the local database. It then overlays values saved in
 * preferences and builds the form. Provider lists come from a server task or from cached static
 * lists, and edit rights follow the static editMode and allFieldEditPermission held by
 * EditVehicleDetail1, which the status-check callbacks can change. Submit copies the views into
 * the bean, validates, and sends it with UpdateVehicleProfileTask. Leaving the screen writes the
 * fields to preferences so the step can be restored.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.dorlenia.android.baseadapters.VehicleBreakdownAdapter;
import com.dorlenia.android.baseadapters.VehicleInsuranceAdapter;
import com.dorlenia.android.beans.BreakdownBean;
import com.dorlenia.android.beans.InsurerBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.BreakdownInsurerListener;
import com.dorlenia.android.listeners.EditVehicleDetailStatusListener;
import com.dorlenia.android.listeners.InsuranceEditCheckListener;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.BreakdownInsuranceCompanyTask;
import com.dorlenia.android.tasks.EditVehicleDetailStatusTask;
import com.dorlenia.android.tasks.InsuranceEditingCheckTask;
import com.dorlenia.android.tasks.UpdateVehicleProfileTask;
import com.dorlenia.android.utils.CheckValidAgeUtil;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.HelpText;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Listens for its own clicks and checkbox changes and receives results from four background tasks:
 * provider lists, profile update, edit status and insurance edit check. Each task callback first
 * dismisses the shared progress dialog that showProgress opened.
 */
@SuppressLint("DefaultLocale")
public class EditVehicleDetail2 extends Activity implements View.OnClickListener, BreakdownInsurerListener, VehicleUpdateListener, DefaultSettings, EditVehicleDetailStatusListener, InsuranceEditCheckListener, CompoundButton.OnCheckedChangeListener
{

	/**
	 * Static, so it is shared by every instance. showDatePicker and showDatePickerbreak clear it
	 * on each opening, so at most one rejected-date message appears per dialog.
	 */
	public static boolean dateAlrtValidation;
	String TAG				= "EditVehicleDetail2";
	@InjectView(R.id.whole_relative)
	RelativeLayout whole_relative;

	@InjectView(R.id.main_relative_info)
	RelativeLayout main_relative_info;

	@InjectView(R.id.textView2_top_header)
	TextView topHeaderTextView;

	@InjectView(R.id.background_image_vehicleReg2)
	ImageView background_image;

	@InjectView(R.id.mainrelative_layout)
	RelativeLayout mainrelative_layout;

	/**
	 * Field for choosing current insurer
	 */
	@InjectView(R.id.insurer_btn)
	EditText insurerProvider_EditText;

	@InjectView(R.id.insurer_ques)
	ImageView insurer_ques;
	/**
	 * Shown only while "Other" is the chosen insurer, together with the other-insurer phone row.
	 */
	@InjectView(R.id.step1_relativeLayout_currentinsurerother)
	RelativeLayout othercurrent_insurerr;
	@InjectView(R.id.otherinsurer_ques)
	ImageView otherinsurer_ques;
	@InjectView(R.id.othercurrentinsurer_edittext)
	EditText otherInsurerName_editText;

	@InjectView(R.id.otherInsurerTel_editText)
	EditText otherInsurerTel_editText;

	@InjectView(R.id.otherInsurerTel_ques)
	ImageView otherInsurerTel_ques;

	@InjectView(R.id.otherInsurerTel_relativeLayout)
	RelativeLayout otherInsurerTel_relativeLayout;

	@InjectView(R.id.insurancePolicyNo_editText)
	EditText insurancePolicyNo_editText;
	@InjectView(R.id.insurance_policy_ques)
	ImageView insurance_policy_ques;
	@InjectView(R.id.otherins_policy_ques)
	ImageView otherins_policy_ques;

	@InjectView(R.id.ins_renewaldate_ques)
	ImageView ins_renewaldate_ques;
	/**
	 * The day, month and year buttons only display the insurer renewal date; the date itself is
	 * stored in the bean by dateSetListener. Tapping any of them, or insRenewalDate_button, opens
	 * showDatePicker.
	 */
	@InjectView(R.id.yy_button)
	Button yy_button;
	@InjectView(R.id.dd_button)
	Button dd_button;
	@InjectView(R.id.mm_button)
	Button mm_button;

	@InjectView(R.id.insRenewalDate_button)
	Button insRenewalDate_button;

	@InjectView(R.id.cbox_policy_holder)
	CheckBox cbox_policy_holder;

	@InjectView(R.id.breakdownTypeParent)
	RelativeLayout breakdownTypeParent;

	/**
	 * Field for choosing breakdown provider
	 */
	@InjectView(R.id.breakdownProvider_btn)
	EditText breakdownProvider_EditText;

	@InjectView(R.id.breakdown_service_ques)
	ImageView breakdown_service_ques;

	/**
	 * Shown only while "Other" is the chosen breakdown provider, together with the other-provider
	 * phone row.
	 */
	@InjectView(R.id.step6_relativeLayout)
	RelativeLayout other_breakdownserviceprovider_layout;

	@InjectView(R.id.otherbreakdown_ques)
	ImageView otherbreakdown_ques;

	@InjectView(R.id.otherBreakTel_relativeLayout)
	RelativeLayout otherBreakTel_relativeLayout;

	@InjectView(R.id.otherBreakTel_ques)
	ImageView otherBreakTel_ques;
	@InjectView(R.id.otherBreakTel_editText)
	EditText otherBreakTel_editText;

	@InjectView(R.id.otherBreakName_editText)
	EditText otherBreakName_editText;
	/**
	 * EditText for accept membership number.
	 */
	@InjectView(R.id.breakdownNo_editText)
	EditText breakdownNo_editText;
	@InjectView(R.id.breakdown_membershipno_ques)
	ImageView breakdown_membershipno_ques;

	@InjectView(R.id.breakdownRenewalDate_button)
	Button breakdownRenewalDate_button;

	@InjectView(R.id.breakdown_service_date_ques)
	ImageView breakdown_service_date_ques;

	/**
	 * Display-only parts of the breakdown renewal date; dateSetListenerbreak stores the date
	 * itself in the bean, and tapping any part opens showDatePickerbreak.
	 */
	@InjectView(R.id.dd_break_button)
	Button dd_break_button;
	@InjectView(R.id.mm_break_button)
	Button mm_break_button;
	@InjectView(R.id.yy_break_button)
	Button yy_break_button;

	@InjectView(R.id.browse_image)
	ImageView browse_button;
	@InjectView(R.id.browse_ques)
	ImageView browse_ques;
	@InjectView(R.id.upload_picture)
	ImageView uploadPicture_image;

	@InjectView(R.id.edit_imageView)
	TextView edit_imageView;

	@InjectView(R.id.back_button)
	TextView back_button;
	@InjectView(R.id.submit_button)
	TextView submit_button;

	/**
	 * The radio buttons write "I" or "V" into the bean through onClick; the group has no check
	 * listener of its own.
	 */
	@InjectView(R.id.rbIndividualBreakdownType)
	RadioButton rbIndividualBreakdownType;
	@InjectView(R.id.rbVahicleBreakdownType)
	RadioButton rbVahicleBreakdownType;
	@InjectView(R.id.rgBreakdowntype)
	RadioGroup rgBreakdowntype;

	@InjectView(R.id.cbBreakdownMsg)
	CheckBox cbBreakdownMsg;

	@InjectView(R.id.rlBreakdownMsgParent)
	RelativeLayout rlBreakdownMsgParent;

	/**
	 * Holds the intent extras. startActivity puts the edited bean into it and passes it to the
	 * update task.
	 */
	Bundle bundle;

	InputMethodManager inputManager;
	/**
	 * Created empty in onCreate. vehicleUtils2 fills them in onWindowFocusChanged and
	 * breakdownInsurerResult, and onClick shows them as drop-downs under the provider fields.
	 */
	public PopupWindow insurerProviderWindow, breakdownProviderWindow;
	VehicleInsuranceAdapter insurer_adapter;
	VehicleBreakdownAdapter breakdown_adapter;
	AlertDialog alertDialog = null;
	/**
	 * Names shown in the two popups. breakdownInsurerResult rebuilds each as placeholder first,
	 * server names next and "Other" last. The validators also check a typed "other" name against
	 * these lists, placeholder and "Other" included.
	 */
	ArrayList<String> insurerList = new ArrayList<String>(), breakDownList = new ArrayList<String>();
	protected File photoFile;
	protected File outputFile;
	private PreferenceHandler pref;
	private VehicleUtils2 vehicleUtils2;
	private Bitmap yourSelectedImageBitmap;
	int code = 1, cabStopId=1;
	int ins_spin_count, break_spin_count;
	/**
	 * checkBreakdown reads these to choose a path: breakdown_check submits directly, and
	 * other_check_break validates the typed "Other" provider first. Being static, they outlive the
	 * instance; the code here only ever sets them to false.
	 */
	public static boolean breakdown_check, other_check_break;
	/**
	 * Static, so a later instance or a recreated screen can reuse the last server lists without
	 * calling the server again; they are also written to the saved instance state.
	 */
	static ArrayList<BreakdownBean> breakdownResult;
	static ArrayList<InsurerBean> insurerResult;
	/**
	 * Insurer counterparts of the breakdown flags: insurer_check skips insurer validation, and
	 * other_check_insurer validates the typed "Other" insurer.
	 */
	public static boolean other_check_insurer, insurer_check;
	/**
	 * Working copy of the vehicle that every field reads from and writes to; it is sent to the
	 * server on submit.
	 */
	VehicleListDataBean vehicleDataBean;
	/**
	 * When present with an empty policy number, setValueIntoFields fills the fields from the bean;
	 * otherwise only permission level 2 is applied.
	 */
	VehicleListDataBean selectedLinkedVehicle;
	private String deviceInfoId;
	int Select_Image =1;
	BreakdownInsuranceCompanyTask breakdownInsurerTask;
	/**
	 * isPrimeryUserInGroup decides whether the breakdown-share option appears. getStep2Preferences
	 * reloads it from preferences and overwrites any value restored from saved state,
	 * editVehicleDetailStatusResult sets it true, and vehicleUpdateResult clears it.
	 */
	boolean isPrimeryUserInGroup, isRegPlateChanged;

	int NEW_SCENE_NO_RECORD = 0;
	int OLD_SCENE_HAVE_RECORD = 1;
	/**
	 * -1 means no local database row was found for the vehicle; onCreate tests this value.
	 */
	int veh_index=-1;
	boolean editAllPermission;
	/**
	 * Holds Approve (1) or unApprove (2), set from the breakdown dialog buttons, and is persisted
	 * under "user_approval_breakdown"; it reads back as 0 when never saved.
	 */
	int userApprovalOnBreakdown;
	int Approve = 1;
	int unApprove = 2;
	/**
	 * Set by the Edit tap so that the next breakdownInsurerResult runs setUserEditPermission
	 * exactly once and then clears it.
	 */
	boolean isEditButtonClicked = false;

	/**
	 * Writes the step's fields to preferences on the way out so that getStep2Preferences restores
	 * them when the screen is opened again.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		saveStep2Preferences();
		finish();
	}
	
	/**
	 * Stores the static result lists, both beans and the two flags so onCreate can rebuild after
	 * recreation, and also writes the fields to preferences.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("BreakDataList", breakdownResult);
		outState.putParcelableArrayList("InsurerDataList", insurerResult);
		outState.putParcelable("VEHICLE_DATA_BEAN", vehicleDataBean);
		outState.putParcelable("LINKING_VEHICLE", selectedLinkedVehicle);
		outState.putBoolean("IS_REG_PLATE_NO_CHANGE", isRegPlateChanged);
		outState.putBoolean("IS_PRIMERY_USER_IN_GROUP", isPrimeryUserInGroup);
		saveStep2Preferences();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView; Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.veh_registration2);
		// Binds every @InjectView field and the @OnClick handler. It must follow setContentView,
		// because the views do not exist before it, and any field read earlier would be null.
		ButterKnife.inject(this);
		pref = new PreferenceHandler();
		pref.getPreferences(EditVehicleDetail2.this);
		vehicleUtils2 = new VehicleUtils2(EditVehicleDetail2.this, pref);
		bundle = getIntent().getExtras();
		// Both popups start empty; their contents are attached later, once the lists and adapters
		// exist.
		insurerProviderWindow = new PopupWindow(this);
		breakdownProviderWindow = new PopupWindow(this);
		
		// Recreation path: the state saved by onSaveInstanceState takes the place of the intent
		// extras, and the spin counters are set to -1 to mark a restored screen.
		if (savedInstanceState != null)
		{
			breakdownResult = savedInstanceState.getParcelableArrayList("BreakDataList");
			insurerResult = savedInstanceState.getParcelableArrayList("InsurerDataList");
			vehicleDataBean = savedInstanceState.getParcelable("VEHICLE_DATA_BEAN");
			selectedLinkedVehicle = savedInstanceState.getParcelable("LINKING_VEHICLE");
			isRegPlateChanged = savedInstanceState.getBoolean("IS_REG_PLATE_NO_CHANGE");
			isPrimeryUserInGroup = savedInstanceState.getBoolean("IS_PRIMERY_USER_IN_GROUP");
			ins_spin_count = -1;
			break_spin_count = -1;
		}
		else
		{
			// Fresh-start path. The extras must contain VEHICLE_DATA_BEAN, because the database
			// lookup below dereferences the bean straight away.
			ins_spin_count = 0;
			break_spin_count = 0;
			// get bundle values
			bundle = getIntent().getExtras();
			// get bean data
			vehicleDataBean = bundle.getParcelable("VEHICLE_DATA_BEAN");
			// get selected linked vehicle bean data
			selectedLinkedVehicle = bundle.getParcelable("LINKING_VEHICLE");
			isRegPlateChanged = bundle.getBoolean("IS_REG_PLATE_NO_CHANGE");
		}

		// Looks the vehicle up in the local database by its id. Column 38 of each row is read, so
		// with several rows the last one wins, and with none veh_index stays -1.
		VehicleDatabase db=GetVehicleDatabaseObj.getVehicleDatabaseObj(this);
		Cursor cur=db.getVehIndex(vehicleDataBean.getVehicleID());
		if(cur.getCount()>0)
		{
			while (cur.moveToNext()) 
			{
				veh_index=cur.getInt(38);
			}
		}
		cur.close();

		// No local row and an unchanged plate number means the vehicle is treated as deleted: the
		// list screen's static flag is set, a message is shown through showMessageActivityFinish,
		// and the form is not built.
		if(veh_index==-1 && !isRegPlateChanged)// that vehicle is deleted from admin software so it is not exist in database except first time 
		{
			EditVehicleListActivity.isVehicleDeleted = "Yes";
			Utilities.showMessageActivityFinish(EditVehicleDetail2.this, "This vehicle was deleted from Admin");	
		}
		else
		{
			// get the step2 fields from prefernce 
			getStep2Preferences();
			setUpLayout();
			setValueIntoFields(EditVehicleDetail1.allFieldEditPermission);
		}	

	}

	@SuppressLint("CutPasteId")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setUpLayout()
	{
		edit_imageView.setVisibility(View.VISIBLE);
		topHeaderTextView.setText("EDIT VEHICLE PROFILE");  
		// if insurer already set and vehicle is approved.
		
		if(!vehicleDataBean.getInsurer().equals("") && vehicleDataBean.getApprovalStatus().equals("1"))
		{
			// For an approved vehicle that already has an insurer, this listener consumes every
			// touch by returning true, so the popup click never fires. In edit mode, lifting the
			// finger asks for confirmation through showEditAlert instead.
			insurerProvider_EditText.setOnTouchListener(new View.OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					if (event.getAction() == MotionEvent.ACTION_UP && !vehicleDataBean.getInsurer().equals("") 
							& EditVehicleDetail1.editMode)
					{
						showEditAlert();
					}
					return true;
				}
			});
		}
		else
		{
			// Otherwise a tap goes to onClick's insurer_btn case, which shows the insurer popup.
			insurerProvider_EditText.setOnClickListener(this);
		}

		insurer_adapter = new VehicleInsuranceAdapter(EditVehicleDetail2.this, R.layout.inflater_spinner, insurerList);
		breakdown_adapter = new VehicleBreakdownAdapter(EditVehicleDetail2.this, R.layout.inflater_spinner, breakDownList);
		deviceInfoId = pref.readString(EditVehicleDetail2.this, "device_info_id", "");

		// Example: on first open outside edit mode with no cached lists, the condition is false
		// and no server call is made; once Edit is tapped while online, editMode is true and the
		// task runs.
		if((insurerResult != null && insurerResult.size()>0) || (EditVehicleDetail1.editMode && Utilities.checkWIFI(this)))
		{
			if(insurerResult != null && insurerResult.size()>0)
			{
				// Reuses the static lists from an earlier load and skips the network request.
				breakdownInsurerResult(breakdownResult, insurerResult);
			}
			else
			{
				// sending request to server for getting insurance company and breakdown service provider
				breakdownInsurerTask = new BreakdownInsuranceCompanyTask(EditVehicleDetail2.this, EditVehicleDetail2.this, deviceInfoId);
				breakdownInsurerTask.execute();	
			}
			
			// In this branch the edit icon is hidden even outside edit mode, whenever cached lists
			// already exist.
			edit_imageView.setVisibility(View.INVISIBLE);
			setFieldBackgournd(EditVehicleDetail1.allFieldEditPermission);
		}
		else
		{
			// No lists are loaded in this branch, so each popup list holds at most "Other".
			// setFieldsBackground(2) enables the insurer detail fields and 0 disables them, and 3
			// and 4 do the same for the breakdown group.
			if(!vehicleDataBean.getInsurerOtherName().equals(""))
			{
				insurerList.add("Other");
				othercurrent_insurerr.setVisibility(View.VISIBLE);
				otherInsurerTel_relativeLayout.setVisibility(View.VISIBLE);
				otherInsurerName_editText.setText(vehicleDataBean.getInsurerOtherName());
				otherInsurerTel_editText.setText(vehicleDataBean.getInsurerOtherNameTel());
				setFieldsBackground(2);
			}
			else if(!vehicleDataBean.getInsurer().equals(""))
			{
				insurerProvider_EditText.setText(vehicleDataBean.getInsurer());
				setFieldsBackground(2);
			}
			else
			{
				insurerProvider_EditText.setText("Select Insurer");
				insurer_check = false;
				other_check_insurer = false;
				setFieldsBackground(0);
			}

			if(!vehicleDataBean.getBreakDownServiceProviderOther().equals(""))
			{
				breakDownList.add("Other");
				other_breakdownserviceprovider_layout.setVisibility(View.VISIBLE);
				otherBreakTel_relativeLayout.setVisibility(View.VISIBLE);
				otherBreakName_editText.setText(vehicleDataBean.getBreakDownServiceProviderOther());
				otherBreakTel_editText.setText(vehicleDataBean.getBreakDownServiceProviderOtherTel());
				setFieldsBackground(3);
			}
			else if(!vehicleDataBean.getBreakDownServiceProvider().equals(""))
			{
				breakdownProvider_EditText.setText(vehicleDataBean.getBreakDownServiceProvider());
				setFieldsBackground(3);
			}
			else
			{
				breakdownProvider_EditText.setText("Select breakdown service provider");
				other_check_break = false;
				breakdown_check = false;
				setFieldsBackground(4);
			}
		}
		
		// Attached before setValueIntoFields runs, so its setChecked calls go through
		// onCheckedChanged whenever the state changes. A checked policy holder in edit mode with
		// no insurer renewal date is therefore unchecked again at once.
		cbox_policy_holder.setOnCheckedChangeListener(this);
		cbBreakdownMsg.setOnCheckedChangeListener(this);
		
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs on every focus gain and loss. It rebuilds both adapters from whatever lists are
		// current, using the platform list item layout, and binds them to the popups again,
		// replacing the adapters made in breakdownInsurerResult.
		super.onWindowFocusChanged(hasFocus);
		insurer_adapter = new VehicleInsuranceAdapter(EditVehicleDetail2.this, android.R.layout.simple_list_item_1, insurerList);
		vehicleUtils2.InsurerProviderPopup(insurer_adapter, insurerProvider_EditText, insurerProviderWindow, vehicleDataBean, insurerList);

		breakdown_adapter = new VehicleBreakdownAdapter(EditVehicleDetail2.this, android.R.layout.simple_list_item_1, breakDownList);
		vehicleUtils2.brakdownProviderPopup(breakdown_adapter, breakdownProvider_EditText, breakdownProviderWindow, vehicleDataBean, breakDownList);
	}

	private void showEditAlert()
	{
		// On Yes, the blocking touch listener is removed, a click listener is set, and
		// performClick opens the insurer popup at once; later taps open it directly. On No, the
		// touch lock stays and each tap asks again.
		AlertDialog.Builder b = new AlertDialog.Builder(EditVehicleDetail2.this);
		b.setTitle("drivermatics");
		b.setMessage("Are you sure you wish to change your insurance company for this vehicle?");
		b.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				insurerProvider_EditText.setOnTouchListener(null);
				insurerProvider_EditText.setOnClickListener(EditVehicleDetail2.this);
				insurerProvider_EditText.performClick();
			}
		});
		b.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		b.show();
	}
	
	/**
	 * @Description: METHOD for setting the value into views based on values sendd by server
	 */

	private void setValueIntoFields(int check)
	{

		// Field text is refilled from the bean only when a linked vehicle exists with a blank
		// policy number. Otherwise the fields keep what setUpLayout set and only level 2 rights
		// are applied.
		if(selectedLinkedVehicle!=null && selectedLinkedVehicle.getInsurerPolicyNumber().equals("")) 
		{
			// set insurance spinner
			setInsurerSpinnerSelection();	
			// set breakdown spinner click
			setBreakdownSpinner();
			// set enable and disable all views based on user rights
			setFieldBackgournd(check);
		}
		else
		{
			setFieldBackgournd(2);
		}

		//set if primery user
		
		if (vehicleDataBean.getPrimeryUser().equals("0"))
		{
			// Unchecking sends onCheckedChanged the false branch, which also hides the breakdown
			// type and stores "0" in the bean.
			cbox_policy_holder.setChecked(false);
			breakdownTypeParent.setVisibility(View.INVISIBLE);
			// show breakdown message view
			if (EditVehicleDetail1.editMode && isPrimeryUserInGroup)
			{
				// The breakdown-share row appears only in edit mode and only when the user is
				// marked as primary within the group.
				rlBreakdownMsgParent.setVisibility(View.VISIBLE);
			}
		}
		else {
			// In edit mode, with an empty insurer renewal date, onCheckedChanged immediately
			// reverts this check.
			cbox_policy_holder.setChecked(true);
			breakdownTypeParent.setVisibility(View.VISIBLE);
			rlBreakdownMsgParent.setVisibility(View.INVISIBLE);
		}
		
		
		// Normalises the type: "I" in either case stays "I", and any other value, empty included,
		// becomes "V". Example: "i" gives "I", and "" gives "V".
		if(vehicleDataBean.getBreakdownType().equalsIgnoreCase("I"))
		{
			rbIndividualBreakdownType.setChecked(true);
			vehicleDataBean.setBreakdownType("I");
		}
		else
		{
			rbVahicleBreakdownType.setChecked(true);	
			vehicleDataBean.setBreakdownType("V");

		}

	}

	

	/**
	 * @Description: METHOD for showing breakdown membership date in fields.
	 */
	private void setBrakDownRenewalData()
	{
		if(!vehicleDataBean.getBreakDownRenewalDate().equals(""))
		{
			String breakdownRenewalDate_str = DateTimeUtils.getIndianDataTimeAsString(vehicleDataBean.getBreakDownRenewalDate());
			breakdownRenewalDate_button.setText(DateTimeUtils.getIndianDataTimeAsString(breakdownRenewalDate_str));
			StringTokenizer st = null;
			// Tokens are read as month, day and year. Example: "04/30/2025" gives dd "30", mm "4"
			// (parseInt drops the leading zero) and yy "2025". Each token must be numeric, and
			// with neither separator the split buttons keep their old text.
			if(breakdownRenewalDate_str.contains("-"))
			{
				st = new StringTokenizer(breakdownRenewalDate_str, "-");
			}
			else if(breakdownRenewalDate_str.contains("/"))
			{
				st = new StringTokenizer(breakdownRenewalDate_str, "/");
			}
			
			if (st != null) 
			{
				int mMonth = Integer.parseInt(st.nextToken());
				int mDay = Integer.parseInt(st.nextToken());
				int mYear = Integer.parseInt(st.nextToken());

				dd_break_button.setText("" + mDay);
				mm_break_button.setText("" + mMonth);
				yy_break_button.setText("" + mYear);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	@SuppressLint("NewApi")
	@OnClick(
			{
				R.id.dd_button,
				R.id.submit_button,
				R.id.browse_image,
				R.id.whole_relative,
				R.id.main_relative_info,
				R.id.back_button,
				R.id.mainrelative_layout,
				R.id.insurer_ques,
				R.id.insurer_btn,
				R.id.otherinsurer_ques,
				R.id.otherInsurerTel_ques,
				R.id.insurance_policy_ques,
				R.id.otherins_policy_ques,
				R.id.insRenewalDate_button,
				R.id.ins_renewaldate_ques,
				R.id.breakdown_service_ques,
				R.id.breakdownProvider_btn,
				R.id.otherbreakdown_ques,
				R.id.otherBreakTel_ques,
				R.id.breakdown_membershipno_ques,
				R.id.breakdownRenewalDate_button,
				R.id.breakdown_service_date_ques,
				R.id.dd_break_button,
				R.id.mm_break_button,
				R.id.yy_break_button,
				R.id.rbIndividualBreakdownType,
				R.id.rbVahicleBreakdownType,

				R.id.browse_ques,
				R.id.edit_imageView,
				R.id.yy_button, 
				R.id.mm_button

			})
	public void onClick(View v)
	{
		// One handler serves every id bound by @OnClick, plus the insurer field when it is given
		// this listener directly.
		switch (v.getId()) 
		{
		
		// All three insurer date parts, and the insurer renewal button below, open the same
		// insurer date picker.
		case R.id.dd_button:
			showDatePicker();
			break;
		case R.id.mm_button:
			showDatePicker();
			break;
		case R.id.yy_button:
			showDatePicker();
			break;

		// Submit does nothing outside edit mode. In edit mode it needs connectivity before
		// validation starts; without it, only a message is shown.
		case R.id.submit_button:
			if(EditVehicleDetail1.editMode)
			{
				if (Utilities.checkWIFI(this))
				{
					FieldValidater();	
				}
				else
				Utilities.showMessage(this, getString(R.string.active_internet_connection));
			}
			break;

		// Taps on the background containers hide the soft keyboard, each using its own window
		// token.
		case R.id.whole_relative:
			InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm3.hideSoftInputFromWindow(whole_relative.getWindowToken(), 0);
			break;

		case R.id.main_relative_info:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(main_relative_info.getWindowToken(), 0);
			break;

		// Same as the system back key: save the fields to preferences, then close.
		case R.id.back_button:
			saveStep2Preferences();
			finish();
			break;

		case R.id.mainrelative_layout:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);
			break;

		case R.id.insurer_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Current_Insurer);
			break;

		// Hides the keyboard, then drops the insurer popup under the tapped field, shifted 5
		// pixels to the left.
		case R.id.insurer_btn:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);
			insurerProviderWindow.showAsDropDown(v, -5, 0);
			break;

		case R.id.otherinsurer_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Other_Current_Insurer);
			break;

		case R.id.otherInsurerTel_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.other_ins_tel);
			break;

		case R.id.insurance_policy_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Insurance_Policy_Number);
			break;

		case R.id.otherins_policy_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Insurance_Policy_Number);
			break;

		case R.id.insRenewalDate_button:
			showDatePicker();
			break;

		case R.id.ins_renewaldate_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Insurance_Renewal_Date);
			break;

		case R.id.breakdown_service_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Breakdown_Service_Provider);
			break;

		// Same drop-down behaviour for the breakdown provider popup.
		case R.id.breakdownProvider_btn:
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mainrelative_layout.getWindowToken(), 0);
			breakdownProviderWindow.showAsDropDown(v, -5, 0);

			break;

		case R.id.otherbreakdown_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Other_Breakdown_Service_Provider);
			break;

		case R.id.otherBreakTel_ques:

			Utilities.showMessage(EditVehicleDetail2.this, HelpText.other_break_tel);
			break;

		case R.id.breakdown_membershipno_ques:

			Utilities.showMessage(EditVehicleDetail2.this, HelpText.breakdown_memerbership_number_mess);
			break;

		// The breakdown renewal button and its three date parts all open the breakdown date
		// picker.
		case R.id.breakdownRenewalDate_button:
			showDatePickerbreak();
			break;

		case R.id.breakdown_service_date_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Breakdown_Service_Renewal_Date);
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
		// The breakdown type is written to the bean as soon as it is tapped, before any
		// validation.
		case R.id.rbIndividualBreakdownType:
			vehicleDataBean.setBreakdownType("I");
			break;
		case R.id.rbVahicleBreakdownType:
			vehicleDataBean.setBreakdownType("V");
			break;

		case R.id.browse_ques:
			Utilities.showMessage(EditVehicleDetail2.this, HelpText.Upload_Picture);
			break;

		// Editing is allowed only when the hidden status and the offline hidden status match as
		// (0,0) or (1,1). Example: (1,0), or a hidden status of 2, shows the cannot-edit message
		// instead.
		case R.id.edit_imageView:
			if (((vehicleDataBean.getVehHiddenStatus() == 0 && vehicleDataBean.getVehOfflineHiddenStatus()==0) || (vehicleDataBean.getVehHiddenStatus() == 1 && vehicleDataBean.getVehOfflineHiddenStatus() == 1)) && !(vehicleDataBean.getVehHiddenStatus() == 2)) 
			{
				if (Utilities.checkWIFI(this))
				{
					// Sets the shared static edit flag that EditVehicleDetail1 also uses. Calling
					// setUpLayout again in edit mode while online loads the provider lists, and
					// isEditButtonClicked makes that result check the user's permissions.
					EditVehicleDetail1.editMode = true;
					edit_imageView.setVisibility(View.INVISIBLE);
					submit_button.setAlpha((float) 1.0);
					ins_spin_count = 0;
					break_spin_count = 0;
					isEditButtonClicked = true;
					setUpLayout();
				}
				else
				Utilities.noConnectivity(this);
			}
			else {
				Utilities.showMessage(EditVehicleDetail2.this, getString(R.string.dont_edit_hide_vehicle));
			}
			break;

		default:
			break;
		}

	}

	/**
	 * @Description: Method for checking field validation
	 */
	@SuppressLint("DefaultLocale")
	private void FieldValidater()
	{
		getFieldsValue();

		if (insurer_check)
		{
			checkBreakdown();
		}

		else if (other_check_insurer)
		{
			if (vehicleDataBean.getInsurerOtherName().equals(""))
			{
				Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_enter_ins_company_validation));
				// Only the view is cleared; the bean keeps the rejected name until the next
				// getFieldsValue.
				otherInsurerName_editText.setText("");
			}
			else if (containsIgnoreCase(insurerList, vehicleDataBean.getInsurerOtherName()))
			{
				Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_ins_company_already_exist));
				otherInsurerName_editText.setText("");
			}
			else if (vehicleDataBean.getInsurerOtherNameTel().equals(""))
			{
				Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_ins_company_telNo_validation));
			}
			else 
			{
				checkBreakdown();
			}

		}
		else 
		{
			checkBreakdown();
		}
	}

	@SuppressLint("DefaultLocale")
	private void checkBreakdown()
	{
		if (breakdown_check)
		{
			startActivity();
		}

		else if (other_check_break)
		{
			if (vehicleDataBean.getBreakDownServiceProviderOther().equals(""))
			{
				Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_select_breakdown_provider_validation));
				otherBreakName_editText.setText("");
			}
			else if (vehicleDataBean.getBreakDownServiceProviderOtherTel().equals(""))
			{
				Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_select_breakdown_telNo_validation));
			}
			else if (containsIgnoreCase(breakDownList, vehicleDataBean.getBreakDownServiceProviderOther()))
			{
				Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_breakdown_company_already_exist));
				otherBreakName_editText.setText("");
			}
			else 
			{
				startActivity();
			}

		}
		else 
		{
			startActivity();
		}
	}

	/**
	 * @Description: Method for sending the updated vehicle profile to the server.  
	 */
	private void startActivity()
	{
		String deviceInfoId = pref.readString(EditVehicleDetail2.this, "device_info_id", "");
		// put vehicle bean object into bundle
		bundle.putParcelable("VEHICLE_DATA_BEAN", vehicleDataBean);
		// The task receives the bundle holding the edited bean, the vehicle id and the device id,
		// and reports back through vehicleUpdateResult.
		UpdateVehicleProfileTask task = new UpdateVehicleProfileTask(EditVehicleDetail2.this, EditVehicleDetail2.this, bundle, vehicleDataBean.getVehicleID(),deviceInfoId);
		task.execute();
	}

	/**
	 * Called by the tasks through their listener interfaces; every result callback here dismisses
	 * this dialog if it is still showing.
	 */
	@Override
	public void showProgress()
	{
		ProgressUtility.showProgress(EditVehicleDetail2.this, "Please wait....");
	}

	/**
	 * Stores both lists in the statics so that later instances and recreated screens reuse them.
	 * Each list is then rebuilt with the placeholder at index 0, the server names in server order,
	 * and "Other" last. Example: insurers A and B give ["Select Insurer", A, B, "Other"], which is
	 * n + 2 entries. Both arguments must be non-null.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void breakdownInsurerResult(ArrayList<BreakdownBean> breakdownResult, ArrayList<InsurerBean> insurerResult)
	{
		if (ProgressUtility.isShowingProgress())
		{
			ProgressUtility.dismissProgress();
		}
		break_spin_count = 0;
		EditVehicleDetail2.breakdownResult = breakdownResult;
		EditVehicleDetail2.insurerResult = insurerResult;

		insurerList = new ArrayList<String>();
		insurerList.add("Select Insurer");
		for (int i = 0; i < insurerResult.size(); i++)
		{
			Utilities.showDLog("getInsurerName++++", insurerResult.get(i).getInsurerName());
			insurerList.add(insurerResult.get(i).getInsurerName());
		}
		insurerList.add("Other");
		insurer_adapter = new VehicleInsuranceAdapter(EditVehicleDetail2.this, R.layout.inflater_spinner, insurerList);
		vehicleUtils2.InsurerProviderPopup(insurer_adapter, insurerProvider_EditText, insurerProviderWindow, vehicleDataBean, insurerList);

		breakDownList = new ArrayList<String>();
		breakDownList.add("Select breakdown service provider");
		for (int i = 0; i < breakdownResult.size(); i++)
			breakDownList.add(breakdownResult.get(i).getCompanyName());

		breakDownList.add("Other");

		breakdown_adapter = new VehicleBreakdownAdapter(EditVehicleDetail2.this, R.layout.inflater_spinner,breakDownList);
		vehicleUtils2.brakdownProviderPopup(breakdown_adapter,breakdownProvider_EditText, breakdownProviderWindow, vehicleDataBean,breakDownList);

		// The breakdown date parts are made fully opaque here; the setFieldBackgournd call at the
		// end can dim them again.
		dd_break_button.setAlpha((float) 1.0);
		mm_break_button.setAlpha((float) 1.0);
		yy_break_button.setAlpha((float) 1.0);

		// Runs the permission check only for the load that followed an Edit tap. That check can
		// start another task, whose callback applies the final rights.
		if (isEditButtonClicked) {
			setUserEditPermission(vehicleDataBean.getLinkedId());
			isEditButtonClicked = false;
		}
		// Same rule as setValueIntoFields: the shared permission applies only for a linked vehicle
		// with a blank policy number, and otherwise level 2 applies.
		if(selectedLinkedVehicle!=null && selectedLinkedVehicle.getInsurerPolicyNumber().equals("")) 
			setFieldBackgournd(EditVehicleDetail1.allFieldEditPermission);
		else {
			setFieldBackgournd(2);
		}
	}

	/**
	 * @Description: METHOD for setting the breakdown provider fields
	 */
	@SuppressLint("DefaultLocale")
	private void setBreakdownSpinner()
	{
		// "Other" is chosen when an other-provider name exists or when the provider is literally
		// "Other". A named provider hides the other rows, and an empty one shows the placeholder
		// and clears both breakdown flags.
		String breakdownOther_old = vehicleDataBean.getBreakDownServiceProviderOther();
		String otherBreakTel_str = vehicleDataBean.getBreakDownServiceProviderOtherTel();
		Utilities.showDLog("otherBreakTel_str+++spinner", "value: "+otherBreakTel_str);

		if (!vehicleDataBean.getBreakDownServiceProviderOther().equals("") || vehicleDataBean.getBreakDownServiceProvider().equals("Other") )
		{
			breakdownProvider_EditText.setText("Other");
			other_breakdownserviceprovider_layout.setVisibility(View.VISIBLE);

			otherBreakTel_relativeLayout.setVisibility(View.VISIBLE);
			otherBreakName_editText.setText(breakdownOther_old);
			otherBreakTel_editText.setText(otherBreakTel_str);

		}
		else if(!vehicleDataBean.getBreakDownServiceProvider().equals(""))
		{
			breakdownProvider_EditText.setText(vehicleDataBean.getBreakDownServiceProvider());
			breakdownNo_editText.setText(vehicleDataBean.getBreakDownMemberShip());
			other_breakdownserviceprovider_layout.setVisibility(View.GONE);
			otherBreakTel_relativeLayout.setVisibility(View.GONE);
			setBrakDownRenewalData();
		}
		else
		{
			breakdownProvider_EditText.setText("Select breakdown service provider");
			other_check_break = false;
			breakdown_check = false;
		}

		// These last two steps apply in every branch, so the membership number always appears
		// upper-cased and the renewal date is split even for an "Other" provider.
		breakdownNo_editText.setText(vehicleDataBean.getBreakDownMemberShip().toUpperCase());
		setBrakDownRenewalData();


	}

	private void setInsurerSpinnerSelection()
	{
		// A listed insurer is shown when there is no other-insurer name and the insurer is not
		// "Other"; otherwise the "Other" rows are filled. The placeholder set here is "Select
		// insurer", and the placeholder checks compare ignoring case, so it still counts as no
		// choice.
		Utilities.showDLog("otherInsurerTel_str+++spinner", "value: "+vehicleDataBean.getInsurer());
		if (vehicleDataBean.getInsurerOtherName().equalsIgnoreCase("") && !vehicleDataBean.getInsurer().equals("Other"))
		{
			if (!vehicleDataBean.getInsurer().equals(""))
			{
				Utilities.showDLog("otherInsurerTel_str+++if", "value: "+vehicleDataBean.getInsurer());
				insurerProvider_EditText.setText(vehicleDataBean.getInsurer());
				othercurrent_insurerr.setVisibility(View.GONE);
				otherInsurerTel_relativeLayout.setVisibility(View.GONE);
			}
			else
			{
				insurerProvider_EditText.setText("Select insurer");
				insurer_check = false;
				other_check_insurer = false;
			}

		}
		else
		{
			insurerProvider_EditText.setText("Other");
			othercurrent_insurerr.setVisibility(View.VISIBLE);
			otherInsurerTel_relativeLayout.setVisibility(View.VISIBLE);
			otherInsurerName_editText.setText(vehicleDataBean.getInsurerOtherName());
			otherInsurerTel_editText.setText(vehicleDataBean.getInsurerOtherNameTel());
		}

		// The policy number is always displayed upper-cased; getFieldsValue later stores the view
		// text as shown.
		insurancePolicyNo_editText.setText(vehicleDataBean.getInsurerPolicyNumber().toUpperCase());

		if (!vehicleDataBean.getInsurerRenewalDate().equals(""))
		{
			// The converted date must use "/" and hold three numeric parts, read as month, day and
			// year. Example: "04/30/2025" gives dd "30", mm "4" and yy "2025".
			String insRenewalDate_str = DateTimeUtils.getIndianDataTimeAsString(vehicleDataBean.getInsurerRenewalDate());
			insRenewalDate_button.setText(insRenewalDate_str);
			StringTokenizer st = new StringTokenizer(insRenewalDate_str, "/");
			int mMonth = Integer.parseInt(st.nextToken());
			int mDay = Integer.parseInt(st.nextToken());
			int mYear = Integer.parseInt(st.nextToken());
			dd_button.setText("" + mDay);
			mm_button.setText("" + mMonth);
			yy_button.setText("" + mYear);
		}

	}

	/********************************************
	 * METHOD ---- VEHICLE UPDATE RESULT
	 ********************************************/
	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList, int code, String outputDesc) 
	{
		// Only the first bean in the list is used. Any description containing "Update
		// Successfully." is replaced by the app's own success text, and showMessage can override
		// the text again by output code.
		if (ProgressUtility.isShowingProgress()) 
		{
			ProgressUtility.dismissProgress();
		}
		Utilities.showDLog("outputCode", "size:  "+vehRegBeanList.size());
		// Cleared after every update response, so the breakdown-share row stays hidden on this
		// screen until a status check sets the flag again.
		this.isPrimeryUserInGroup = false;
		if (vehRegBeanList != null && vehRegBeanList.size() > 0)
		{
			String outputCode = vehRegBeanList.get(0).getOutputCode();
			String outputDescp = vehRegBeanList.get(0).getOutputDescription();
			Utilities.showDLog("outputCode", outputCode);
			if (outputDescp.contains("Update Successfully."))
			{
				outputDescp = getString(R.string.veh_updation_success_msg);
			}
			showMessage(outputCode, outputDescp);	
		}
		   
		
	}

	/**
	 * Code "1" shows the success text and "4" the already-registered text; any other code shows
	 * the server's description. Only on "1" does OK clear the static flags and leave the screen;
	 * for other codes the dialog closes and the form stays open.
	 */
	private void showMessage(final String outputCode, String msg)
	{
		if (outputCode.equals("1")) 
		{
			msg = getResources().getString(R.string.veh_updation_success_msg);
		} 
		else if (outputCode.equals("4")) 
		{
			msg = getResources().getString(R.string.veh_already_registered_msg);
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(EditVehicleDetail2.this);
		alert.setTitle("drivermatics");
		alert.setMessage(msg);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
				if (outputCode.equals("1")) 
				{
					insurer_check = false;
					other_check_insurer = false;
					other_check_break = false;
					breakdown_check = false;
					// A "way_to_reg" value of 3 returns to the main menu, and any other value (the
					// default is 1) returns to the vehicle list. Both use CLEAR_TOP, so the
					// screens above the target are removed.
					int moveToActivity = pref.readInteger(EditVehicleDetail2.this, "way_to_reg", 1);
					if (moveToActivity == 3)
					{
						Intent intent = new Intent(EditVehicleDetail2.this, MainMenuActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} 
					else 
					{
						Intent intent = new Intent(EditVehicleDetail2.this, EditVehicleListActivity.class);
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
	 * This method is used to display the datepickerdialog for the breakdown renewal date
	 */
	private void showDatePickerbreak() {
		// Resetting the shared flag allows one rejected-date message for this dialog.
		dateAlrtValidation = false;
		// These defaults survive only when the date parts are filled but the stored date has
		// neither separator. DatePickerDialog months are zero-based, so month 1 opens on 1
		// February 2014.
		int mYear = 2014, mMonth = 1, mDay = 1;
		if (dd_break_button.getText().toString().equals("")) {
			Calendar cal = Calendar.getInstance();
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			mDay = cal.get(Calendar.DATE);
		}

		else {
			StringTokenizer st = null;
			// Reads the stored bean date, not the button text. Example: "04-30-2025" gives month
			// index 3, so the picker opens on 30 April 2025.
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
	 * @Description: METHOD for showing insurance membership date in fields.
	 */
	private void showDatePicker() 
	{
		// Opens on the stored insurer date when the day part is filled, and on today otherwise. A
		// date without "/" is split on "-", and any parse failure also falls back to today.
		dateAlrtValidation = false;
		int mMonth = 0;
		int mDay = 0;
		int mYear = 0;
		if (!dd_button.getText().toString().equals("")) 
		{
			StringTokenizer st;
			if(vehicleDataBean.getInsurerRenewalDate().contains("/"))
				st = new StringTokenizer(vehicleDataBean.getInsurerRenewalDate(), "/");
			else
				st = new StringTokenizer(vehicleDataBean.getInsurerRenewalDate(), "-");
			try
			{
				// The stored month is one-based while the picker's month is zero-based, so 1 is
				// subtracted.
				mMonth = Integer.parseInt(st.nextToken()) - 1;
				mDay = Integer.parseInt(st.nextToken());
				mYear = Integer.parseInt(st.nextToken());
				
			}catch(Exception e)
			{
				Calendar cal = Calendar.getInstance();
				mYear = cal.get(Calendar.YEAR);
				mMonth = cal.get(Calendar.MONTH);
				mDay = cal.get(Calendar.DAY_OF_MONTH);
			}
			
		} 
		else 
		{
			Calendar cal = Calendar.getInstance();
			mYear = cal.get(Calendar.YEAR);
			mMonth = cal.get(Calendar.MONTH);
			mDay = cal.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog datePicker = new DatePickerDialog(EditVehicleDetail2.this,R.style.AlertDialogTheme, dateSetListener, mYear, mMonth, mDay);
		datePicker.show();
	}

	/**
	 * Converts the picker's zero-based month to one-based and asks CheckValidAgeUtil.getValidDate
	 * to accept or reject the date. An accepted date is zero-padded and stored as month-day-year.
	 * Example: picker values 2025, 3, 5 give "04-05-2025". A rejected date leaves the bean
	 * unchanged.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		private boolean isDateValid = false;
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
			int monthOfYear, int dayOfMonth)
		{

			System.out.println("Current Date:-------------- "+selectedYear+"--"+monthOfYear+"--"+dayOfMonth);
			monthOfYear = monthOfYear + 1;
			String dayOfMonthString = dayOfMonth + "";
			String monthString = monthOfYear + "";
			
			isDateValid = CheckValidAgeUtil.getValidDate(selectedYear, monthOfYear, dayOfMonth);
			if(isDateValid)
			{
				if (dayOfMonth < 10) {
					dayOfMonthString = "0" + dayOfMonth;
				}
				if (monthOfYear < 10) {
					monthString = "0" + monthOfYear;
				}

				dd_button.setText(dayOfMonthString);
				mm_button.setText(monthString);
				yy_button.setText("" + selectedYear);

				String insRenewalDate_str = monthString + "-" + dayOfMonthString + "-" + selectedYear;

				vehicleDataBean.setInsurerRenewalDate(insRenewalDate_str);
			}
			else
			{
				// The static flag limits the rejection message to one per opening of the dialog;
				// the show method resets it each time.
				if(!dateAlrtValidation)
				{
					dateAlrtValidation = true;
					Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_past_date_validation));
				}
			}
		}
	};

	/**
	 * Same handling as dateSetListener, but for the breakdown renewal date and its three buttons.
	 */
	DatePickerDialog.OnDateSetListener dateSetListenerbreak = new DatePickerDialog.OnDateSetListener()
	{
		private boolean isDateValid = false;

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{

			monthOfYear = monthOfYear + 1;
			String dayOfMonthString = dayOfMonth + "";
			String monthString = monthOfYear + "";
			
			
			isDateValid = CheckValidAgeUtil.getValidDate(year, monthOfYear, dayOfMonth);
			if(isDateValid)
			{
				if (dayOfMonth < 10) 
				{
					dayOfMonthString = "0" + dayOfMonth;
				}
				if (monthOfYear < 10) 
				{
					monthString = "0" + monthOfYear;
				}

				dd_break_button.setText(dayOfMonthString);
				mm_break_button.setText(monthString);
				yy_break_button.setText("" + year);

				// Stored as month-day-year with zero padding, the form that showDatePickerbreak
				// and parseDate later split back apart.
				String breakdownRenewalDate_str = monthString + "-" + dayOfMonthString + "-" + year;

				vehicleDataBean.setBreakDownRenewalDate(breakdownRenewalDate_str);
			}
			else
			{
				if(!dateAlrtValidation)
				{
					dateAlrtValidation = true;
					Utilities.showMessage(EditVehicleDetail2.this,getString(R.string.veh_past_date_validation));
				}

			}

		}
	};

	/**
	 * Decides the shared permission level. Linking id "0" with primary user "1" gives 0 at once,
	 * and "0" without it asks the server for edit status. Any other linking id gives 0 when an
	 * insurer is set, and otherwise asks the server whether insurance may be edited. linkingId
	 * must be non-null.
	 */
	public void setUserEditPermission(String linkingId)
	{
		// call when linking id is 0 or static and check current insurer exit or not 
		if(linkingId.equals("0"))
		{
			// check if primery user or not
			if (vehicleDataBean.getPrimeryUser().equals("1")) 
			{
				EditVehicleDetail1.allFieldEditPermission = 0;
				setValueIntoFields(EditVehicleDetail1.allFieldEditPermission);
			}else 
			{
			// The answer arrives in editVehicleDetailStatusResult.
			EditVehicleDetailStatusTask editVehicleDetailStatusTask = new EditVehicleDetailStatusTask(EditVehicleDetail2.this, EditVehicleDetail2.this, vehicleDataBean.getVehicleID());
			editVehicleDetailStatusTask.execute();
			}
			

		}else if(!vehicleDataBean.getInsurer().equals("")) // when insurer name exists
		{
			EditVehicleDetail1.allFieldEditPermission = 0;
			setValueIntoFields(EditVehicleDetail1.allFieldEditPermission);
		}
		else // otherwise check insurance editing permission on server
		{
			// The answer arrives in insuranceEditCheckResult.
			InsuranceEditingCheckTask editingCheckTask = new InsuranceEditingCheckTask(this, this, vehicleDataBean.getVehicleID());
			editingCheckTask.execute();
		}
	}

	/**
	 * Code "1" gives level 1, and any other code gives level 2, which leaves only the breakdown
	 * details editable. setFieldBackgournd treats 0 and 1 the same.
	 */
	@Override
	public void insuranceEditCheckResult(String outputCode,String descp) 
	{
		if(ProgressUtility.isShowingProgress())
		{
			ProgressUtility.dismissProgress();
		}
		if (outputCode.equals("1")) 
		{
			EditVehicleDetail1.allFieldEditPermission = 1;
			setValueIntoFields(EditVehicleDetail1.allFieldEditPermission);
		}else 
		{
			EditVehicleDetail1.allFieldEditPermission = 2;
			setValueIntoFields(EditVehicleDetail1.allFieldEditPermission);
		}
		
	}

	/**
	 * "0" gives full rights, "2" changes nothing, and any other value gives breakdown-only rights
	 * and shows the breakdown-share row. In that last case a message appears, but the static
	 * showDialogOnce from EditVehicleDetail1 limits it to one showing across both steps.
	 */
	@Override
	public void editVehicleDetailStatusResult(String isSeconderyUser,String discription)
	{
		if(ProgressUtility.isShowingProgress())
		{
			ProgressUtility.dismissProgress();
		}
		//if 0 nd edit mode on - edit vehicle detail
		if (isSeconderyUser.equals("0"))
		{
			EditVehicleDetail1.allFieldEditPermission = 0;
			setValueIntoFields(EditVehicleDetail1.allFieldEditPermission);
		}else if(!isSeconderyUser.equalsIgnoreCase("2"))// show only brekdown details
		{
			rlBreakdownMsgParent.setVisibility(View.VISIBLE);
			isPrimeryUserInGroup = true;
			EditVehicleDetail1.allFieldEditPermission = 2;
			setValueIntoFields(EditVehicleDetail1.allFieldEditPermission);
			if (!EditVehicleDetail1.showDialogOnce)
			{
				EditVehicleDetail1.showDialogOnce = true;
				Utilities.showMessage(this, getString(R.string.non_primery_user_msg));
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
		case R.id.cbox_policy_holder:
			
			// In edit mode, checking with an empty insurer renewal date is undone. The
			// setChecked(false) call re-enters this method with isChecked false, which hides the
			// breakdown type and stores "0". Outside edit mode, a check is always accepted.
			if(isChecked)
			{
				if (vehicleDataBean.getInsurerRenewalDate().equals("") && EditVehicleDetail1.editMode) 
				{
					Utilities.showSmallToast(EditVehicleDetail2.this, "Please select insurer.");
					cbox_policy_holder.setChecked(false);
					vehicleDataBean.setPrimeryUser("0");
				}else 
				{
					breakdownTypeParent.setVisibility(View.VISIBLE);
					rlBreakdownMsgParent.setVisibility(View.INVISIBLE);
					vehicleDataBean.setPrimeryUser("1");
				}
			}else
			{
				breakdownTypeParent.setVisibility(View.INVISIBLE);
				if (EditVehicleDetail1.editMode && isPrimeryUserInGroup) 
				{
					rlBreakdownMsgParent.setVisibility(View.VISIBLE);
				}
				vehicleDataBean.setPrimeryUser("0");
			}
			
			break;
		case R.id.cbBreakdownMsg:
			if (isChecked)
			{
				// && binds tighter than ||, so the check is accepted when both the membership
				// number and the breakdown renewal date are filled, or when not in edit mode.
				// Example: in edit mode, with a number but no date, it shows a toast and unchecks,
				// which then stores "0".
				if (!breakdownNo_editText.getText().toString().equals("") 
						&& !vehicleDataBean.getBreakDownRenewalDate().equals("") || !EditVehicleDetail1.editMode) 
				{
					vehicleDataBean.setShareWithPrimery("1");
				} else {
					Utilities.showSmallToast(EditVehicleDetail2.this,"Please fill all breakdown detail.");
					cbBreakdownMsg.setChecked(false);
				}
			} else
			{
				vehicleDataBean.setShareWithPrimery("0");
			}
			
			break;

		default:
			break;
		}
		
	}

	private void saveStep2Preferences()
	{
		// Uses a fresh local handler that hides the pref field. getFieldsValue runs first so the
		// bean matches the views. Each key here is one that getStep2Preferences reads back, apart
		// from "image", which is always written as "".
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(EditVehicleDetail2.this);
		getFieldsValue();
		pref.writeString(EditVehicleDetail2.this, "insurer_id", vehicleDataBean.getInsurerID());
		pref.writeString(EditVehicleDetail2.this, "insurer_name", vehicleDataBean.getInsurer());
		pref.writeString(EditVehicleDetail2.this, "current_insurer_other",otherInsurerName_editText.getText().toString());
		pref.writeString(EditVehicleDetail2.this, "current_insurer_other_tel",otherInsurerTel_editText.getText().toString());
		pref.writeString(EditVehicleDetail2.this, "policy_number", insurancePolicyNo_editText.getText().toString());
		// Dates come from the bean rather than the buttons, because the buttons show only the
		// split parts.
		pref.writeString(EditVehicleDetail2.this, "insurance_new_date", vehicleDataBean.getInsurerRenewalDate() + "");
		pref.writeString(EditVehicleDetail2.this, "breakdown_id", vehicleDataBean.getBreakdownID());
		pref.writeString(EditVehicleDetail2.this, "breakdown_name", vehicleDataBean.getBreakDownServiceProvider());
		pref.writeString(EditVehicleDetail2.this, "service_provider_others",otherBreakName_editText.getText().toString());
		pref.writeString(EditVehicleDetail2.this, "service_provider_others_tel",otherBreakTel_editText.getText().toString());
		pref.writeString(EditVehicleDetail2.this, "membership_number", breakdownNo_editText.getText().toString());
		pref.writeString(EditVehicleDetail2.this, "breakdown_service_date", vehicleDataBean.getBreakDownRenewalDate() + "");
		pref.writeString(EditVehicleDetail2.this, "image", "");
		pref.writeInteger(EditVehicleDetail2.this, "user_approval_breakdown", userApprovalOnBreakdown);
		// save primer details in preference
		
		pref.writeBoolean(EditVehicleDetail2.this, "is_primery_user_in_group", isPrimeryUserInGroup);
		pref.writeString(EditVehicleDetail2.this, "primery_user", vehicleDataBean.getPrimeryUser());
	}

	/**
	 * Linear, case-insensitive match; an empty list gives false.
	 */
	private boolean containsIgnoreCase(ArrayList<String> list, String name)
	{
		for (String item : list)
		{
			if (item.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * Returns "" when the field still shows its placeholder, ignoring case. Example: "select
	 * insurer" against "Select Insurer" gives "".
	 */
	private String selectedText(EditText field, String placeholder)
	{
		String text = field.getText().toString();
		return text.equalsIgnoreCase(placeholder) ? "" : text;
	}

	/**
	 * @Description: METHOD for Getting fields values
	 */
	private void getFieldsValue() 
	{
		// Copies the view text into the bean. When nothing is chosen, an empty provider or
		// insurer is stored.
		vehicleDataBean.setBreakDownServiceProvider(selectedText(breakdownProvider_EditText, "Select breakdown service provider"));
		vehicleDataBean.setInsurer(selectedText(insurerProvider_EditText, "Select Insurer"));
		// Ids and renewal dates are not read here; the date listeners write the dates into the
		// bean directly.
		vehicleDataBean.setInsurerPolicyNumber(insurancePolicyNo_editText.getText().toString());
		vehicleDataBean.setBreakDownMemberShip(breakdownNo_editText.getText().toString());
		vehicleDataBean.setInsurerOtherName(otherInsurerName_editText.getText().toString());
		vehicleDataBean.setBreakDownServiceProviderOther(otherBreakName_editText.getText().toString());
		vehicleDataBean.setInsurerOtherNameTel(otherInsurerTel_editText.getText().toString());
		vehicleDataBean.setBreakDownServiceProviderOtherTel(otherBreakTel_editText.getText().toString());
		
	}

	/**
	 * @Description: METHOD for getting step2 values from preference
	 */
	private void getStep2Preferences()
	{
		vehicleDataBean.setPrimeryUser(pref.readString(EditVehicleDetail2.this, "primery_user", ""));
		vehicleDataBean.setInsurer(pref.readString(EditVehicleDetail2.this, "insurer_name", ""));
		vehicleDataBean.setInsurerID(pref.readString(EditVehicleDetail2.this, "insurer_id", ""));
		vehicleDataBean.setInsurerOtherName(pref.readString(EditVehicleDetail2.this, "current_insurer_other", ""));
		vehicleDataBean.setInsurerRenewalDate(pref.readString(EditVehicleDetail2.this, "insurance_new_date", ""));
		vehicleDataBean.setInsurerOtherNameTel(pref.readString(EditVehicleDetail2.this, "current_insurer_other_tel", ""));
		vehicleDataBean.setInsurerPolicyNumber(pref.readString(EditVehicleDetail2.this, "policy_number", ""));
		vehicleDataBean.setBreakDownServiceProvider(pref.readString(EditVehicleDetail2.this, "breakdown_name", ""));
		vehicleDataBean.setBreakdownID(pref.readString(EditVehicleDetail2.this, "breakdown_id", ""));
		//Save data in vehicle bean from preference 
		vehicleDataBean.setBreakDownServiceProviderOther(pref.readString(EditVehicleDetail2.this, "service_provider_others", ""));
		vehicleDataBean.setBreakDownServiceProviderOtherTel(pref.readString(EditVehicleDetail2.this, "service_provider_others_tel", ""));
		vehicleDataBean.setBreakDownMemberShip(pref.readString(EditVehicleDetail2.this, "membership_number", ""));
		vehicleDataBean.setBreakDownRenewalDate(pref.readString(EditVehicleDetail2.this, "breakdown_service_date", ""));
		userApprovalOnBreakdown = pref.readInteger(EditVehicleDetail2.this, "user_approval_breakdown",0); 
		isPrimeryUserInGroup = pref.readBoolean(EditVehicleDetail2.this, "is_primery_user_in_group", false);
		String primeryUser = pref.readString(EditVehicleDetail2.this, "primery_user", "");
		vehicleDataBean.setPrimeryUser(primeryUser);
	}
	
	/**
	 * Applies a permission level. Outside edit mode it disables and dims every input and dims
	 * submit to 0.5. In edit mode, levels 0 and 1 enable the insurer group, and then
	 * setFieldsBackground re-disables its detail fields if the placeholder is showing; any other
	 * level disables the insurer group and the policy-holder box.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setFieldBackgournd(int userPermission)
	{
		if(EditVehicleDetail1.editMode)
		{
			//set complete layout enable or disable
			if (userPermission == 0 || userPermission == 1) 
			{
				// full permission on - enable all tools
				cbox_policy_holder.setEnabled(true);
				insurerProvider_EditText.setEnabled(true);
				
				insurancePolicyNo_editText.setEnabled(true);
				
				otherInsurerName_editText.setEnabled(true);
				
				otherInsurerTel_editText.setEnabled(true);
				
				dd_button.setEnabled(true);
				mm_button.setEnabled(true);
				yy_button.setEnabled(true);
				
				editAllPermission = true;
				insurerProvider_EditText.setAlpha((float) 1.0);
				
				
				otherInsurerTel_editText.setAlpha((float) 1.0);
				
				insurancePolicyNo_editText.setAlpha((float) 1.0);
				
				otherInsurerName_editText.setAlpha((float) 1.0);
				
				
				dd_button.setAlpha((float) 1.0);
				mm_button.setAlpha((float) 1.0);
				yy_button.setAlpha((float) 1.0);
				if(insurerProvider_EditText.getText().toString().equalsIgnoreCase("Select Insurer"))
				setFieldsBackground(0);
				else 
				setFieldsBackground(2);
				
				
				if(breakdownProvider_EditText.getText().toString().equalsIgnoreCase("Select breakdown service provider"))
				setFieldsBackground(4);
				else
				setFieldsBackground(3);
			} 
			else if (userPermission == 2)
			{
				// secondary user: only breakdown details are editable
				insurerProvider_EditText.setAlpha((float) 0.6);
				
				otherInsurerTel_editText.setAlpha((float) 0.6);
				
				insurancePolicyNo_editText.setAlpha((float) 0.6);
				
				otherInsurerName_editText.setAlpha((float) 0.6);
				
				
				dd_button.setAlpha((float) 0.6);
				mm_button.setAlpha((float) 0.6);
				yy_button.setAlpha((float) 0.6);
				
				cbox_policy_holder.setEnabled(false);

				insurerProvider_EditText.setEnabled(false);
				
				insurancePolicyNo_editText.setEnabled(false);
				
				otherInsurerName_editText.setEnabled(false);
				
				otherInsurerTel_editText.setEnabled(false);
				
				dd_button.setEnabled(false);
				mm_button.setEnabled(false);
				yy_button.setEnabled(false);
					
				if(breakdownProvider_EditText.getText().toString().equalsIgnoreCase("Select breakdown service provider"))
					setFieldsBackground(4);
				else
				setFieldsBackground(3);
					

			} 
			
			//other than primery user callback on idle state cannot edit any thing 
			else 
			{
				cbox_policy_holder.setEnabled(false);
				
				insurerProvider_EditText.setEnabled(false);
				
				insurancePolicyNo_editText.setEnabled(false);
				
				otherInsurerName_editText.setEnabled(false);
				
				otherInsurerTel_editText.setEnabled(false);
				
				dd_button.setEnabled(false);
				mm_button.setEnabled(false);
				yy_button.setEnabled(false);
				
				insurerProvider_EditText.setAlpha((float) 0.6);
				
				otherInsurerTel_editText.setAlpha((float) 0.6);
				
				insurancePolicyNo_editText.setAlpha((float) 0.6);
				
				otherInsurerName_editText.setAlpha((float) 0.6);
				
				
				dd_button.setAlpha((float) 0.6);
				mm_button.setAlpha((float) 0.6);
				yy_button.setAlpha((float) 0.6);
				
				if(breakdownProvider_EditText.getText().toString().equalsIgnoreCase("Select breakdown service provider"))
					setFieldsBackground(4);
				else
					setFieldsBackground(3);
			}
			
			//set breakdown layout
			breakdownProvider_EditText.setAlpha((float) 1.0);
			breakdownNo_editText.setAlpha((float) 1.0);
			
			otherBreakName_editText.setAlpha((float) 1.0);
			otherBreakTel_editText.setAlpha((float) 1.0);
			
			
			dd_break_button.setAlpha((float) 1.0);
			mm_break_button.setAlpha((float) 1.0);
			yy_break_button.setAlpha((float) 1.0);

			breakdownProvider_EditText.setEnabled(true);
			breakdownNo_editText.setEnabled(true);
			
			otherBreakName_editText.setEnabled(true);
			otherBreakTel_editText.setEnabled(true);
			
			dd_break_button.setEnabled(true);
			mm_break_button.setEnabled(true);
			yy_break_button.setEnabled(true);
			
			cbBreakdownMsg.setEnabled(true);

			rbIndividualBreakdownType.setEnabled(true);
			rbVahicleBreakdownType.setEnabled(true);
			
			
			if(breakdownProvider_EditText.getText().toString().equalsIgnoreCase("Select breakdown service provider"))
				setFieldsBackground(4);
		
		} 
		else
		{
			cbox_policy_holder.setEnabled(false);
				
			insurerProvider_EditText.setEnabled(false);
			
			insurancePolicyNo_editText.setEnabled(false);
			
			otherInsurerName_editText.setEnabled(false);
			
			otherInsurerTel_editText.setEnabled(false);
			
			dd_button.setEnabled(false);
			mm_button.setEnabled(false);
			yy_button.setEnabled(false);

			breakdownProvider_EditText.setEnabled(false);
			
			breakdownNo_editText.setEnabled(false);
			
			otherBreakName_editText.setEnabled(false);
			
			otherBreakTel_editText.setEnabled(false);
			
			dd_break_button.setEnabled(false);
			mm_break_button.setEnabled(false);
			yy_break_button.setEnabled(false);
			
			cbBreakdownMsg.setEnabled(false);

			rgBreakdowntype.setEnabled(false);
			rbIndividualBreakdownType.setEnabled(false);
			rbVahicleBreakdownType.setEnabled(false);
			
			insurerProvider_EditText.setAlpha((float) 0.6);
			
			otherInsurerTel_editText.setAlpha((float) 0.6);
			
			insurancePolicyNo_editText.setAlpha((float) 0.6);
			
			otherInsurerName_editText.setAlpha((float) 0.6);
			
			
			dd_button.setAlpha((float) 0.6);
			mm_button.setAlpha((float) 0.6);
			yy_button.setAlpha((float) 0.6);
			breakdownProvider_EditText.setAlpha((float) 0.6);
			
			breakdownNo_editText.setAlpha((float) 0.6);
			
			otherBreakName_editText.setAlpha((float) 0.6);
			
			otherBreakTel_editText.setAlpha((float) 0.6);
			
			dd_break_button.setAlpha((float) 0.6);
			mm_break_button.setAlpha((float) 0.6);
			yy_break_button.setAlpha((float) 0.6);
			submit_button.setAlpha((float) 0.5);
			
		}
		
	}


	/**
	 * @Description: METHOD for showing alert for Insurance Company  
	 */
	public void showSelectInsurerAlertDialog(String msg, String companyType)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(EditVehicleDetail2.this);
		builder.setTitle("drivermatics");
		builder.setMessage(msg);
		builder.setCancelable(false);

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

				if (vehicleDataBean != null) 
				{
					// When both a provider and an other-provider name are set, the second block
					// runs last, so the "Other" rows end up visible.
					if(!vehicleDataBean.getBreakDownServiceProvider().equals(""))
					{
						breakdownProvider_EditText.setText(vehicleDataBean.getBreakDownServiceProvider());
						other_breakdownserviceprovider_layout.setVisibility(View.GONE);
						otherBreakTel_relativeLayout.setVisibility(View.GONE);
					}
					if(!vehicleDataBean.getBreakDownServiceProviderOther().equalsIgnoreCase(""))
					{
						otherBreakTel_relativeLayout.setVisibility(View.VISIBLE);
						other_breakdownserviceprovider_layout.setVisibility(View.VISIBLE);
						otherBreakName_editText.setText(vehicleDataBean.getBreakDownServiceProviderOther());
						otherBreakTel_editText.setText(vehicleDataBean.getBreakDownServiceProviderOtherTel());
					}
					String BreakdownRenevalDate = vehicleDataBean.getBreakDownRenewalDate();
					HashMap<String,String> brakdownDate = parseDate(BreakdownRenevalDate);

					// The map is empty only for a date with no parts, such as "". A date with
					// fewer than three parts fills only the keys it has, and get returns null for
					// the others.
					if(!brakdownDate.isEmpty())
					{
						dd_break_button.setText(brakdownDate.get("Day"));
						mm_break_button.setText(brakdownDate.get("Month"));
						yy_break_button.setText(brakdownDate.get("Year"));
					}

					breakdownNo_editText.setText(vehicleDataBean.getBreakDownMemberShip().toUpperCase());

					// Saved to preferences by saveStep2Preferences under
					// "user_approval_breakdown".
					userApprovalOnBreakdown = Approve;

					otherBreakTel_editText.setEnabled(true);
					otherBreakName_editText.setEnabled(true);
					breakdownRenewalDate_button.setEnabled(true);
					breakdownNo_editText.setEnabled(true);

					dd_break_button.setEnabled(true);
					mm_break_button.setEnabled(true);
					yy_break_button.setEnabled(true);
				}
			}

			// Splits on "/" or "-", as month, day and year in that order. For example, "04/30/2025"
			// gives Month "04", Day "30" and Year "2025", with zero padding kept as typed.
			private HashMap<String, String> parseDate(
					String insRenevalDate) 
			{
				HashMap<String,String> date = new HashMap<String, String>();
				// Each character of "/-" is a separator, so a mixed form such as "04/30-2025" also
				// splits into three parts.
				StringTokenizer token = new StringTokenizer(insRenevalDate, "/-");
				if(token.hasMoreElements())
				{
					String month = token.nextElement().toString();
					date.put("Month", month);
				}
				if(token.hasMoreElements())
				{
					String day = token.nextElement().toString();
					date.put("Day", day);
				}
				if(token.hasMoreElements())
				{
					String year = token.nextElement().toString();
					date.put("Year", year);
				}
				return date;
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				breakdownProvider_EditText.setEnabled(true);

				otherBreakTel_editText.setEnabled(true);
				otherBreakName_editText.setEnabled(true);
				breakdownRenewalDate_button.setEnabled(true);
				breakdownNo_editText.setEnabled(true);

				dd_break_button.setEnabled(true);
				mm_break_button.setEnabled(true);
				yy_break_button.setEnabled(true);
					
				breakdownProvider_EditText.setText("Select breakdown service provider");

				other_check_break = false;
				breakdown_check = false;
				userApprovalOnBreakdown = unApprove;
				// The dialog is kept in alertDialog so that this handler can dismiss it.
				alertDialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * @Description: METHOD for setting focus/disable background on the basis of users approval field
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setFieldsBackground(int check) 
	{
			if (check == 0)
			{
				insurancePolicyNo_editText.setEnabled(false);
				insurancePolicyNo_editText.setAlpha((float) 0.6);


				otherInsurerTel_editText.setEnabled(false);
				otherInsurerTel_editText.setAlpha((float) 0.6);
				
				insRenewalDate_button.setEnabled(false);
				insRenewalDate_button.setAlpha((float) 0.6);


				otherInsurerName_editText.setEnabled(false);
				otherInsurerName_editText.setAlpha((float) 0.6);
				
				
				dd_button.setEnabled(false);
				dd_button.setAlpha((float) 0.6);
				
				mm_button.setEnabled(false);
				mm_button.setAlpha((float) 0.6);
				
				yy_button.setEnabled(false);
				yy_button.setAlpha((float) 0.6);
				
			} else if (check == 1) 
			{
				insurerProvider_EditText.setEnabled(false);
				insurerProvider_EditText.setAlpha((float) 0.6);
				
				
				insurancePolicyNo_editText.setEnabled(false);
				insurancePolicyNo_editText.setAlpha((float) 0.6);


				otherInsurerTel_editText.setEnabled(false);
				otherInsurerTel_editText.setAlpha((float) 0.6);
				
				insRenewalDate_button.setEnabled(false);
				insRenewalDate_button.setAlpha((float) 0.6);


				otherInsurerName_editText.setEnabled(false);
				otherInsurerName_editText.setAlpha((float) 0.6);
				
				
				dd_button.setEnabled(false);
				dd_button.setAlpha((float) 0.6);
				
				mm_button.setEnabled(false);
				mm_button.setAlpha((float) 0.6);
				
				yy_button.setEnabled(false);
				yy_button.setAlpha((float) 0.6);
				
				cbox_policy_holder.setEnabled(false);

			} else if (check == 2) 
			{
				 
				insurerProvider_EditText.setEnabled(true);
				insurerProvider_EditText.setAlpha((float) 1.0);
				
				
				insurancePolicyNo_editText.setEnabled(true);
				insurancePolicyNo_editText.setAlpha((float) 1.0);


				otherInsurerTel_editText.setEnabled(true);
				otherInsurerTel_editText.setAlpha((float) 1.0);
				
				insRenewalDate_button.setEnabled(true);
				insRenewalDate_button.setAlpha((float) 1.0);


				otherInsurerName_editText.setEnabled(true);
				otherInsurerName_editText.setAlpha((float) 1.0);
				
				
				dd_button.setEnabled(true);
				dd_button.setAlpha((float) 1.0);
				
				mm_button.setEnabled(true);
				mm_button.setAlpha((float) 1.0);
				
				yy_button.setEnabled(true);
				yy_button.setAlpha((float) 1.0);
				
			} else if (check == 3) 
			{
				
				//breakdown
				breakdownNo_editText.setEnabled(true);
				breakdownNo_editText.setAlpha((float) 1.0);

				otherBreakTel_editText.setEnabled(true);
				otherBreakTel_editText.setAlpha((float) 1.0);
				
				otherBreakName_editText.setEnabled(true);
				otherBreakName_editText.setAlpha((float) 1.0);
				
				
				breakdownRenewalDate_button.setEnabled(true);
				breakdownRenewalDate_button.setAlpha((float) 1.0);


				dd_break_button.setEnabled(true);
				dd_break_button.setAlpha((float) 1.0);
				
				mm_break_button.setEnabled(true);
				mm_break_button.setAlpha((float) 1.0);
				
				yy_break_button.setEnabled(true);
				yy_break_button.setAlpha((float) 1.0);
				
				cbBreakdownMsg.setEnabled(true);
				
				rgBreakdowntype.setEnabled(true);
				
				rbIndividualBreakdownType.setEnabled(true);
				rbVahicleBreakdownType.setEnabled(true);
				
			}else if (check == 4) 
			{
				breakdownNo_editText.setEnabled(false);
				breakdownNo_editText.setAlpha((float) 0.6);
				

				otherBreakTel_editText.setEnabled(false);
				otherBreakTel_editText.setAlpha((float) 0.6);
				
				otherBreakName_editText.setEnabled(false);
				otherBreakName_editText.setAlpha((float) 0.6);
				
				
				breakdownRenewalDate_button.setEnabled(false);
				breakdownRenewalDate_button.setAlpha((float) 0.6);


				dd_break_button.setEnabled(false);
				dd_break_button.setAlpha((float) 0.6);
				
				mm_break_button.setEnabled(false);
				mm_break_button.setAlpha((float) 0.6);
				
				yy_break_button.setEnabled(false);
				yy_break_button.setAlpha((float) 0.6);
				
				cbBreakdownMsg.setEnabled(false);
				
				rgBreakdowntype.setEnabled(false);
				
				rbIndividualBreakdownType.setEnabled(false);
				rbVahicleBreakdownType.setEnabled(false);
				
			}
	}

	
	
	
}
