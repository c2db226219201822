/*
 * Shows the general settings screen, loads the stored values into its checkboxes and spinners, and
 * writes them back when the save button is tapped. onCreate binds the views, wires the listeners
 * and calls getGeneralSettingFromPref, which expands each stored short code into the spinner's
 * display text to pick the matching entry. While the user edits, onClick and onItemSelected keep
 * the private fields as the working copy, turning spinner positions back into short codes. Nothing
 * reaches the preferences until saveSettings, which also reschedules the journey deletion alarm
 * and starts an upload on Wi-Fi. The personal and business checkboxes also rebuild the journey
 * type spinner's list and decide which preference key receives its value.
 */
package com.dorlenia.android.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UploadSettingTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class GeneralSettingActivity extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener,UpdateSettingsResultListener,DefaultSettings{

	private PreferenceHandler pref;
	/**
	 * Holds this same activity; used as the Context for every preference read and write.
	 */
	private GeneralSettingActivity context;
	
	/**
	 * Bound by ButterKnife.inject in onCreate through the generated injector; the fields stay
	 * package-private so that class can assign them.
	 */
	@InjectView(R.id.scrollView1) 
	ScrollView scrollView1;
	@InjectView(R.id.personal_view1) 
	View personalView;
	@InjectView(R.id.business_view1) 
	View businessView;
	@InjectView(R.id.default_view1) 
	View defaultView;
	@InjectView(R.id.back_general_setting) 
	TextView backButton;
	@InjectView(R.id.save_imageView) 
	TextView save_imageView;
	
	@InjectView(R.id.checkBox_quickautostart)
	CheckBox quickCheckBox;
	@InjectView(R.id.checkBox_autojoin) 
	CheckBox autoJoinCheckBox;
	@InjectView(R.id.checkBox_personal_mileage) 
	CheckBox personalCheckBox;
	@InjectView(R.id.checkBox_business_mileage) 
	CheckBox businessCheckBox;
	
	@InjectView(R.id.quick_autostart_layout) 
	RelativeLayout quickLaunchLayout;
	@InjectView(R.id.personal_mileage_layout) 
	RelativeLayout personalMileageLayout;
	@InjectView(R.id.business_mileage_layout) 
	RelativeLayout businessMileagetLayout;
	@InjectView(R.id.default_mileage_layout) 
	RelativeLayout defaultLayout;
	@InjectView(R.id.rl_timegap_join_journey) 
	RelativeLayout rl_timegap_join_journey;
	
	@InjectView(R.id.temp_spinner) 
	Spinner temp_spinner;
	@InjectView(R.id.spinner_journey_type) 
	Spinner journeyTypeSpinner;
	@InjectView(R.id.spinner_speed_type) 
	Spinner speedTypeSpinner;
	@InjectView(R.id.battery_level_spinner) 
	Spinner batteryLevelSpinner;
	@InjectView(R.id.spinner_gps_accuracy) 
	Spinner spinner_gps_accuracy;
	@InjectView(R.id.spinner_warnGpsAccuracy) 
	Spinner spinner_warnGpsAccuracy;
	@InjectView(R.id.spinner_autodelete_journey_type) 
	Spinner autoDeleteJourneySpinner;
	@InjectView(R.id.spinner_autojoin_journey_type) 
	Spinner spinner_autojoin_journey_type;
	
	
	
	/**
	 * Journey type code: the first letter of the selected spinner entry, so "P" or "B"; saved to
	 * default_user or temp_default_user depending on tempDefaultUserSettingCreated.
	 */
	private String journeyTypeSelection;
	private String speedTypeSelection;
	private String autoDeleteSelection;
	private String tempTypeSelection;
	/**
	 * Both GPS values are kept in short form such as "20s" or "2m"; getGeneralSettingFromPref
	 * turns them into display text like "20 sec" only to find the matching spinner entry.
	 */
	private String weakGpsAccuracyValue;
	private String weakGpsAccuracyWarningValue;
	private String activationType;
	/**
	 * All four flags hold 0 or 1: personalUse and businessUse follow the two usage checkboxes,
	 * autoCheck the quick auto start box and joinSelection the auto join box.
	 */
	private int autoCheck=0,personalUse,businessUse,batteryLevelSelection,joinSelection=0;
	/**
	 * Held as spinner text such as "15 min" and shortened to "15m" only in saveSettings.
	 */
	private String joinTimeSelection;
	/**
	 * When true, saveSettings writes the journey type to temp_default_user instead of
	 * default_user; only setDefaultSetting, reached when both usage types are on, sets it back to
	 * false.
	 */
	private boolean tempDefaultUserSettingCreated=false;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; the platform rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.general_setting);
		// Runs the generated injector, so every @InjectView field is non-null from here on; it
		// needs the layout set just above.
		ButterKnife.inject(this);
		pref=new PreferenceHandler();

		context=this;
		PreferenceHandler.getPreferences(this);
		// The join-time row starts hidden and is shown only by the auto join checked-change
		// listener below.
		rl_timegap_join_journey.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		quickCheckBox.setOnClickListener(this);
		personalCheckBox.setOnClickListener(this);
		businessCheckBox.setOnClickListener(this);
		quickLaunchLayout.setOnClickListener(this);
		defaultLayout.setOnClickListener(this);
		save_imageView.setOnClickListener(this);
		
		personalView.setVisibility(View.VISIBLE);
		businessView.setVisibility(View.VISIBLE);
		defaultView.setVisibility(View.VISIBLE);
		personalMileageLayout.setVisibility(View.VISIBLE);
		businessMileagetLayout.setVisibility(View.VISIBLE);
		defaultLayout.setVisibility(View.VISIBLE);
		
		// Registered before getGeneralSettingFromPref so that its setChecked call on this box also
		// fires this listener, showing the join-time row and setting joinSelection when the stored
		// join flag is 1.
		this.autoJoinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					rl_timegap_join_journey.setVisibility(View.VISIBLE);
					joinSelection=1;
				}
				else
				{
					rl_timegap_join_journey.setVisibility(View.GONE);
					joinSelection=0;
				}
			}
		});
		
		// The box also gets the shared click listener; CompoundButton toggles its checked state
		// before the click callback, so onClick already sees the joinSelection value set by the
		// listener above.
		autoJoinCheckBox.setOnClickListener(this);
		
		// Called last, once every listener and view is in place, because it sets check states and
		// spinner adapters that trigger those listeners.
		getGeneralSettingFromPref();
		
	}
	
	@Override
		protected void onResume() {
			super.onResume();
		
		}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressedMethod();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Re-syncs the quick auto start box from the stored vehicle position after any returned
		// activity, whatever the request code: "0" means no vehicle was chosen, so the box is
		// cleared and autoCheck drops back to 0.
		if(PreferenceHandler.readString(this, "auto_vehicle_position", "0").equals("0"))
		{
			quickCheckBox.setChecked(false);
			autoCheck=0;
		}
		else
		{
			quickCheckBox.setChecked(true);
			autoCheck=1;
		}
		
		
	}

	@Override
	public void onClick(View v) {
		
		 switch (v.getId()) {
		
		case R.id.save_imageView:
			
			saveSettings();
			
			break;
			
		case R.id.quick_autostart_layout:
			
			// Auto start can be turned on only with at least one stored vehicle; turning it on
			// opens the vehicle chooser with request code 20, whose outcome onActivityResult reads
			// back, while turning it off just clears the flag.
			if(getVehicleList())
			{
				if(autoCheck==0)
				{
					autoCheck=1;
					quickCheckBox.setChecked(true);				
					Intent intent=new Intent(GeneralSettingActivity.this,QuickLaunchSettingActivity.class);
					startActivityForResult(intent, 20);				
				}
				
				else
				{
					autoCheck=0;
					quickCheckBox.setChecked(false);
				}
			}
			else
			{
				quickCheckBox.setChecked(false);
				Utilities.showMessage(GeneralSettingActivity.this, getResources().getString(R.string.auto_start_no_vehicle_msg));
			}
			
			
			
			break;
			
			
		// Same handling as the row click above; the box has already toggled itself, so setChecked
		// restores the state that autoCheck decides.
		case R.id.checkBox_quickautostart:
				
				
				if(getVehicleList())
				{
					if(autoCheck==0)
					{
						autoCheck=1;
						quickCheckBox.setChecked(true);				
						Intent intent=new Intent(GeneralSettingActivity.this,QuickLaunchSettingActivity.class);
						startActivityForResult(intent, 20);				
					}
					
					else
					{
						autoCheck=0;
						quickCheckBox.setChecked(false);
					}
				}
				else
				{
					quickCheckBox.setChecked(false);
					Utilities.showMessage(GeneralSettingActivity.this, getResources().getString(R.string.auto_start_no_vehicle_msg));
				}
				
				
				
				break;
			
		case R.id.checkBox_personal_mileage:
			
			// Routes the journey type to temp_default_user unless both types end up set
			// (setDefaultSetting clears the flag).
			tempDefaultUserSettingCreated=true;
			// After any tap at least one usage type is on, since unticking personal always ticks
			// business. Example: personal 1 and business 1, tap personal, gives personal 0,
			// business 1 and a Business-only list.
			if(personalUse==1)
            {
				personalCheckBox.setChecked(false);
				businessCheckBox.setChecked(true);
				
				personalUse=0;
				businessUse=1;
				setBusinessDefault();
            }
			else
			{
				personalCheckBox.setChecked(true);
				personalUse=1;
				// Both on: the list gets both entries and setDefaultSetting selects the stored
				// default_user entry; otherwise the list holds only Personal.
				if(businessUse==1)
					{
						setPBDefault();
						setDefaultSetting();
					}
				else
					setPersonalDefault();
				
					
			}
			
			break;
			
			
		case R.id.checkBox_business_mileage:
			
				tempDefaultUserSettingCreated=true;
				// Mirror of the personal case with the roles swapped; unticking business always
				// ticks personal.
				if(businessUse==1)
                {
					businessCheckBox.setChecked(false);
					personalCheckBox.setChecked(true);
					
					businessUse=0;
					personalUse=1;
					setPersonalDefault();
                }
				else
				{
					businessCheckBox.setChecked(true);
					businessUse=1;
					if(personalUse==1)
					{
						setPBDefault();
						setDefaultSetting();
						}
				else
					setBusinessDefault();
					
				}
					
				
				break;
		
		case R.id.checkBox_autojoin:
			
			
			
			// Scrolls the join-time row into view only when auto join has just been turned on.
			if(joinSelection==1)
			{
				scrollView1.requestChildFocus(rl_timegap_join_journey, rl_timegap_join_journey);
			}
		
			
			break;
			
		case R.id.back_general_setting:
			backPressedMethod();

			break;

		default:
			break;
		}
	}
		
	/**
	 * called for back pressed
	 */
	private void backPressedMethod() {
		
		// Edits made on this screen are not written here, but auto_start is still cleared when no
		// vehicle position is stored.
		if(PreferenceHandler.readString(context, "auto_vehicle_position", "0").equals("0"))
			PreferenceHandler.writeInteger(context, "auto_start", 0);
		finish();
		
	}

	/**
	 * method to save settings in preferences and upload them when on Wi-Fi
	 */
	private void saveSettings()
	{
		// With auto start off, the stored vehicle position is reset to "0", the value that
		// backPressedMethod and onActivityResult read as no vehicle.
		PreferenceHandler.writeInteger(context, "auto_start", autoCheck);
		if(autoCheck==0)
		{
			PreferenceHandler.writeString(context, "auto_vehicle_position", "0");
		}
		
		
		PreferenceHandler.writeString(context, "activation_type", activationType);
		// With only one usage type on, the choice goes to temp_default_user and default_user keeps
		// its earlier value.
		if(tempDefaultUserSettingCreated)
			PreferenceHandler.writeString(context, "temp_default_user", journeyTypeSelection);
		else
			PreferenceHandler.writeString(context, "default_user", journeyTypeSelection);
		
		PreferenceHandler.writeInteger(context, "Personal_use", personalUse);
		PreferenceHandler.writeInteger(context, "Business_use", businessUse);
		PreferenceHandler.writeInteger(context, "battery_label", batteryLevelSelection);
		PreferenceHandler.writeString(context, "speed_type", speedTypeSelection);
		PreferenceHandler.writeString(context, "auto_delete_journey", autoDeleteSelection);
		PreferenceHandler.writeString(context, "temp_type", tempTypeSelection);
		PreferenceHandler.writeInteger(context,"defaultJourneyJoin" , joinSelection);
		// Spinner text becomes the stored short form, e.g. "25 min" becomes "25m", the form
		// getGeneralSettingFromPref expands again.
		joinTimeSelection=joinTimeSelection.replace(" min", "m");
		PreferenceHandler.writeString(context,"defaultJourneyJoinTime" , joinTimeSelection);
		PreferenceHandler.writeString(context,"weak_gps_accuracy" , weakGpsAccuracyValue);
		PreferenceHandler.writeString(context,"weak_gps_accuracy_warning" , weakGpsAccuracyWarningValue);

		/*---schedule alarm for journey deletion---*/
		
		JourneyDeletionAlarmReciever alarm2 = new JourneyDeletionAlarmReciever();
		   // Any existing deletion alarm is cancelled first, with failures ignored, and a new one
		   // is set only after every value above has been written.
		   try{
			   alarm2.CancelAlarm(GeneralSettingActivity.this);
		   }catch(Exception e){}
		   if(alarm2!=null)
		   {
		    alarm2.setAutoJourneyDeletionAlarm(GeneralSettingActivity.this);
		   }
		
		// Marks the settings as not yet sent; the upload task starts only when checkWIFI reports
		// Wi-Fi, otherwise only this flag is written.
		PreferenceHandler.writeBoolean(this, "updated_to_server", false);
		
		if(Utilities.checkWIFI(this))
			new UploadSettingTask(this, this, false).execute();
		
		Utilities.showMessageActivityFinish(this, "Your settings have been saved successfully.");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		switch (parent.getId()) {
		
		case R.id.spinner_journey_type:
			Utilities.showDLog("---onItemSelected---", "defaultLayoutClicked-----"+tempDefaultUserSettingCreated);
			// The entry itself decides: "Personal" maps to "P" and "Business" to "B", also in a
			// single-entry list. The flag stays as the checkboxes and the lists set it.
			journeyTypeSelection=parent.getItemAtPosition(position).toString().substring(0, 1);
			
			break;
			
		case R.id.battery_level_spinner:
			
			// Positions follow the order of battery_level_List, e.g. position 2 ("20%") gives 20;
			// a position past 3 leaves the previous value.
			if(position==0)
				batteryLevelSelection=5;
			
			else if(position==1)
				batteryLevelSelection=10;
			
			else if(position==2)
				batteryLevelSelection=20;
			
			else if(position==3)
				batteryLevelSelection=30;
			
			break;
			
		case R.id.spinner_speed_type:
			
			// Positions follow the list order kmph, mph; any position other than 0 counts as mph.
			if(position==0)
				speedTypeSelection="kmph";
			
			else 
				speedTypeSelection="mph";
			
			break;
			
		case R.id.temp_spinner:
			
			// Same two-entry pattern: 0 is Celsius, anything else Fahrenheit.
			if(position==0)
				tempTypeSelection="Celsius";
			
			else 
				tempTypeSelection="Fahrenheit";
			
			break;	
		case R.id.spinner_autodelete_journey_type:
			
			// Stores the short code for the chosen entry, e.g. position 1 ("14 days") gives "14d";
			// an unknown position keeps the previous value.
			switch (position) {
			case 0:
				autoDeleteSelection="7d";
				break;
			case 1:
				autoDeleteSelection="14d";
				break;
			case 2:
				autoDeleteSelection="30d";
				break;
			case 3:
				autoDeleteSelection="90d";
				break;

			default:
				break;
			}
			break;
			
		case R.id.spinner_autojoin_journey_type:
			
			// Takes the entry text itself, e.g. "15 min"; saveSettings shortens it before storing.
			joinTimeSelection=spinner_autojoin_journey_type.getSelectedItem().toString();
			
			
				
			break;
			
		case R.id.spinner_gps_accuracy:
			
			
			
			// Position n maps to (n+1)*10 seconds, following weakGpsAccuracy_List, e.g. position 1
			// gives "20s".
			switch (position) {
			case 0:
				weakGpsAccuracyValue="10s";
				break;
			case 1:
				weakGpsAccuracyValue="20s";
				break;
			case 2:
				weakGpsAccuracyValue="30s";
				break;
			case 3:
				weakGpsAccuracyValue="40s";
				break;
			case 4:
				weakGpsAccuracyValue="50s";
				break;
			case 5:
				weakGpsAccuracyValue="60s";
				break;
			

			default:
				break;
			}
			break;
			
		case R.id.spinner_warnGpsAccuracy:
			
			// Codes use "s" below one minute and "m" from one minute up, e.g. position 3 ("1 min")
			// gives "1m"; getGeneralSettingFromPref relies on that letter to expand them.
			switch (position) {
			case 0:
				weakGpsAccuracyWarningValue="15s";
				break;
			case 1:
				weakGpsAccuracyWarningValue="30s";
				break;
			case 2:
				weakGpsAccuracyWarningValue="45s";
				break;
			case 3:
				weakGpsAccuracyWarningValue="1m";
				break;
			case 4:
				weakGpsAccuracyWarningValue="2m";
				break;
			case 5:
				weakGpsAccuracyWarningValue="3m";
				break;
			case 6:
				weakGpsAccuracyWarningValue="4m";
				break;
			case 7:
				weakGpsAccuracyWarningValue="5m";
				break;
			case 8:
				weakGpsAccuracyWarningValue="10m";
				break;
			

			default:
				break;
			}
			break;
			
		default:
			break;
		}
   
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
		
	}

	
	
	/**
	 * loads the saved settings and fills the checkboxes and spinners
	 */
	private void getGeneralSettingFromPref()
	{
		// Each read supplies a fallback for an absent key; on first start business is on and
		// personal off, which gives a Business-only journey list below.
		autoCheck=PreferenceHandler.readInteger(context, "auto_start", 0);
		personalUse=PreferenceHandler.readInteger(context, "Personal_use", 0);
		businessUse=PreferenceHandler.readInteger(context, "Business_use", 1);
		journeyTypeSelection=PreferenceHandler.readString(context, "default_user", "P");
		batteryLevelSelection=PreferenceHandler.readInteger(context, "battery_label", DefaultSettings.DEFAULT_BATTERY_LEVEL);
		speedTypeSelection=PreferenceHandler.readString(context, "speed_type", "kmph");
		autoDeleteSelection=PreferenceHandler.readString(context, "auto_delete_journey", "30d");
		tempTypeSelection=PreferenceHandler.readString(context, "temp_type", "Celsius");
		joinSelection=PreferenceHandler.readInteger(context, "defaultJourneyJoin", 0);
		joinTimeSelection=PreferenceHandler.readString(context, "defaultJourneyJoinTime", "15m");
		
		weakGpsAccuracyValue=PreferenceHandler.readString(context, "weak_gps_accuracy", "20s");
		weakGpsAccuracyWarningValue=PreferenceHandler.readString(context,"weak_gps_accuracy_warning" ,"2m" );
		
		Utilities.showDLog("", "--autoCheck--"+autoCheck);
		if(autoCheck==0)
			quickCheckBox.setChecked(false);
		else
			quickCheckBox.setChecked(true);
		
		if(personalUse==1)
			personalCheckBox.setChecked(true);
		else
			personalCheckBox.setChecked(false);
		
		if(businessUse==1)
			businessCheckBox.setChecked(true);
		else
			businessCheckBox.setChecked(false);
		
		// Both types on: a two-entry list with default_user selected and the flag cleared.
		// Otherwise: a one-entry list and temp_default_user with the flag set, so saves go to
		// temp_default_user until both types are on again.
		if(businessUse==1 && personalUse==1)
			{
				setPBDefault();
				setDefaultSetting();
			}
		else
		{
			if(businessUse==1)
				setBusinessDefault();
			else
				setPersonalDefault();
			
			setTempDefaultSetting();
		}
			
	
		
		
		
       // Journey Type
		 journeyTypeSpinner.setOnItemSelectedListener(this);
        
       // Battery Level
        ArrayList<String> battery_level_List  = new ArrayList<String>();
        battery_level_List.add("5%");
        battery_level_List.add("10%");
        battery_level_List.add("20%");
        battery_level_List.add("30%");
        
        ArrayAdapter<String> battery_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,battery_level_List);
        batteryLevelSpinner.setAdapter(battery_adapter);
        batteryLevelSpinner.setOnItemSelectedListener(this);
        
        // A stored level other than 5, 10, 20 or 30 selects nothing, so the spinner stays on its
        // first entry.
        if(batteryLevelSelection==5)
        	batteryLevelSpinner.setSelection(0);
        else if(batteryLevelSelection==10)
        	batteryLevelSpinner.setSelection(1);
        else if(batteryLevelSelection==20)
        	batteryLevelSpinner.setSelection(2);
        else if(batteryLevelSelection==30)
        	batteryLevelSpinner.setSelection(3);
        
        
     // Speed chooser
        ArrayList<String> speedType_List  = new ArrayList<String>();
        speedType_List.add("kmph");
        speedType_List.add("mph");
        
        ArrayAdapter<String> speedType_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,speedType_List);
        speedTypeSpinner.setAdapter(speedType_adapter);
        speedTypeSpinner.setOnItemSelectedListener(this);
        
        if(speedTypeSelection.equals("kmph"))
        	speedTypeSpinner.setSelection(0);
        else
        	speedTypeSpinner.setSelection(1);
        
        
        // Auto Delete Journey
        ArrayList<String> autoDeleteJourney_List  = new ArrayList<String>();
        autoDeleteJourney_List.add("7 days");
        autoDeleteJourney_List.add("14 days");
        autoDeleteJourney_List.add("30 days");
        autoDeleteJourney_List.add("90 days");
        
        ArrayAdapter<String> autoDelete_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,autoDeleteJourney_List);
        autoDeleteJourneySpinner.setAdapter(autoDelete_adapter);
        autoDeleteJourneySpinner.setOnItemSelectedListener(this);
        
        // Stored "30d" becomes "30 days" to match a list entry, and a bare number such as "30"
        // also gets " days". The field keeps this display text until onItemSelected for this
        // spinner sets the short code again, and saveSettings writes whatever it holds.
        if(FieldValidators.isNullOrEmpty(autoDeleteSelection))
        	autoDeleteSelection="30 days";
		else
		{
			if(autoDeleteSelection.contains("d"))
			autoDeleteSelection=autoDeleteSelection.replace("d", " days");
			
			else
			autoDeleteSelection=autoDeleteSelection+" days";
			
		}
        
        // Case-insensitive match against each entry; with no match the selection is left as it
        // was.
        for(int i=0;i<autoDeleteJourney_List.size();i++)
		{
			if(autoDeleteJourney_List.get(i).equalsIgnoreCase(autoDeleteSelection))
			{
				autoDeleteJourneySpinner.setSelection(i);
			}
		}
        
        
        
     // Temperature chooser
        ArrayList<String> tempType_List  = new ArrayList<String>();
        tempType_List.add("Celsius");
        tempType_List.add("Fahrenheit");
        
        ArrayAdapter<String> temp_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,tempType_List);
        temp_spinner.setAdapter(temp_adapter);
        temp_spinner.setOnItemSelectedListener(this);
        
        
        // Any stored value other than exactly "Celsius" selects Fahrenheit.
        if(tempTypeSelection.equals("Celsius"))
        	temp_spinner.setSelection(0);
        else
        	temp_spinner.setSelection(1);
        
     // GPS Accuracy
        ArrayList<String> weakGpsAccuracy_List  = new ArrayList<String>();
        weakGpsAccuracy_List.add("10 sec");
        weakGpsAccuracy_List.add("20 sec");
        weakGpsAccuracy_List.add("30 sec");
        weakGpsAccuracy_List.add("40 sec");
        weakGpsAccuracy_List.add("50 sec");
        weakGpsAccuracy_List.add("60 sec");
        
        ArrayAdapter<String> gpsAccuracy_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,weakGpsAccuracy_List);
        spinner_gps_accuracy.setAdapter(gpsAccuracy_adapter);
        spinner_gps_accuracy.setOnItemSelectedListener(this);
        
        // A short value like "20s" has its "s" replaced, giving "20 sec"; text already containing
        // "sec" is kept as it is.
        if(FieldValidators.isNullOrEmpty(weakGpsAccuracyValue))
        	weakGpsAccuracyValue="20 sec";
		else
		{
			if(!weakGpsAccuracyValue.contains("sec"))
			weakGpsAccuracyValue=weakGpsAccuracyValue.replace("s", " sec");
		}
        
		for(int i=0;i<weakGpsAccuracy_List.size();i++)
		{
			if(weakGpsAccuracy_List.get(i).equalsIgnoreCase(weakGpsAccuracyValue))
			{
				spinner_gps_accuracy.setSelection(i);
			}
		}
		
	    // GPS Accuracy Warning
        ArrayList<String> weakGpsAccuracyWarning_List  = new ArrayList<String>();
        weakGpsAccuracyWarning_List.add("15 sec");
        weakGpsAccuracyWarning_List.add("30 sec");
        weakGpsAccuracyWarning_List.add("45 sec");
        weakGpsAccuracyWarning_List.add("1 min");
        weakGpsAccuracyWarning_List.add("2 min");
        weakGpsAccuracyWarning_List.add("3 min");
        weakGpsAccuracyWarning_List.add("4 min");
        weakGpsAccuracyWarning_List.add("5 min");
        weakGpsAccuracyWarning_List.add("10 min");
        
        ArrayAdapter<String> gpsAccuracyWarning_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,weakGpsAccuracyWarning_List);
        spinner_warnGpsAccuracy.setAdapter(gpsAccuracyWarning_adapter);
        spinner_warnGpsAccuracy.setOnItemSelectedListener(this);
        
        if(FieldValidators.isNullOrEmpty(weakGpsAccuracyWarningValue))
        	weakGpsAccuracyWarningValue="2 min";
		else
		{
			// Values containing an "s" are seconds ("15s" becomes "15 sec"), all others minutes
			// ("2m" becomes "2 min"), matching the codes onItemSelected writes.
			if(weakGpsAccuracyWarningValue.contains("s"))
				weakGpsAccuracyWarningValue=weakGpsAccuracyWarningValue.replace("s", " sec");
			else 
				weakGpsAccuracyWarningValue=weakGpsAccuracyWarningValue.replace("m", " min");
		}
        
		for(int i=0;i<weakGpsAccuracyWarning_List.size();i++)
		{
			if(weakGpsAccuracyWarning_List.get(i).equalsIgnoreCase(weakGpsAccuracyWarningValue))
			{
				spinner_warnGpsAccuracy.setSelection(i);
			}
		}
        
		// Only a stored 1 ticks auto join; any other value leaves it off and the join-time row
		// hidden.
		if(joinSelection==1)
		{
			autoJoinCheckBox.setChecked(true);
			
		}
		else
		{
			autoJoinCheckBox.setChecked(false);
			
		}
		
		
     // Journey Joining-time Chooser
        ArrayList<String> journeyJoiningTimeList  = new ArrayList<String>();
        
	    journeyJoiningTimeList.add("5 min");
	    journeyJoiningTimeList.add("10 min");
	    journeyJoiningTimeList.add("15 min");
	    journeyJoiningTimeList.add("20 min");
	    journeyJoiningTimeList.add("25 min");
	    journeyJoiningTimeList.add("30 min");
	    journeyJoiningTimeList.add("35 min");
	    journeyJoiningTimeList.add("40 min");
	    journeyJoiningTimeList.add("45 min");
	    journeyJoiningTimeList.add("50 min");
	    journeyJoiningTimeList.add("55 min");
	    journeyJoiningTimeList.add("60 min");
	   
	    
		
		ArrayAdapter<String> journey_join_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,journeyJoiningTimeList);
		spinner_autojoin_journey_type.setAdapter(journey_join_adapter);
		spinner_autojoin_journey_type.setOnItemSelectedListener(this);
        
        // Stored "15m" becomes "15 min" to match the list; an empty stored value falls back to "15
        // min".
        if(FieldValidators.isNullOrEmpty(joinTimeSelection))
        	joinTimeSelection="15 min";
		else
		{
			if(!joinTimeSelection.contains("mins"))
				joinTimeSelection=joinTimeSelection.replace("m", " min");
		}
        
		for(int i=0;i<journeyJoiningTimeList.size();i++)
		{
			if(journeyJoiningTimeList.get(i).equalsIgnoreCase(joinTimeSelection))
			{
				spinner_autojoin_journey_type.setSelection(i);
			}
		}
       
       
	}
	
	/**
	 * set default user
	 */
	private void setDefaultSetting()
	{
		// Every caller first installs the two-entry list with setPBDefault, so "P" selects 0 and
		// "B" selects 1; any other stored value leaves the position the new adapter set.
		tempDefaultUserSettingCreated=false;
		String journeyTypeSelection=PreferenceHandler.readString(context, "default_user", "P");
		Utilities.showDLog("---setDefaultSetting---", "journeyTypeSelection-----"+journeyTypeSelection);
		if(journeyTypeSelection.equals("P"))
			journeyTypeSpinner.setSelection(0);
		else if(journeyTypeSelection.equals("B") && journeyTypeSpinner.getCount()>1)
			journeyTypeSpinner.setSelection(1);
		
	}
	
	/**
	 * set temporary default user
	 */
	private void setTempDefaultSetting()
	{
		// Used only after a one-entry list is set, so a stored "B" fails the count check and the
		// single entry stays selected; the flag set here sends the next save to temp_default_user.
		tempDefaultUserSettingCreated=true;
		String journeyTypeSelectionTemp=PreferenceHandler.readString(context, "temp_default_user", "P");
		Utilities.showDLog("---setDefaultSetting---", "journeyTypeSelection-----"+journeyTypeSelectionTemp);
		if(journeyTypeSelectionTemp.equals("P"))
			journeyTypeSpinner.setSelection(0);
		else if(journeyTypeSelectionTemp.equals("B") && journeyTypeSpinner.getCount()>1)
			journeyTypeSpinner.setSelection(1);
		
	}
	

	@Override
	public void updateSettingsResult(String outputCode) {
		
		
		
	}
	
	
	/**
	 * Replacing the adapter puts the spinner on its only entry, which onItemSelected turns into
	 * "P"; callers that change the usage flags rely on this to reset the journey type.
	 */
	public void setPersonalDefault()
	{
		 ArrayList<String> journeyType_list  = new ArrayList<String>();
	     journeyType_list.add("Personal");
	        
	     ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,journeyType_list);
	     journeyTypeSpinner.setAdapter(adapter);
		
	}
	
	/**
	 * Same as setPersonalDefault with the single entry Business, giving "B".
	 */
	public void setBusinessDefault()
	{
		 ArrayList<String> journeyType_list  = new ArrayList<String>();
		 journeyType_list.add("Business");
	     
	     ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,journeyType_list);
	     journeyTypeSpinner.setAdapter(adapter);
		
	}
	
	/**
	 * Order matters: setDefaultSetting relies on Personal at position 0 and Business at position
	 * 1.
	 */
	public void setPBDefault()
	{
		 ArrayList<String> journeyType_list  = new ArrayList<String>();
		 journeyType_list.add("Personal");
	     journeyType_list.add("Business");
	     
	     ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,journeyType_list);
	     journeyTypeSpinner.setAdapter(adapter);
		
	}
	
	/**
	 * method to get vehicle list from db
	 * @return true if any vehicle is stored
	 */
	private boolean getVehicleList()
	{
		
		 // True when the vehicle query returns at least one entry.
		 return new GetVehicleDataFromDB().getVehicleDataFromDbDesc(GeneralSettingActivity.this,false).size()>0;
		
	}

	@Override
	public void showProgress() {
		   // Listener callback: shows the shared progress indicator with a fixed wait message.
		   ProgressUtility.showProgress(this, "Please wait....");	
	}

}
