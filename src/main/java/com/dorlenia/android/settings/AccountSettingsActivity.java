/*
 * Shows and edits the user's stored profile: name, email, country, phone, gender, date of birth
 * and profile picture. onCreate loads the profile bean from AccountSettingPref, restores unsaved
 * values from the saved bundle, fills the fields and leaves them read-only until Edit is tapped.
 * Edit unlocks the fields, but when no country id is stored it first fetches the country list, and
 * countryResult then fills in the id and minimum age. Save validates the form into the shared
 * bean, asks for the password when a non-social user has changed the email, and sends the update;
 * updateDriverCredentialResult then persists the bean, moves the picked image to its final file
 * and starts a follow-up task. Picked pictures pass through a temp file, the journey_images
 * preference and the static userImageBitmap and image_string pair.
 */
package com.dorlenia.android.settings;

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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AccSettingPrefBean;
import com.dorlenia.android.beans.CountryDataBean;
import com.dorlenia.android.beans.UpdateDriverResultBean;
import com.dorlenia.android.listeners.CountryListListener;
import com.dorlenia.android.listeners.UpdateDriverCredentialsListener;
import com.dorlenia.android.listeners.UpdateUserEmailListener;
import com.dorlenia.android.sharedpreference.AccountSettingPref;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CheckUserUpdateStausTask;
import com.dorlenia.android.tasks.CountryListTask;
import com.dorlenia.android.tasks.SendActivationMailTask;
import com.dorlenia.android.tasks.SocailLoginTask;
import com.dorlenia.android.tasks.UpdateDriverCredentialsTask;
import com.dorlenia.android.utils.CameraUtils;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSettingsActivity extends Activity implements
		OnClickListener, UpdateUserEmailListener, CountryListListener,
		UpdateDriverCredentialsListener, DefaultSettings {

	@InjectView(R.id.et_name)
	EditText etName;
	@InjectView(R.id.et_mail)
	EditText etEmail;
	@InjectView(R.id.country_spinner)
	EditText etCountry;
	@InjectView(R.id.et_phone_number)
	EditText etPhone;
	@InjectView(R.id.et_gender)
	EditText etGender;
	@InjectView(R.id.back_imgView)
	TextView tvBack;
	@InjectView(R.id.save_imgView)
	TextView tvSave;
	@InjectView(R.id.edit_imgView)
	TextView tvEdit;
	@InjectView(R.id.active_status_txtView)
	TextView tvActiveStatus;
	@InjectView(R.id.dd_button)
	Button btnDay;
	@InjectView(R.id.mm_button)
	Button btnMonth;
	@InjectView(R.id.yy_button)
	Button btnYear;
	@InjectView(R.id.basic_button)
	Button basicBtn;
	@InjectView(R.id.other_button)
	Button otherBtn;
	@InjectView(R.id.rl_basic_info)
	RelativeLayout rlBasicInfo;
	@InjectView(R.id.rl_other_info)
	RelativeLayout rlOtherInfo;
	@InjectView(R.id.upload_picture_imageView)
	ImageView upload_picture_imageView;
	@InjectView(R.id.im_emailStar)
	ImageButton im_emailStar;
	@InjectView(R.id.resend_btn)
	Button resend_btn;
	@InjectView(R.id.profileTypeIcon)
	ImageView profileTypeIcon;

	private PreferenceHandler pref;
	/**
	 * Holds the gender drop-down. createListPopup refills it in onCreate and on every window focus
	 * change, and the etGender click shows it.
	 */
	public PopupWindow popupWindow;
	/**
	 * True once Edit has been tapped. Save does nothing while it is false. It also selects the
	 * state that makeAccountSettingEditable applies, and it survives recreation under the
	 * EDIT_MODE key.
	 */
	private boolean editMode;
	/**
	 * The one profile bean for the whole screen: validateFields writes the form into it, and this
	 * same object goes to UpdateDriverCredentialsTask and is written back to preferences on
	 * success.
	 */
	private AccSettingPrefBean accSettingsData;
	/**
	 * Date of birth as month-day-year. setDOB writes it without zero padding and the date picker
	 * writes it with padding; validateFields copies it into the bean.
	 */
	private String dob_str = "";
	private ArrayList<CountryDataBean> CountryDataList;
	private InputMethodManager inputManager;
	/**
	 * Popup labels. The code maps between them and the stored gender codes by looking for a
	 * letter: "Female" contains F and becomes "F", "Male" becomes "M", and "Select" contains
	 * neither and becomes an empty string.
	 */
	private String[] genderArray = { "Select", "Male", "Female" };
	/**
	 * Lowest allowed age for the date of birth. It starts at 17, is replaced by the stored age
	 * limit in onCreate, and is replaced again by the matched country's minimum in countryResult.
	 */
	private int minAge = 17;
	private static final int OTHER_INFO = 2;
	private static final int BASIC_INFO = 1;
	/**
	 * Records which tab is showing, either BASIC_INFO or OTHER_INFO. It is saved under
	 * BUTTON_CLICKED so the same tab comes back after recreation.
	 */
	private int buttonClicked = BASIC_INFO;
	private final static int PICK_FROM_GALLERY = 1;
	private final static int PICK_FROM_CAMERA = 2;
	/**
	 * Email as loaded. Save compares the edited email with it to decide whether the password
	 * dialog is needed.
	 */
	private String lastSavedEmailId = "";
	/**
	 * Stored password that the password dialog's input must equal exactly after trimming.
	 */
	private String lastSavedPassword;
	/**
	 * Static so it outlives a recreated activity. onCreate reopens the password dialog when it is
	 * still true after a restore, and clears it on a fresh start.
	 */
	public static boolean isPasswordDialogShown = false;
	/**
	 * Password text restored from the bundle and used to prefill the dialog after recreation.
	 */
	private String passwordStr = "";
	private EditText passwordEditText;
	private boolean isSocialUser;
	private String facebookId = "";
	private String twitterId = "";
	private String googlePlusId = "";

	/**
	 * Saves the bean's values rather than the current text of the fields; onCreate reads the same
	 * keys back into the bean. The password is only stored once showDialogToEnterPassword has
	 * created passwordEditText.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("DOB", accSettingsData.getDob());
		outState.putString("NAME", accSettingsData.getFirstName());
		outState.putString("EMAIL", accSettingsData.getPrimaryEmail());
		outState.putString("COUNTRY_ID", accSettingsData.getCountryId());
		outState.putString("COUNTRY_NAME", accSettingsData.getCountryName());
		outState.putString("PHONE_NO", accSettingsData.getMobNo());
		outState.putInt("BUTTON_CLICKED", buttonClicked);
		outState.putBoolean("EDIT_MODE", editMode);
		if (passwordEditText != null)
			outState.putString("passwrod", passwordEditText.getText()
					.toString());
	}

	/**
	 * createListPopup sizes the popup to etGender's width, which is still zero when onCreate runs
	 * before layout. Rebuilding the popup here picks up the laid-out width.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ArrayAdapter<String> adatper = new GenderArrayAdapter(this,
				R.layout.inflater_spinner, genderArray);
		createListPopup(adatper, etGender, popupWindow);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_settings);
		// Must come after setContentView so that the injected fields find their views.
		ButterKnife.inject(this);
		popupWindow = new PopupWindow(this);
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		accSettingsData = AccountSettingPref.getAccountPref(this);
		minAge = accSettingsData.getAgeLimit();
		lastSavedEmailId = accSettingsData.getPrimaryEmail();
		lastSavedPassword = accSettingsData.getPassword();
		// Locks the country field, Save, Resend and the picture before any values are filled in.
		setupLayout();
		if (savedInstanceState != null) {
			String dobStr = savedInstanceState.getString("DOB");
			editMode = savedInstanceState.getBoolean("EDIT_MODE");
			accSettingsData
					.setFirstName(savedInstanceState.getString("NAME"));
			accSettingsData.setPrimaryEmail(savedInstanceState
					.getString("EMAIL"));
			accSettingsData.setCountryName(savedInstanceState
					.getString("COUNTRY_NAME"));
			accSettingsData.setCountryId(savedInstanceState
					.getString("COUNTRY_ID"));
			accSettingsData.setMobNo(savedInstanceState
					.getString("PHONE_NO"));
			passwordStr = savedInstanceState.getString("passwrod");
			buttonClicked = savedInstanceState.getInt("BUTTON_CLICKED");
			accSettingsData.setDob(dobStr);
			// The static flag carries the open password dialog across recreation, and the dialog
			// is rebuilt with the restored passwordStr.
			if (isPasswordDialogShown) {
				showDialogToEnterPassword();
			}
		} else {
			isPasswordDialogShown = false;
		}
		ArrayAdapter<String> adatper = new GenderArrayAdapter(this,
				R.layout.inflater_spinner, genderArray);
		createListPopup(adatper, etGender, popupWindow);
		// Runs after the bundle values have been copied into the bean, so the fields show the
		// restored values rather than the stored ones.
		setValuesIntoFields();
		setUpListener();
		isSocialUser = pref.readBoolean(this, "is_social_user",
				false);
		// This social-user branch runs after setValuesIntoFields and overrides the status text,
		// the status colour and the Resend visibility that it set. The icon follows
		// social_user_type: "f", "t", or any other value.
		if (isSocialUser) {
			im_emailStar.setVisibility(View.GONE);
			resend_btn.setVisibility(View.GONE);
			tvActiveStatus.setText("A");
			tvActiveStatus.setTextColor(getResources().getColor(R.color.green));
			String socialUserType = pref.readString(this,
					"social_user_type", "f");
			if (socialUserType.equals("f")) {
				profileTypeIcon.setImageResource(R.drawable.facebook_icon);
			} else if (socialUserType.equals("t")) {
				profileTypeIcon.setImageResource(R.drawable.twitter_icon);
			} else {
				profileTypeIcon.setImageResource(R.drawable.google_icon);
			}
		} else {
			im_emailStar.setVisibility(View.VISIBLE);
			profileTypeIcon.setImageResource(R.drawable.email_icon);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity; backPressed then resets the static picture
		// state.
		super.onBackPressed();
		backPressed();
	}

	static protected Bitmap userImageBitmap;
	private static String image_string = "";

	/**
	 * Drops the cached bitmap and base64 string and points journey_images back at the final
	 * UserProfilePic file. Any temp picture that was never saved is then ignored by setUserImage.
	 */
	public void backPressed() {
		userImageBitmap = null;
		image_string = "";
		File originalLocation = getFilePath("UserProfilePic");
		String imageFilePath = originalLocation.getAbsolutePath();
		pref.writeString(this, "journey_images", imageFilePath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setUserImage runs once, 100 ms later, on the Timer's thread and posts its view work to
		// the UI thread.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				setUserImage();
			}
		}, 100);
	}

	/**
	 * Shows the cached bitmap when there is one. Otherwise it decodes the file named by
	 * journey_images, skipping any path containing "_temp", so an unsaved temp pick is not loaded
	 * here. On success it caches both the bitmap and its base64 form for validateFields to send.
	 */
	protected void setUserImage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (userImageBitmap != null) {
					upload_picture_imageView.setImageBitmap(userImageBitmap);
				} else {
					String imageFilePath = pref.readString(
							AccountSettingsActivity.this,
							"journey_images", "");
					if (!imageFilePath.contains("_temp")) {
						Bitmap bmp = null;
						// A decode failure or missing file leaves bmp null, so the image view
						// keeps its current picture.
						try {
							bmp = BitmapFactory.decodeFile(imageFilePath);
						} catch (Exception ex) {
						}
						if (bmp != null) {
							upload_picture_imageView.setImageBitmap(bmp);
							userImageBitmap = bmp;
							image_string = AccountSettingPref
									.getImageBase64(bmp);
						}
					}
				}
			}
		});
	}

	/**
	 * The country field is never made editable; only countryResult can change its text. Save,
	 * Resend and the picture stay locked until Edit is tapped.
	 */
	private void setupLayout() {
		resend_btn.setClickable(false);
		tvSave.setClickable(false);
		etCountry.setClickable(false);
		etCountry.setFocusable(false);
		etCountry.setFocusableInTouchMode(false);
		etCountry.setEnabled(false);
		upload_picture_imageView.setClickable(false);

	}

	@SuppressLint("NewApi")
	public void setValuesIntoFields() {
		etName.setText(accSettingsData.getFirstName());
		etEmail.setText(accSettingsData.getPrimaryEmail());
		etPhone.setText(accSettingsData.getMobNo());

		if (accSettingsData.getGender().contains("F")) {
			etGender.setText("Female");
		} else if (accSettingsData.getGender().contains("M")) {
			etGender.setText("Male");
		} else {
			etGender.setText("Select");
		}

		if (accSettingsData.getPremiumUser().equals("1")) {
			tvActiveStatus.setText("A");
			tvActiveStatus
					.setTextColor(getResources().getColor(R.color.green));
			resend_btn.setVisibility(View.GONE);
		} else {
			tvActiveStatus.setText("T");
			tvActiveStatus.setTextColor(getResources().getColor(R.color.red));
			resend_btn.setVisibility(View.VISIBLE);
		}

		Utilities.showDLog("D O B", "D O B: " + accSettingsData.getDob());

		getDOB();
		etCountry.setText(accSettingsData.getCountryName());
		showBasicInfo(buttonClicked);
	}

	@SuppressLint("NewApi")
	private void showBasicInfo(int infoType) {
		if (infoType == BASIC_INFO) {
			rlBasicInfo.setVisibility(View.VISIBLE);
			rlOtherInfo.setVisibility(View.GONE);
			otherBtn.setBackground(getResources().getDrawable(
					R.drawable.video_settings_back));
			basicBtn.setBackground(getResources().getDrawable(
					R.drawable.video_settings_back_hov));
			buttonClicked = BASIC_INFO;
		} else {
			rlBasicInfo.setVisibility(View.GONE);
			rlOtherInfo.setVisibility(View.VISIBLE);
			basicBtn.setBackground(getResources().getDrawable(
					R.drawable.video_settings_back));
			otherBtn.setBackground(getResources().getDrawable(
					R.drawable.video_settings_back_hov));
			buttonClicked = OTHER_INFO;
		}
	}

	private void setUpListener() {
		btnDay.setOnClickListener(this);
		btnMonth.setOnClickListener(this);
		btnYear.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
		basicBtn.setOnClickListener(this);
		otherBtn.setOnClickListener(this);
		etGender.setOnClickListener(this);
		upload_picture_imageView.setOnClickListener(this);
		resend_btn.setOnClickListener(this);
		// Applies editMode last, so that an edit state restored from the bundle unlocks the fields
		// right away.
		makeAccountSettingEditable(editMode);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basic_button:
			showBasicInfo(BASIC_INFO);
			break;
		case R.id.other_button:
			showBasicInfo(OTHER_INFO);
			break;
		case R.id.resend_btn:
			showResendEmailDialog();
			break;
		// All three date buttons open the same picker for the whole date.
		case R.id.dd_button:
			showDatePicker();
			break;
		case R.id.mm_button:
			showDatePicker();
			break;
		case R.id.yy_button:
			showDatePicker();
			break;
		case R.id.et_gender:
			// Hides the keyboard before the gender list drops down 5 px to the left of etGender.
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(rlOtherInfo.getWindowToken(),
					0);
			popupWindow.showAsDropDown(v, -5, 0);
			break;
		case R.id.upload_picture_imageView:
			showDailogForPickImage();
			break;
		// Calls backPressed directly and then finishes, so the picture state is reset without
		// going through onBackPressed.
		case R.id.back_imgView:
			backPressed();
			finish();
			break;
		case R.id.edit_imgView: {
			// Without a country id the country list is fetched first. That needs a connection, and
			// the fields unlock only when countryResult arrives. With an id the fields unlock
			// right away. In both cases editMode ends up true.
			if (accSettingsData.getCountryId().equals("")) {
				if (Utilities.checkWIFI(this)) {
					new CountryListTask(this, this).execute();
				} else {
					Utilities.accountSettingNoConnectivity(this);
				}
			} else {
				editMode = true;
				makeAccountSettingEditable(editMode);
				tvSave.setClickable(true);
				resend_btn.setClickable(true);
			}
			editMode = true;
		}
			break;
		case R.id.save_imgView: {
			// validateFields returns null after it has already shown its message. A changed email
			// needs the password unless the user signed in through a social account.
			if (editMode) {
				AccSettingPrefBean data = validateFields(accSettingsData
						.getCountryId());
				if (data != null) {
					if (Utilities.checkWIFI(this)) {
						if (data.getPrimaryEmail().equals(lastSavedEmailId)
								|| isSocialUser) {
							new UpdateDriverCredentialsTask(this, this,
									accSettingsData).execute();
						} else {
							showDialogToEnterPassword();
						}
					} else {
						Utilities.showMessage(this,
								getString(R.string.no_internet_msg));
					}
				}
			}
		}
			break;
		}
	}

	/**
	 * Asks for confirmation, then sends the activation mail for the userId and device_info_id
	 * stored in preferences. resultUpdateUserEmail handles a response holding a
	 * SendActivationMailResult array.
	 */
	private void showResendEmailDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("drivermatics");
		builder.setMessage("Are you sure you want to send activation email?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (Utilities.checkWIFI(AccountSettingsActivity.this)) {
									try {
										String deviceInfoId = pref
												.readString(
														AccountSettingsActivity.this,
														"device_info_id",
														"");
										String userId = pref.readString(
												AccountSettingsActivity.this,
												"userId",
												"");
										new SendActivationMailTask(
												AccountSettingsActivity.this,
												userId, deviceInfoId)
												.execute();
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									Utilities
											.showMessage(
													AccountSettingsActivity.this,
													getResources()
															.getString(
																	R.string.no_network_connection_msg));
								}
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The OK button trims the input. Empty input gets a toast. Input equal to lastSavedPassword
	 * sends the already validated bean and closes the dialog, but only when there is a connection;
	 * without one the dialog stays open. Any other input clears the field. The static flag is set
	 * after show and cleared on every dismiss.
	 */
	private void showDialogToEnterPassword() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.password_field_layout);
		TextView messageTxt = (TextView) dialog
				.findViewById(R.id.textView2_message);
		messageTxt.setText("Enter your password to change your Email ID.");
		passwordEditText = (EditText) dialog
				.findViewById(R.id.editText1_password);
		passwordEditText.setText(passwordStr);
		dialog.findViewById(R.id.button1_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String newPasswordStr = passwordEditText.getText()
								.toString().trim();
						if (newPasswordStr.equals("")) {
							Utilities.showlongToast(
									AccountSettingsActivity.this,
									"Please enter your password.");
						} else if (newPasswordStr.equals(lastSavedPassword)) {
							if (Utilities
									.checkWIFI(AccountSettingsActivity.this)) {
								new UpdateDriverCredentialsTask(
										AccountSettingsActivity.this,
										AccountSettingsActivity.this,
										accSettingsData).execute();
								dialog.dismiss();
								isPasswordDialogShown = false;
							} else {
								Utilities
										.showMessage(
												AccountSettingsActivity.this,
												getString(R.string.no_internet_msg));
							}
						} else {
							Utilities.showlongToast(
									AccountSettingsActivity.this,
									"Invalid password.");
							passwordEditText.setText("");
						}
					}
				});
		dialog.findViewById(R.id.button2_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						isPasswordDialogShown = false;
					}
				});
		dialog.show();
		isPasswordDialogShown = true;
	}

	@Override
	public void updateDriverCredentialResult(UpdateDriverResultBean result) {
		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();
		if (result != null) {
			if (result.getOutputCode().equals("1")) {
				AccountSettingPref.setAccountPref(this, accSettingsData);
				Utilities.showMessageActivityFinish(this, getResources()
						.getString(R.string.account_saved_success_msg));
				saveFileToOrigionalFolder();
				editMode = false;
				makeAccountSettingEditable(false);
				boolean isSocialUser = pref.readBoolean(this,
						"is_social_user", false);
				if (isSocialUser) {
					// For social users the account id is read from the "password" key. It goes
					// into the id field that matches the stored type, and the other two keep their
					// current values.
					String socialId = pref.readString(this,
							"password", "");
					String deviceId = pref.readString(this,
							"device_id", "");
					String userType = pref.readString(this,
							"social_user_type", "f");
					if (userType.equals("f")) {
						facebookId = socialId;
					} else if (userType.equals("t")) {
						twitterId = socialId;
					} else {
						googlePlusId = socialId;
					}
					new SocailLoginTask(this, facebookId, googlePlusId,
							twitterId, accSettingsData.getPrimaryEmail(),
							accSettingsData.getFirstName() + " "
									+ accSettingsData.getLastName(),
							accSettingsData.getCountryId(), deviceId).execute();
				} else {
					new CheckUserUpdateStausTask(AccountSettingsActivity.this,
							pref).execute();
				}
			} else {
				Utilities.showMessage(this, result.getOutputDescription());
			}
		}
	}

	/**
	 * Copies the temp picture to the final file when the paths differ, for example from
	 * UserProfilePic_temp/user_image.png to UserProfilePic/user_image.png. If the copy fails it
	 * returns early and journey_images keeps pointing at the temp file; otherwise journey_images
	 * is set to the final path.
	 */
	private void saveFileToOrigionalFolder() {
		File targetFile = getFilePath("UserProfilePic");
		String finalImagePath = targetFile.getAbsolutePath();
		String tempImagePath = pref.readString(this,
				"journey_images", "");
		if (!finalImagePath.equals(tempImagePath)) {
			File sourceFile = new File(tempImagePath);
			try {
				CameraUtils.copyDirectory(sourceFile, targetFile);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		pref.writeString(this, "journey_images", finalImagePath);
	}

	/**
	 * Checks the form in order: name, then age, then email. It stops at the first failure with a
	 * message and returns null. On success it writes every field into accSettingsData and returns
	 * that same object, so the caller and the bean share one instance.
	 */
	private AccSettingPrefBean validateFields(String country_id) {
		AccSettingPrefBean bean = null;
		String name = etName.getText().toString();
		String email = etEmail.getText().toString();
		String country_str = etCountry.getText().toString();
		String phoneNo = etPhone.getText().toString();
		String gender = etGender.getText().toString();

		if (gender.contains("F")) {
			gender = "F";
		} else if (gender.contains("M")) {
			gender = "M";
		} else {
			gender = "";
		}

		if (FieldValidators.isNullOrEmpty(name)) {
			Utilities.showMessage(this, getResources()
					.getString(R.string.account_enter_first_name_validation));
		} 
		else if (!DateTimeUtils.checkValidAge(minAge, sel_year, sel_month,
				sel_day)) {
			Utilities
					.showMessage(
							this,
							getResources().getString(
									R.string.account_age_validation));
		} 
		else {
			// Social users may leave the email empty, but a non-empty value must still be valid.
			// All other users must give a valid email.
			if(isSocialUser){
				if (!FieldValidators.isNullOrEmpty(email.trim())&&!FieldValidators.isValidEmail(email.trim())) {
					Utilities.showMessage(this,
							getString(R.string.enter_valid_email_validation));
					return bean;
				}
			}else {
				if (!FieldValidators.isValidEmail(email.trim())) {
					Utilities.showMessage(this,
							getString(R.string.enter_valid_email_validation));
					return bean;
				}	
			}
			
			String userId = pref.readString(this,
					"userId", "");
			accSettingsData.setUserId(userId);
			accSettingsData.setFirstName(name);
			accSettingsData.setPrimaryEmail(email);
			accSettingsData.setCountryId(country_id);
			accSettingsData.setCountryName(country_str);
			accSettingsData.setDob(dob_str);
			accSettingsData.setMobNo(phoneNo);
			accSettingsData.setGender(gender);
			// The prefix is added only once: a picture loaded by onActivityResult already carries
			// it. An empty image_string becomes the prefix alone.
			if (!image_string.contains("data:image/jpeg;base64,")) {
				image_string = "data:image/jpeg;base64," + image_string;
			}
			accSettingsData.setImageDataStr(image_string);

			bean = accSettingsData;

		}
		return bean;
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgressCancelable(this, "Please wait....");
	}

	@TargetApi(11)
	private void makeAccountSettingEditable(boolean editableMode) {
		if (editableMode) {
			upload_picture_imageView.setClickable(true);
			resend_btn.setEnabled(true);
			etName.setEnabled(true);
			etEmail.setEnabled(true);
			btnDay.setEnabled(true);
			btnMonth.setEnabled(true);
			btnYear.setEnabled(true);
			etPhone.setEnabled(true);
			etGender.setEnabled(true);
			tvEdit.setVisibility(View.INVISIBLE);
			if (Build.VERSION.SDK_INT >= 11) {
				tvSave.setAlpha(1.0f);
				etCountry.setAlpha(0.6f);
				resend_btn.setAlpha(1.0f);
			}
		} else {
			resend_btn.setEnabled(false);
			etName.setEnabled(false);
			etEmail.setEnabled(false);
			btnDay.setEnabled(false);
			btnMonth.setEnabled(false);
			btnYear.setEnabled(false);
			etPhone.setEnabled(false);
			etGender.setEnabled(false);
			upload_picture_imageView.setClickable(false);
			tvEdit.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT >= 11) {
				tvSave.setAlpha(0.6f);
				resend_btn.setAlpha(0.2f);
			}
		}
	}

	@Override
	public void countryResult(ArrayList<CountryDataBean> CountryData_list) {
		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();
		if (CountryData_list.size() > 0) {
			CountryDataList = CountryData_list;
			for (int i = 0; i < CountryDataList.size(); i++) {
				if (CountryDataList.get(i).getCountryName()
						.equalsIgnoreCase(accSettingsData.getCountryName())) {
					String countryName = CountryDataList.get(i)
							.getCountryName();
					String countryId = CountryDataList.get(i).getCountryID();
					if (countryId == null) {
						Utilities.showMessage(this, getResources().getString(
								R.string.server_failure_msg));
					} else {
						accSettingsData.setCountryId(countryId);
						etCountry.setText(countryName);
					}
					// The country's minimum age is stored under driver_min_age. Any parse failure,
					// for example "abc", falls back to 17 and writes nothing; "18" sets minAge to
					// 18 and stores it.
					try {
						minAge = Integer.parseInt(CountryDataList.get(i)
								.getMinimumAge());
						pref.writeInteger(this,
								"driver_min_age", minAge);
					} catch (Exception ex) {
						minAge = 17;
					}
					break;
				}
			}
			makeAccountSettingEditable(editMode);
			tvSave.setClickable(true);
		} else {
			Utilities.showMessage(this,
					getResources().getString(R.string.server_failure_msg));
		}
	}

	/**
	 * Keeps only the part before the first space, so "3/14/1990 12:00:00 AM" becomes "3/14/1990"
	 * before setDOB parses it.
	 */
	private void getDOB() {
		String dob = accSettingsData.getDob();
		StringTokenizer st;
		if (dob.contains(" ")) {
			st = new StringTokenizer(dob, " ");
			dob = st.nextToken();
			setDOB(dob);
		} else {
			setDOB(dob);
		}
	}

	/**
	 * @param dob
	 *            String into MM-DD-YYYY
	 */
	public void setDOB(String dob) {
		// Reads month, day and year separated by "/" or "-". "03-14-1990" shows 14, 3 and 1990 and
		// sets dob_str to "3-14-1990", because parseInt drops the leading zero. With no separator,
		// or a year of 0, the buttons and dob_str stay as they were, but the sel fields are still
		// reset to 0. A non-numeric part throws NumberFormatException.
		int mMonth = 0, mDay = 0, mYear = 0;
		StringTokenizer st2;
		if (dob.contains("/")) {
			st2 = new StringTokenizer(dob, "/");
			mMonth = Integer.parseInt(st2.nextToken());
			mDay = Integer.parseInt(st2.nextToken());
			mYear = Integer.parseInt(st2.nextToken());
		} else if (dob.contains("-")) {
			st2 = new StringTokenizer(dob, "-");
			mMonth = Integer.parseInt(st2.nextToken());
			mDay = Integer.parseInt(st2.nextToken());
			mYear = Integer.parseInt(st2.nextToken());
		}
		if (mYear != 0) {
			btnDay.setText("" + mDay);
			btnMonth.setText("" + mMonth);
			btnYear.setText("" + mYear);
			dob_str = mMonth + "-" + mDay + "-" + mYear;
		}
		sel_year = mYear;
		sel_month = mMonth;
		sel_day = mDay;
	}

	/**
	 * Date of birth as last accepted, month counted from 1; validateFields passes these to the age
	 * check.
	 */
	private int sel_day, sel_month, sel_year;

	/**
	 * Parses the bean's date, since the local dob_str hides the field, and subtracts 1 from the
	 * month because the dialog counts months from 0. Without a year it opens on today's month and
	 * day, minAge years back. It also resets showDialogSingleTime so that the next date set is
	 * handled.
	 */
	private void showDatePicker() {
		String dob_str = accSettingsData.getDob();
		showDialogSingleTime = false;
		StringTokenizer st2;
		if (dob_str.contains(" ")) {
			st2 = new StringTokenizer(dob_str, " ");
			dob_str = st2.nextToken();
		}
		int mMonth = 0, mDay = 0, mYear = 0;
		if (dob_str.contains("/")) {
			st2 = new StringTokenizer(dob_str, "/");
			mMonth = Integer.parseInt(st2.nextToken()) - 1;
			mDay = Integer.parseInt(st2.nextToken());
			mYear = Integer.parseInt(st2.nextToken());
		} else if (dob_str.contains("-")) {
			st2 = new StringTokenizer(dob_str, "-");
			mMonth = Integer.parseInt(st2.nextToken()) - 1;
			mDay = Integer.parseInt(st2.nextToken());
			mYear = Integer.parseInt(st2.nextToken());
		}
		if (mYear == 0) {
			Calendar today = Calendar.getInstance();
			mYear = today.get(Calendar.YEAR) - minAge;
			mMonth = today.get(Calendar.MONTH);
			mDay = today.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog datePicker = new DatePickerDialog(
				AccountSettingsActivity.this, R.style.AlertDialogTheme,
				dateSetListener, mYear, mMonth, mDay);
		datePicker.show();
	}

	/**
	 * Lets dateSetListener act only on the first onDateSet call after each showDatePicker.
	 */
	private boolean showDialogSingleTime;
	/**
	 * Adds 1 to the 0-based month and zero-pads day and month, so month index 2, day 5 gives
	 * "03-05-" plus the year. A valid age stores that text in dob_str, on the buttons and in the
	 * bean. A rejected date has already overwritten the sel fields, so getDOB restores them and
	 * the buttons from the bean before the message is shown.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			if (!showDialogSingleTime) {
				showDialogSingleTime = true;
				monthOfYear = monthOfYear + 1;
				String dayOfMonthString = "" + dayOfMonth, monthOfYearString = "";

				if (dayOfMonth < 10) {
					dayOfMonthString = "0" + dayOfMonthString;
				}

				if (monthOfYear < 10) {
					monthOfYearString = "0" + monthOfYear;
				} else {
					monthOfYearString = "" + monthOfYear;
				}

				sel_month = monthOfYear;
				sel_day = dayOfMonth;
				sel_year = year;

				if (DateTimeUtils.checkValidAge(minAge, sel_year, sel_month,
						sel_day)) {
					dob_str = monthOfYearString + "-" + dayOfMonthString + "-"
							+ year;
					btnDay.setText(dayOfMonthString);
					btnMonth.setText(monthOfYearString);
					btnYear.setText(year + "");
					accSettingsData.setDob(dob_str);
				} else {
					getDOB();
					Utilities.showMessage(AccountSettingsActivity.this,
							getString(R.string.age_validation_msg));
				}
			}
		}
	};
	/**
	 * Image picker dialog, kept in a field so the button handlers and the resultUpdateUserEmail
	 * error path can dismiss it.
	 */
	private Dialog dialog;

	private void showDailogForPickImage() {

		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.image_picker_layout);
		Button cameraButton = (Button) dialog.findViewById(R.id.cameraButton);
		cameraButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the temp path in journey_images before the camera starts, because
				// onActivityResult reads it back from there; the camera writes its picture to that
				// file through EXTRA_OUTPUT.
				File outputFile = getFilePath("UserProfilePic_temp");
				String imagePath = outputFile.getPath();
				pref.writeString(AccountSettingsActivity.this,
						"journey_images", imagePath);
				Uri outputFileUri = Uri.fromFile(outputFile);
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.PNG.toString());
				startActivityForResult(intent, PICK_FROM_CAMERA);
				dialog.dismiss();
			}
		});

		Button galleryButton = (Button) dialog.findViewById(R.id.galleryButton);
		galleryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), PICK_FROM_GALLERY);
				dialog.dismiss();
			}
		});

		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Queries the external image store when external storage is mounted and the internal store
	 * otherwise; the gallery branch of onActivityResult uses it.
	 */
	private Uri getUri() {
		String state = Environment.getExternalStorageState();
		if (!state.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
			return MediaStore.Images.Media.INTERNAL_CONTENT_URI;

		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// "path" is the fallback when the lookup finds nothing. The copy from it then fails or
		// yields an empty file, and the length check below skips loading.
		String imagePath, imageFilePath = "path";
		if (requestCode == PICK_FROM_GALLERY) {
			if (data != null && data.getData() != null) {
				Uri _uri = data.getData();
				if (_uri != null) {
					// User had pick an image.
					imagePath = _uri.getPath();

					// A path with a colon is treated as a document id. For /document/image:1234
					// the last segment is image:1234, and 1234 is looked up by _ID in the image
					// store. Other URIs are queried directly for their DATA column.
					if (imagePath.contains(":")) {
						final int takeFlags = data.getFlags()
								& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						String mImageId = _uri.getLastPathSegment().split(":")[1];
						String[] mediaProjection = { MediaStore.Images.Media.DATA };
						String mediaOrderBy = null;
						Cursor c = managedQuery(getUri(), mediaProjection,
								MediaStore.Images.Media._ID + "=?",
								new String[] { mImageId }, mediaOrderBy);
						if (c != null && c.moveToFirst()
								&& c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)) != null) {
							imageFilePath = c.getString(c
									.getColumnIndex(MediaStore.MediaColumns.DATA));
						}
						Log.e("path", imageFilePath);
					} else {
						Cursor imageCursor = getContentResolver().query(_uri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (imageCursor != null) {
							try {
								if (imageCursor.moveToFirst()
										&& imageCursor.getString(0) != null) {
									imageFilePath = imageCursor.getString(0);
								}
							} finally {
								imageCursor.close();
							}
						}
					}

					File originalLocation = new File(imageFilePath);
					File targetFile = getFilePath("UserProfilePic_temp");
					try {
						// Copies the picked file into the temp location and points journey_images
						// at the temp file. setUserImage skips that file while it is still temp,
						// until a successful save moves it.
						if (!originalLocation.equals(targetFile)) {
							CameraUtils.copyDirectory(originalLocation,
									targetFile);
						}
						imageFilePath = targetFile.getAbsolutePath();
						pref.writeString(this,
								"journey_images", imageFilePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == PICK_FROM_CAMERA) {
			imageFilePath = pref.readString(this,
					"journey_images", "");
			Utilities.showDLog("onActivityResult+++", "imagePath: "
					+ imageFilePath);
		}

		// Passes the chosen path to the worker thread, which decodes the picture off the UI
		// thread.
		final String imagePath2 = imageFilePath;
		File file = new File(imagePath2);
		new Thread(new Runnable() {
			public void run() {

				File file = new File(imagePath2);
				// File.length returns 0 for a missing file, so a cancelled camera or a failed
				// lookup loads nothing.
				if (file.length() > 0) {
					userImageBitmap = CameraUtils
							.resizeImageBeforeSaveToSDCard(true, true,
									imagePath2,
									800.0f,
									800.0f);
					final long length2 = file.length();
					Utilities
							.showDLog("onActivityResult+++",
									"1-----imagePath-length: " + length2);
					// The check uses the file size on disk: a file over 50000 bytes is decoded
					// again within 400 by 400, and that result replaces the 800 by 800 one.
					if (length2 > 50000) {
						userImageBitmap = CameraUtils
								.resizeImageBeforeSaveToSDCard(true, true,
										imagePath2,
										400.0f,
										400.0f);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (userImageBitmap == null) {
								Toast.makeText(AccountSettingsActivity.this,
										"Unable to get image.", Toast.LENGTH_LONG)
										.show();
							} else {
								upload_picture_imageView
										.setImageBitmap(userImageBitmap);
								// Stores the base64 form with its data-URI prefix, ready for
								// validateFields to put into the bean.
								image_string = AccountSettingPref
										.getImageBase64(userImageBitmap);
								image_string = "data:image/jpeg;base64,"
										+ image_string;
							}
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Creates the storage directory for the given name and the storage_loc preference (default 0)
	 * when it is missing. The result is always user_image.png inside it, so UserProfilePic_temp
	 * and UserProfilePic differ only by directory.
	 */
	private File getFilePath(String packageName) {
		int storageLoc_int = pref.readInteger(this,
				"storage_loc", 0);
		File file = CameraUtils.getPictureStoragePath(this, packageName,
				storageLoc_int);
		if (!file.exists() && !file.isDirectory()) {
			Environment.getExternalStorageState();
			file.mkdirs();
			Utilities.showDLog("Camera::", "Alex==" + file);
		}
		return new File(file, "user_image.png");
	}

	/**
	 * Builds a new ListView on each call and sets it as the content of the given window. A row
	 * click copies that row's text into etGender and dismisses popupWindow. The width is the
	 * EditText's width at the time of the call.
	 */
	public void createListPopup(ArrayAdapter<String> adapter, EditText btn,
			PopupWindow genderWindow) {
		final ListView genderListView = new ListView(this);
		genderListView.setAdapter(adapter);
		genderListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Animation fadeInAnimation = AnimationUtils.loadAnimation(view
						.getContext(), android.R.anim.fade_in);
				fadeInAnimation.setDuration(10);
				view.startAnimation(fadeInAnimation);
				TextView tvGender = (TextView) view
						.findViewById(R.id.breakdown_textView);
				String selectedItemText = tvGender.getText().toString();
				etGender.setText(selectedItemText);
				popupWindow.dismiss();
			}
		});
		genderWindow.setFocusable(true);
		genderWindow.setWidth(btn.getWidth());
		genderWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		genderWindow.setContentView(genderListView);
	}

	/**
	 * Inflates a new row for every position instead of reusing convertView, and writes
	 * genders[position] into the row's text view, which createListPopup reads back when a row is
	 * clicked.
	 */
	private class GenderArrayAdapter extends ArrayAdapter<String> {
		private String[] genders;
		private TextView tv_listItem;
		private Activity activity = null;

		public GenderArrayAdapter(Activity activity, int textViewResourceId,
				String[] genders) {
			super(activity, textViewResourceId, genders);
			this.genders = genders;
			this.activity = activity;
		}

		@Override
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.inflater_spinner, null);
			tv_listItem = (TextView) convertView
					.findViewById(R.id.breakdown_textView);
			tv_listItem.setText(genders[position]);
			return convertView;
		}
	}

	@Override
	public void resultUpdateUserEmail(String response) {
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray responseCode;
				try {
					responseCode = jsonObject
							.getJSONArray("SendActivationMailResult");
				} catch (JSONException ex) {
					responseCode = jsonObject
							.getJSONArray("UpdateUserEmamilAddressResult");
				}
				String responDes = "", outputCode = "";

				for (int i = 0; i < responseCode.length(); i++) {
					JSONObject jsonElement = responseCode.getJSONObject(i);
					outputCode = jsonElement.getString("OutputCode");
					responDes = jsonElement.getString("OutputDescription");
				}
				if (ProgressUtility.isShowingProgress())
					ProgressUtility.dismissProgress();
				if (outputCode.equalsIgnoreCase("1")) {
					Utilities
							.showMessage(
									this,
									"Activation email has been sent successfully (Please check your SPAM  filters).");
				} else if (outputCode.equalsIgnoreCase("0")) {
					Utilities.showMessage(this, responDes);
				} else {
					Utilities
							.showMessage(this, getString(R.string.server_error_msg));
					if (dialog != null) {
						Utilities.dismissDialog(dialog);
					}
				}
			} catch (JSONException e) {
				if (ProgressUtility.isShowingProgress())
					ProgressUtility.dismissProgress();
				Utilities.showMessage(this, getString(R.string.server_error_msg));
				e.printStackTrace();
			}
		} else {
			Utilities.showMessage(this, getString(R.string.server_error_msg));
		}
	}
}
