/*
 * Drives the drop-down pickers for vehicle make, model, category and reminder repeat on both the
 * add-vehicle and edit-vehicle screens. Each ...Popup method stores the caller's lists and data
 * bean in shared fields, then fills the given PopupWindow with a ListView whose inner-class click
 * listener reads those fields at click time. A click finds the hosting screen from the row's
 * context, writes the chosen text to that screen and the matching ID into its bean. A make pick
 * starts VehicleModelTask with the make ID, and a model pick starts
 * VehicleCategoryAndRegistrationYearTask with the model ID. The set...List helpers build the
 * display names those popups show.
 */
package com.dorlenia.android.vehicleregistration;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehCategoryListBean;
import com.dorlenia.android.beans.VehMakeBean;
import com.dorlenia.android.beans.VehModelBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.VehicleCategoryAndRegistrationYearTask;
import com.dorlenia.android.tasks.VehicleModelTask;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * One instance serves one screen; its fields carry state from a ...Popup or set...List call to the
 * clicks that come later, so a new Popup call changes what an already open list's listener reads.
 */
public class VehicleUtils1 {
	Activity activity;
	PreferenceHandler pref;
	/**
	 * Both screen references are passed as the owner of the tasks started from clicks;
	 * setVehCategoryList overwrites both, and either may be null depending on which screen built
	 * this object.
	 */
	EditVehicleDetail1 editVehicleDetial;
	VehicleRegistrationActivity vehicleRegistrationActivity;
	
	VehicleCategoryAndRegistrationYearTask vehCategorynRegYearTask;
	VehicleModelTask vehicleModelTask;
	
	/**
	 * Read once in the constructor and passed to every task started here; stays "" when nothing is
	 * stored under device_info_id.
	 */
	String deviceInfoId = "";
	
	VehicleListDataBean vehicleDataBean;
	/**
	 * The name lists are replaced by reference in the matching Popup method, not copied, and
	 * listeners index them by the clicked position, so the adapter shown must hold the same items
	 * in the same order.
	 */
	ArrayList<String> vehRepeatList = new ArrayList<String>();
	ArrayList<String> vehicleCategoryList = new ArrayList<String>();
	ArrayList<String> vehModelList = new ArrayList<String>();
	ArrayList<String> vehMakeList = new ArrayList<String>();
	/**
	 * Bean lists run parallel to the name lists: position i in vehMakeList is expected to be the
	 * name of vehMakeBeanList position i, which is how a click turns a row into an ID.
	 */
	ArrayList<VehModelBean> vehModelBeanList = new ArrayList<VehModelBean>();
	ArrayList<VehMakeBean> vehMakeBeanList = new ArrayList<VehMakeBean>();
	ArrayList<VehCategoryListBean> vehCategoryResult = new ArrayList<VehCategoryListBean>();
	
	public VehicleUtils1(Activity activity,  PreferenceHandler pref,
			EditVehicleDetail1 vehicleDetail1,
			 VehicleRegistrationActivity vehicleRegistrationActivity) {
		this.activity = activity;
		this.pref = pref;
		// Later changes to the stored device_info_id are not seen by this instance, except in the
		// add-screen model Other branch, which reads it again.
		this.deviceInfoId = PreferenceHandler.readString(activity, "device_info_id", "");
		this.vehicleRegistrationActivity=vehicleRegistrationActivity;
		this.editVehicleDetial=vehicleDetail1;
	}
	/**
	 * Splits a date-like string into a map keyed Month, Day and Year. A null argument throws
	 * NullPointerException from StringTokenizer; an empty or blank one yields an empty map.
	 */
	public static HashMap<String, String> parseDate(String insRenevalDate) {
		String string = "";
		StringTokenizer tokenFirst = new StringTokenizer(insRenevalDate);
		HashMap<String, String> date = new HashMap<String, String>();
		StringTokenizer token;
		// Only the first whitespace-separated token is kept, so any trailing part such as a time
		// is dropped before splitting.
		if (tokenFirst.hasMoreElements()) {
			string = tokenFirst.nextElement().toString();
		}
		// The separator is "/" when the token holds one anywhere, otherwise "-"; a token with
		// neither stays whole and becomes the Month value alone.
		if (string.contains("/")) {
			token = new StringTokenizer(string, "/");
		}
		else {
			token = new StringTokenizer(string, "-");
		}
		// Parts are taken strictly as month, day, year and missing parts leave their keys absent;
		// for "1/2/3 x" the map is Month=1, Day=2, Year=3, and for "1/2" it has no Year key.
		if (token.hasMoreElements()) {
			String month = token.nextElement().toString();
			date.put("Month", month);
		}
		if (token.hasMoreElements()) {
			String day = token.nextElement().toString();
			date.put("Day", day);
		}
		if (token.hasMoreElements()) {
			String year = token.nextElement().toString();
			date.put("Year", year);
		}
		return date;
	}
	/******* Display vehicle Make Popup window *****************/
	
		public void VehicleMakePopup(ArrayAdapter<String> adapter, EditText btn,
				PopupWindow vehicleMakeWindow, ArrayList<String> vehMakeList,
				ArrayList<VehMakeBean> vehMakeBeanList
				, VehicleListDataBean vehicleDataBean
				) {
			// These three fields feed VehicleMakeClickListener, so they must be set before the
			// listener is attached and the window shown.
			this.vehMakeList = vehMakeList;
			this.vehMakeBeanList = vehMakeBeanList;
			this.vehicleDataBean = vehicleDataBean;
			ListView makeListView = new ListView(activity);
			makeListView.setAdapter(adapter);
			makeListView.setOnItemClickListener(new VehicleMakeClickListener());
			vehicleMakeWindow.setFocusable(true);
			// The popup takes the anchor field's width at call time; a view not yet laid out
			// reports 0.
			vehicleMakeWindow.setWidth(btn.getWidth());
			vehicleMakeWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// The window is only configured here; showing it is left to the caller.
			vehicleMakeWindow.setContentView(makeListView);
		}
		
		/**
		 * Handles a make pick on either screen, using vehMakeList and vehMakeBeanList as last
		 * stored by VehicleMakePopup.
		 */
		public class VehicleMakeClickListener implements OnItemClickListener {
			String TAG = "DogsDropdownOnItemClickListener.java";
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				Context mContext = v.getContext();
				Animation fadeInAnimation = AnimationUtils.loadAnimation(
						v.getContext(), android.R.anim.fade_in);
				// A 10 ms fade-in on the clicked row serves only as touch feedback.
				fadeInAnimation.setDuration(10);
				v.startAnimation(fadeInAnimation);
				// The host is chosen by the simple class name of the row's context,
				// case-insensitively; any other context is cast to VehicleRegistrationActivity, so
				// these lists must be shown from one of the two screens.
				if (mContext.getClass().getSimpleName()
						.equalsIgnoreCase("EditVehicleDetail1")) {// For the Edit Vehicle Screen
					EditVehicleDetail1 mainActivity = (EditVehicleDetail1) mContext;
					// The window is dismissed before any branch, so even an ignored placeholder
					// pick closes it.
					mainActivity.vehicleMakeWindow.dismiss();
					String make_str = vehMakeList.get(arg2);
					// Choosing Other blanks both the make and model IDs, shows the two free-text
					// rows and sets both fields to Other, since a custom make has no known models.
					if (make_str.equals("Other")) {
						mainActivity.vehicleDataBean.setVehicleMakeID("");
						mainActivity.vehicleDataBean.setVehicleModelID("");
						mainActivity.otherMake_TableRow.setVisibility(View.VISIBLE);
						mainActivity.other_model_TableRow.setVisibility(View.VISIBLE);
						mainActivity.veh_model_editText.setText("Other");
						mainActivity.veh_make_editText.setText("Other");
						// The make ID handed to the task here is the one just set to "".
						vehCategorynRegYearTask = new VehicleCategoryAndRegistrationYearTask(
								activity, editVehicleDetial,
								mainActivity.vehicleDataBean.getVehicleMakeID(),
								deviceInfoId);
						vehCategorynRegYearTask.execute();
					}
					else if (!make_str.equals("Select Vehicle Make")){
						// The edit screen acts only when Utilities.checkWIFI returns true;
						// otherwise the pick is dropped and nothing on the screen changes.
						if(Utilities.checkWIFI(editVehicleDetial)){
							Utilities.showDLog("vehMakeBeanList", vehMakeBeanList.size()+"  "+arg2);
							// Position arg2 maps straight to the bean list; with a list built by
							// setVehMakeList, names follow bean order and Other sits last, so
							// positions 0 to size-1 line up.
							String vehMakeId = vehMakeBeanList.get(arg2).getVehicleMakeID(); 
							mainActivity.vehicleDataBean.setVehicleMakeID(vehMakeId);
							Utilities.showDLog("veh make ID", ""+vehMakeId);
							mainActivity.otherMake_TableRow.setVisibility(View.GONE);
							mainActivity.other_model_TableRow.setVisibility(View.GONE);
							// The shown text is read from the row's breakdown_textView, not from
							// vehMakeList, so the adapter's row layout must contain that view.
							TextView tv_make = (TextView) v.findViewById(R.id.breakdown_textView);
							String selectedItemText = tv_make.getText().toString();
							mainActivity.veh_make_editText.setText(selectedItemText);
							// The model field is reset to its prompt because any earlier model
							// belonged to the previous make.
							mainActivity.veh_model_editText.setText("Select Vehicle Model");
							// Load the next spinner
							vehicleModelTask = new VehicleModelTask(activity,
									editVehicleDetial,
									vehMakeId, deviceInfoId);
							vehicleModelTask.execute();
						}
					}
				}else{		// For Add Vehicle Screen
					// The add screen runs no checkWIFI check, and unlike the edit branch it also
					// stores the make and model names in the bean.
					VehicleRegistrationActivity mainActivity = (VehicleRegistrationActivity) mContext;
					mainActivity.vehicleMakeWindow.dismiss();
					String make_str = vehMakeList.get(arg2);
					if (make_str.equals("Other")) {
						mainActivity.otherMake_TableRow.setVisibility(View.VISIBLE);
						mainActivity.other_model_TableRow.setVisibility(View.VISIBLE);
						mainActivity.model_editText.setText("Other");
						mainActivity.veh_make_editText.setText("Other");
						mainActivity.vehicleDataBean.setVehicleModelID("");
						mainActivity.vehicleDataBean.setVehicleMakeID("");
						mainActivity.vehicleDataBean.setModel("Other");
						mainActivity.vehicleDataBean.setVehicleMake("Other");
						// Here the task receives the model ID, which was set to "" a few lines
						// above.
						vehCategorynRegYearTask = new VehicleCategoryAndRegistrationYearTask(
								activity, vehicleRegistrationActivity,
								mainActivity.vehicleDataBean
										.getVehicleModelID(), deviceInfoId);
						vehCategorynRegYearTask.execute();
					}else{
						if(!make_str.equals("Select Vehicle Make")){
							String vehMakeId = vehMakeBeanList.get(arg2).getVehicleMakeID(); 
							mainActivity.vehicleDataBean.setVehicleMakeID(vehMakeId);
							mainActivity.otherMake_TableRow.setVisibility(View.GONE);
							mainActivity.other_model_TableRow.setVisibility(View.GONE);
							TextView tv_make = (TextView) v.findViewById(R.id.breakdown_textView);
							String selectedItemText = tv_make.getText().toString();
							mainActivity.veh_make_editText.setText(selectedItemText);
							mainActivity.vehicleDataBean.setVehicleMake(selectedItemText);
							mainActivity.model_editText.setText("Select Vehicle Model");
							// Load the next spinner
							vehicleModelTask = new VehicleModelTask(activity,
									vehicleRegistrationActivity,
									vehMakeId, deviceInfoId);
							vehicleModelTask.execute();
							
						}
					}
				}
			}
		}
		/*********** Display vehicle Model popup *****************/
		
				public void VehicleModelPopup(ArrayAdapter<String> adapter, EditText btn,
						PopupWindow vehicleModelPopup, ArrayList<String> vehModelList,
						ArrayList<VehModelBean> vehModelBeanList,
						VehicleListDataBean vehicleDataBean) {
					this.vehModelList = vehModelList;
					this.vehModelBeanList = vehModelBeanList;
					this.vehicleDataBean = vehicleDataBean;
					ListView modelListView = new ListView(activity);
					modelListView.setAdapter(adapter);
					modelListView.setOnItemClickListener(new VehicleModelClickListener());
					vehicleModelPopup.setFocusable(true);
					vehicleModelPopup.setWidth(btn.getWidth());
					vehicleModelPopup.setHeight(LayoutParams.WRAP_CONTENT);
					vehicleModelPopup.setContentView(modelListView);
				}
				
				/**
				 * Handles a model pick, reading vehModelList and vehModelBeanList as last stored
				 * by VehicleModelPopup.
				 */
				public class VehicleModelClickListener implements OnItemClickListener {
					String TAG = "DogsDropdownOnItemClickListener.java";
					@Override
					public void onItemClick(AdapterView<?> arg0, View v, int arg2,
							long arg3) {
						Animation fadeInAnimation = AnimationUtils.loadAnimation(
								v.getContext(), android.R.anim.fade_in);
						fadeInAnimation.setDuration(10);
						v.startAnimation(fadeInAnimation);
						Context mContext = v.getContext();
						if (mContext.getClass().getSimpleName()
								.equalsIgnoreCase("EditVehicleDetail1")) {// For the Edit Vehicle Screen
							EditVehicleDetail1 mainActivity = (EditVehicleDetail1) mContext;
							// Dismissed first, as with the make list, so placeholder picks still
							// close it.
							mainActivity.vehicleModelWindow.dismiss();
							String model_str = vehModelList.get(arg2);
							// Other blanks only the model ID and reveals the custom model row; the
							// make choice is kept.
							if (model_str.equals("Other")) {
								mainActivity.vehicleDataBean.setVehicleModelID("");
								mainActivity.other_model_TableRow.setVisibility(View.VISIBLE);
								mainActivity.veh_model_editText.setText("Other");
								mainActivity.vehicleDataBean.setModel("Other");
								vehCategorynRegYearTask = new VehicleCategoryAndRegistrationYearTask(
										activity, editVehicleDetial,
										mainActivity.vehicleDataBean.getVehicleModelID(),
										deviceInfoId);
								vehCategorynRegYearTask.execute();
							}
							else if (!model_str.equals("Select Vehicle Model")){
								// The model branch here checks the network state against activity
								// rather than against the edit screen as the make branch does.
								if(Utilities.checkWIFI(activity)){
								// Old model and category text is cleared because a new model
								// starts a fresh category load; the model field is refilled a few
								// lines on.
								mainActivity.otherModel_editText.setText("");
								mainActivity.veh_model_editText.setText("");
								mainActivity.veh_Category_editText.setText("");
								String vehModelId = vehModelBeanList.get(arg2).getVehicleModelID();
								mainActivity.vehicleDataBean.setVehicleModelID(vehModelId);
									mainActivity.other_model_TableRow.setVisibility(View.GONE);
									TextView tv_model = (TextView) v
											.findViewById(R.id.breakdown_textView);
									String selectedItemText = tv_model.getText().toString();
									mainActivity.veh_model_editText.setText(selectedItemText);
									mainActivity.vehicleDataBean.setModel(selectedItemText);
									// Load the next spinner
									vehCategorynRegYearTask = new VehicleCategoryAndRegistrationYearTask(
											activity, editVehicleDetial,
											vehModelId, deviceInfoId);
									vehCategorynRegYearTask.execute();
								
								}
							}
						}
						else{ // For Add Vehicle Screen
							VehicleRegistrationActivity mainActivity = (VehicleRegistrationActivity) mContext;
							// This field is spelled vehicleModleWindow on the add screen, unlike
							// vehicleModelWindow on the edit screen.
							mainActivity.vehicleModleWindow.dismiss();
							String model_str = vehModelList.get(arg2);
							if (model_str.equals("Other")) {
								mainActivity.vehicleDataBean.setVehicleModelID("");
								mainActivity.other_model_TableRow.setVisibility(View.VISIBLE);
								mainActivity.model_editText.setText("Other");
								mainActivity.vehicleDataBean.setModel("Other");
								// A local copy read fresh from preferences shadows the field for
								// this task only.
								String deviceInfoId = PreferenceHandler.readString(activity, "device_info_id", "");
								vehCategorynRegYearTask = new VehicleCategoryAndRegistrationYearTask(
										activity, vehicleRegistrationActivity,
										mainActivity.vehicleDataBean.getVehicleModelID(),
										deviceInfoId);
								vehCategorynRegYearTask.execute();
							}
							else if (!model_str.equals("Select Vehicle Model")){
								// Same index alignment as the make list: models come from
								// setVehModelList in bean order with Other last.
								String vehModelId = vehModelBeanList.get(arg2).getVehicleModelID();
								mainActivity.vehicleDataBean.setVehicleModelID(vehModelId);
								mainActivity.other_model_TableRow.setVisibility(View.GONE);
								TextView tv_model = (TextView) v
										.findViewById(R.id.breakdown_textView);
								String selectedItemText = tv_model.getText().toString();
								mainActivity.model_editText.setText(selectedItemText);
								// Load the next spinner
								VehicleCategoryAndRegistrationYearTask vehCategorynRegYearTask = new VehicleCategoryAndRegistrationYearTask(
										activity, vehicleRegistrationActivity,
										vehModelId, deviceInfoId);
								vehCategorynRegYearTask.execute();
							}
						}
					
					}
				}
		/********* Display Vehicle Category Popup window ****************/
				public void VehicleCategoryPopup(ArrayAdapter<String> adapter, EditText btn,
						PopupWindow vehicleCategoryWindow,
						ArrayList<String> vehCategoryList, 
						ArrayList<VehCategoryListBean> vehCategoryResult,
						VehicleListDataBean vehicleDataBean) {
					this.vehicleCategoryList = vehCategoryList;
					this.vehicleDataBean = vehicleDataBean;
					this.vehCategoryResult= vehCategoryResult;
					ListView categoryListView = new ListView(activity);
					categoryListView.setAdapter(adapter);
					categoryListView.setOnItemClickListener(new VehicleCategoryClickListener());
					vehicleCategoryWindow.setFocusable(true);
					vehicleCategoryWindow.setWidth(btn.getWidth());
					vehicleCategoryWindow.setHeight(LayoutParams.WRAP_CONTENT);
					vehicleCategoryWindow.setContentView(categoryListView);
				}
		
				/**
				 * Handles a category pick; only the ID and the text field change, and no further
				 * task is started.
				 */
				public class VehicleCategoryClickListener implements OnItemClickListener {
					String TAG = "DogsDropdownOnItemClickListener.java";
					@Override
					public void onItemClick(AdapterView<?> arg0, View v, int arg2,
							long arg3) {
						Context mContext = v.getContext();
						Animation fadeInAnimation = AnimationUtils.loadAnimation(
								v.getContext(), android.R.anim.fade_in);
						fadeInAnimation.setDuration(10);
						v.startAnimation(fadeInAnimation);
						if (mContext.getClass().getSimpleName()
								.equalsIgnoreCase("EditVehicleDetail1")) {// Edit vehicle 
							EditVehicleDetail1 mainActivity = (EditVehicleDetail1) mContext;
							mainActivity.vehicleCategoryWindow.dismiss();
							// The prompt row, when present, is ignored apart from closing the
							// window.
							if(!vehicleCategoryList.get(arg2).equals("Select Vehicle Category")){
								String vehCatID = "";
								// When the prompt is in the list, ids shift by one against
								// positions, matching a prompt at position 0; with names [Select
								// Vehicle Category, Car, Van], clicking Van at position 2 reads
								// vehCategoryResult.get(1).
								if(vehicleCategoryList.contains("Select Vehicle Category")){
									vehCatID = vehCategoryResult.get(arg2-1).getVehicleTypeID();
								}else{
									vehCatID = vehCategoryResult.get(arg2).getVehicleTypeID();
								}
								mainActivity.vehicleDataBean.setVehicleCategoryID(vehCatID);
								// Text of the clicked item
								TextView tv_category = (TextView) v.findViewById(R.id.breakdown_textView);
								String selectedItemText = tv_category.getText().toString();
								mainActivity.veh_Category_editText.setText(selectedItemText);
							}
						}else{
							// The add screen keeps its category text in vehCategory_editText, the
							// edit screen in veh_Category_editText.
							VehicleRegistrationActivity mainActivity = (VehicleRegistrationActivity) mContext;
							mainActivity.vehicleCategoryWindow.dismiss();
							if(!vehicleCategoryList.get(arg2).equals("Select Vehicle Category")){
								String vehCatID = "";
								if(vehicleCategoryList.contains("Select Vehicle Category")){
									vehCatID = vehCategoryResult.get(arg2-1).getVehicleTypeID();
								}else{
									vehCatID = vehCategoryResult.get(arg2).getVehicleTypeID();
								}
								mainActivity.vehicleDataBean.setVehicleCategoryID(vehCatID);
								// Text of the clicked item
								TextView tv_category = (TextView) v.findViewById(R.id.breakdown_textView);
								String selectedItemText = tv_category.getText().toString();
								mainActivity.vehCategory_editText.setText(selectedItemText);
							}
						}
					}
				}
				
				/********** Display reminder repeat Popup window *************/
				public void VehicleRepeatPopup(ArrayAdapter<String> adapter, EditText btn,
						PopupWindow vehicleRepeatWindow,
						ArrayList<String> vehRepeatList,
						VehicleListDataBean vehicleDataBean) {
					this.vehRepeatList = vehRepeatList;
					this.vehicleDataBean = vehicleDataBean;
					ListView repeatList = new ListView(activity);
					repeatList.setAdapter(adapter);
					repeatList.setOnItemClickListener(new VehicleRepeatClickListener());
					vehicleRepeatWindow.setFocusable(true);
					vehicleRepeatWindow.setWidth(btn.getWidth());
					vehicleRepeatWindow.setHeight(LayoutParams.WRAP_CONTENT);
					vehicleRepeatWindow.setContentView(repeatList);
				}
				
				/**
				 * Handles a reminder-repeat pick, storing the shown text in the field and a code
				 * derived from it in the bean.
				 */
				public class VehicleRepeatClickListener implements OnItemClickListener {
					String TAG = "DogsDropdownOnItemClickListener.java";
					@Override
					public void onItemClick(AdapterView<?> arg0, View v, int arg2,
							long arg3) {
						Context mContext = v.getContext();
						Animation fadeInAnimation = AnimationUtils.loadAnimation(
								v.getContext(), android.R.anim.fade_in);
						fadeInAnimation.setDuration(10);
						v.startAnimation(fadeInAnimation);
						if (mContext.getClass().getSimpleName()
								.equalsIgnoreCase("EditVehicleDetail1")) {// Edit Vehicle
							EditVehicleDetail1 mainActivity = (EditVehicleDetail1) mContext;
							mainActivity.vehicleRepeatWindow.dismiss();
							
							String repeatDays = vehRepeatList.get(arg2);
							mainActivity.etVehicleRepeat.setText(repeatDays);
							// The bean holds whatever Utilities.getVehicleRepeatCode returns for
							// the shown text, not the text itself.
							String repeatDaysCode = Utilities.getVehicleRepeatCode(repeatDays);
							mainActivity.vehicleDataBean.setVehicleInsRepeats(repeatDaysCode);
						
						}else{ // Add vehicle
							VehicleRegistrationActivity mainActivity = (VehicleRegistrationActivity) mContext;
							mainActivity.vehicleRepeatWindow.dismiss();
							
							String repeatDays = vehRepeatList.get(arg2);
							mainActivity.etVehicleRepeat.setText(repeatDays);
							String repeatDaysCode = Utilities.getVehicleRepeatCode(repeatDays);
							mainActivity.vehicleDataBean.setVehicleInsRepeats(repeatDaysCode);
						}
					}
				
				}
				/**
				 * Writes blank values over the saved step-two entries rather than removing them,
				 * so later reads get "" instead of their own default.
				 */
				public void clearStep2Preferences() {
					PreferenceHandler.writeString(activity, "primery_user", "");
					PreferenceHandler.writeString(activity, "insurer_name", "");
					PreferenceHandler.writeString(activity, "insurer_id", "");
					PreferenceHandler.writeString(activity, "current_insurer_other", "");
					PreferenceHandler.writeString(activity, "current_insurer_other_tel", "");
					PreferenceHandler.writeString(activity, "policy_number", "");
					PreferenceHandler.writeString(activity, "insurance_new_date", "");
					PreferenceHandler.writeString(activity, "breakdown_name", "");
					PreferenceHandler.writeString(activity, "breakdown_id", "");
					PreferenceHandler.writeString(activity, "service_provider_others", "");
					PreferenceHandler.writeString(activity, "service_provider_others_tel", "");
					PreferenceHandler.writeString(activity, "membership_number", "");
					PreferenceHandler.writeString(activity, "breakdown_service_date", "");
					// The approval flag is an integer entry, reset to 0 rather than blanked.
					PreferenceHandler.writeInteger(activity, "user_approval_breakdown", 0);
				}
				/**
				 * Builds make names in bean order and appends Other unconditionally, so an empty
				 * bean list yields just [Other]; the passed name list is not read.
				 */
				public ArrayList<String> setVehMakeList(ArrayList<VehMakeBean> vehMakeBean, ArrayList<String> vehMakeList) {
					ArrayList<String> vehMakeList1 = new ArrayList<String>();
					if (vehMakeBean.size() > 0) {
						for (int i = 0; i < vehMakeBean.size(); i++) {
							vehMakeList1.add(vehMakeBean.get(i).getVehicleMake());
						}
					}
					vehMakeList1.add("Other");
					return vehMakeList1;
				}
				public ArrayList<String> setVehModelList(
						ArrayList<VehModelBean> vehModelBeanList, ArrayList<String> vehModelList) {
					ArrayList<String> vehModelList1 = new ArrayList<String>();
					if (vehModelBeanList.size() > 0) {
						for (int i = 0; i < vehModelBeanList.size(); i++) {
							vehModelList1.add(vehModelBeanList.get(i).getVehicleModel());
						}
					}
					// Other is added only when no model already carries that name, so it appears
					// at most once; an empty bean list yields [Other].
					if(!vehModelList1.contains("Other")){
						vehModelList1.add("Other");
					}
					return vehModelList1;
				}
				/**
				 * Builds category names and preselects defaultCatName on the screen that is not
				 * null, also storing both screens and the bean in this object's fields.
				 */
				public ArrayList<String> setVehCategoryList(
						ArrayList<VehCategoryListBean> vehCategoryResult, 
						ArrayList<String> vehCategoryList,
						VehicleRegistrationActivity vehicleRegistrationActivity,
						EditVehicleDetail1 editVehicleDetail1,
						String defaultCatName,
						VehicleListDataBean vehicleDataBean) {
					this.vehicleDataBean = vehicleDataBean;
					ArrayList<String> vehCategoryList1 = new ArrayList<String>();
					this.vehicleRegistrationActivity =vehicleRegistrationActivity;
					editVehicleDetial = editVehicleDetail1;
					// An empty result returns an empty list with no prompt and no Other, and
					// leaves the screen and bean untouched.
					if (vehCategoryResult.size() > 0) {
						for (int i = 0; i < vehCategoryResult.size(); i++) {
							vehCategoryList1.add(vehCategoryResult.get(i).getVehicleTypeName());
						}
						// The add screen is used whenever it is passed; editVehicleDetail1 is read
						// only when it is null, so at least one must be given when results exist.
						if (vehicleRegistrationActivity != null) {
							int defaultCat_index = 0;
							// Linear scan for the first name equal to defaultCatName. The found
							// index is used on both lists only when defaultCatName is one of the
							// names returned.
							while ( defaultCat_index < vehCategoryList1.size()) {
								if ( defaultCatName.equals(vehCategoryList1.get(defaultCat_index)))
									break;
								defaultCat_index++;
							} 
							// A name not found leaves the index equal to the size, so nothing is
							// preselected; with names [Car, Van] and default Van, index 1 sets the
							// text to Van and the ID from result 1.
							if (defaultCat_index < vehCategoryList1.size()) {
								vehicleRegistrationActivity.vehCategory_editText.setText(vehCategoryList1.get(defaultCat_index));
								String vehCatID = vehCategoryResult.get(defaultCat_index).getVehicleTypeID();
								vehicleDataBean.setVehicleCategoryID(vehCatID);
							}
						}else{
							// Same scan for the edit screen; a null defaultCatName throws on
							// equals whenever the list is non-empty.
							int defaultCat_index = 0;
							while ( defaultCat_index < vehCategoryList1.size()) {
								if ( defaultCatName.equals(vehCategoryList1.get(defaultCat_index)))
									break;
								defaultCat_index++;
							} 
							if (defaultCat_index < vehCategoryList1.size()) {
								editVehicleDetail1.veh_Category_editText.setText(vehCategoryList1.get(defaultCat_index));
								String vehCatID = vehCategoryResult.get(defaultCat_index).getVehicleTypeID();
								vehicleDataBean.setVehicleCategoryID(vehCatID);
							}
						}
					}
					return vehCategoryList1;
				}
}
