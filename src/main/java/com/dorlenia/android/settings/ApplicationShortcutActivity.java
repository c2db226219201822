package com.dorlenia.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UploadSettingTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the apps the journey screen's shortcut buttons open: the dialer, the navigation app and
 * the music player. Each choice is kept as its label (phone_app, navigation_app, music_app, the
 * values UploadSettingTask sends to the server) and its package (the same key with "_pack", which
 * ActiveJourney launches through AppShortcutUtils). An empty package means the system default.
 */
public class ApplicationShortcutActivity extends Activity implements View.OnClickListener,
		UpdateSettingsResultListener {

	private static final String TAG = "ApplicationShortcutActivity";

	/**
	 * One shortcut: its preference key, the label stored when no app is chosen (the same defaults
	 * the login and settings sync write), and the intent whose handlers are offered.
	 */
	private static class Shortcut {
		final String prefKey;
		final String defaultLabel;
		final Intent query;
		TextView labelView;

		Shortcut(String prefKey, String defaultLabel, Intent query) {
			this.prefKey = prefKey;
			this.defaultLabel = defaultLabel;
			this.query = query;
		}
	}

	private Shortcut phoneShortcut = new Shortcut("phone_app", "Contacts", new Intent(Intent.ACTION_DIAL));
	private Shortcut navigationShortcut = new Shortcut("navigation_app", "Navigation",
			new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=")));
	private Shortcut musicShortcut = new Shortcut("music_app", "Music",
			new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.application_shortcut_screen);
		PreferenceHandler.getPreferences(this);

		phoneShortcut.labelView = (TextView) findViewById(R.id.phone_app_textView);
		navigationShortcut.labelView = (TextView) findViewById(R.id.navigation_app_textView);
		musicShortcut.labelView = (TextView) findViewById(R.id.music_app_textView);
		showCurrentChoice(phoneShortcut);
		showCurrentChoice(navigationShortcut);
		showCurrentChoice(musicShortcut);

		findViewById(R.id.back_app_shortcut).setOnClickListener(this);
		findViewById(R.id.phone_app_layout).setOnClickListener(this);
		findViewById(R.id.navigation_app_layout).setOnClickListener(this);
		findViewById(R.id.music_app_layout).setOnClickListener(this);
	}

	private void showCurrentChoice(Shortcut shortcut) {
		shortcut.labelView.setText(PreferenceHandler.readString(this, shortcut.prefKey,
				shortcut.defaultLabel));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_app_shortcut:
			finish();
			break;
		case R.id.phone_app_layout:
			showAppChooser(phoneShortcut);
			break;
		case R.id.navigation_app_layout:
			showAppChooser(navigationShortcut);
			break;
		case R.id.music_app_layout:
			showAppChooser(musicShortcut);
			break;
		default:
			break;
		}
	}

	/**
	 * Lists the system default first, then every installed app that handles the shortcut's intent,
	 * one entry per package.
	 */
	private void showAppChooser(final Shortcut shortcut) {
		PackageManager pm = getPackageManager();
		final ArrayList<String> labels = new ArrayList<String>();
		final ArrayList<String> packages = new ArrayList<String>();
		labels.add(shortcut.defaultLabel + " (default)");
		packages.add("");

		List<ResolveInfo> handlers = pm.queryIntentActivities(shortcut.query, 0);
		for (ResolveInfo info : handlers) {
			String packageName = info.activityInfo.packageName;
			if (!packages.contains(packageName)) {
				packages.add(packageName);
				labels.add(info.loadLabel(pm).toString());
			}
		}

		new AlertDialog.Builder(this)
				.setTitle("Choose an app")
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String label = which == 0 ? shortcut.defaultLabel : labels.get(which);
						saveChoice(shortcut, label, packages.get(which));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	private void saveChoice(Shortcut shortcut, String label, String packageName) {
		Utilities.showDLog(TAG, shortcut.prefKey + " -> " + label + " (" + packageName + ")");
		PreferenceHandler.writeString(this, shortcut.prefKey, label);
		PreferenceHandler.writeString(this, shortcut.prefKey + "_pack", packageName);
		showCurrentChoice(shortcut);

		// As on the other settings screens: mark the settings as not yet on the server and send
		// them now when online; otherwise the connectivity receiver sends them later.
		PreferenceHandler.writeBoolean(this, "updated_to_server", false);
		if (Utilities.checkWIFI(this)) {
			new UploadSettingTask(this, this, true).execute();
		} else {
			Utilities.showlongToast(this, getString(R.string.setting_update_successfully));
		}
	}

	@Override
	public void updateSettingsResult(String outputCode) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		// A failed upload leaves updated_to_server false, so it is sent again later.
		if (outputCode.equals("1")) {
			Utilities.showlongToast(this, getString(R.string.setting_sync_successfully));
		} else {
			Utilities.showlongToast(this, getString(R.string.setting_update_successfully));
		}
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait....");
	}
}
