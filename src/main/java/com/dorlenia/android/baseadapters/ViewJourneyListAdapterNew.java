/*
 * Adapter that turns a list of journey row ids into rows of a past-journeys list. getView builds
 * or reuses a cached row view for each position, attaches long-press, click and upload listeners,
 * then loads that journey from JourneyDatabase on a new thread and passes it to JourneyListingUtil
 * helpers that fill the ViewHolder. A long press on a synced journey highlights the row and opens
 * a context menu offering delete, info and CSV export. Delete goes through a confirmation dialog
 * that removes the id, clears the row cache and refreshes the list. The fields vi, holder,
 * selectedRow and click_check are shared by every row and listener, and click_check is the gate
 * that makes row and upload clicks ignored while it is true.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.beans.JourneyListDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.tasks.AutoSyncProcessor;
import com.dorlenia.android.tasks.SyncDataToServerTask;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneyListingUtil;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lint suppressions cover the HashMap keyed by Integer and the inflation of rows with a null
 * parent in getView.
 */
@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class ViewJourneyListAdapterNew extends BaseAdapter{

	private LayoutInflater inflater;
	private ViewPastJourneyActivityNew context;
	// Database row ids of the journeys, one per list position; getCount returns its size and every
	// listener looks up its journey by the id at its position, so removing an entry shifts all
	// later positions down by one.
	private ArrayList<Integer> jRowId_list;
	
	// Row view most recently built or fetched; shared by all getView calls and reassigned by the
	// long-press listener.
	private View vi = null;

	private ViewHolder holder;

	private JourneyDatabase journey_db;
	
	// Display orientation read once in the constructor and handed to the sync UI helper for every
	// row.
	private int orientation;
	private String speedType;
	private Activity activity;
	private Typeface sans_font;

	// Row last highlighted by a long press; the context dialog's dismiss listener paints it back
	// to black.
	private View selectedRow;

	// Context menu dialog currently shown; each long press on a synced journey replaces it.
	private Dialog contextDialog;

	// Caches the inflater, database handle, orientation and font, so getView does not recreate
	// them per row; the font is loaded from assets once and applied to every newly inflated row.
	public ViewJourneyListAdapterNew(ViewPastJourneyActivityNew context, Activity param_activity, ArrayList<Integer> journeyRowIds, String speedTypeSelection) {
		click_check = false;
		this.context = context;
		this.activity = param_activity;
		this.speedType = speedTypeSelection;
		this.inflater = LayoutInflater.from(context);
		this.jRowId_list = journeyRowIds;

		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		orientation = display.getOrientation();
		Utilities.showELog("ViewJourneyListAdapter", ""+jRowId_list.size());

		sans_font = Typeface.createFromAsset(param_activity.getAssets(), "opensans-regular_3.ttf");
	}

	// Calls notifyDataSetChanged directly, so it belongs on the UI thread; refreshAdapter is the
	// variant that posts to it.
	public void refreshList() {
		super.notifyDataSetChanged();
	}

	public void startSyncProcess() {
		context.startBackgroundSync();
	}

	public int getCount() {
		return jRowId_list.size();
	}

	// getItem returns null and getItemId returns 0 for every position; listeners reach journey
	// data through jRowId_list instead.
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// Inflated rows keyed by position; getView reuses these rather than convertView, so each
	// position keeps its own view object, and the map is cleared only after a deletion because
	// positions then shift.
	private HashMap<Integer, View> viewContainer = new HashMap<Integer, View>();
	// Gate shared by row clicks and upload clicks: while true both are ignored. An upload resets
	// it after 2000 ms; a row click sets it to whatever switchActivity returns.
	private boolean click_check = false;

	// Listeners are attached again on every call, replacing earlier ones, and each captures this
	// call's position.
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final int pos = position;
		if (!viewContainer.isEmpty() && viewContainer.containsKey(position)) {
			vi = viewContainer.get(position);
			holder = (ViewHolder) vi.getTag();
		}  else {
			// view holder pattern
			holder = new ViewHolder();
			
			vi = inflater.inflate(R.layout.past_journey_inflator, null);
			
			holder.rLJourneyListParent = (RelativeLayout) vi.findViewById(R.id.rLParent);
			holder.rLayout = (RelativeLayout) vi.findViewById(R.id.relativeLayout01);
			holder.sync_button = (ImageView) vi.findViewById(R.id.sync_button);
			holder.sync_inProgress_button = (ImageView) vi.findViewById(R.id.sync_inProgress_button);
			holder.mediaIcon_imgView = (ImageView) vi.findViewById(R.id.videoIcon_imgView);

			holder.journey_date_textView = (TextView) vi.findViewById(R.id.journey_date_textView);
			holder.car_name_textView = (TextView) vi.findViewById(R.id.car_name_textView);
			holder.journey_time_textView = (TextView) vi.findViewById(R.id.journey_time_textView);
			holder.journey_dist_textView = (TextView) vi.findViewById(R.id.journey_dist_textView);

			holder.start_time_textView = (TextView) vi.findViewById(R.id.start_time_textView);
			holder.startLoc_textView = (TextView) vi.findViewById(R.id.startLoc_textView);

			holder.end_time_textView = (TextView) vi.findViewById(R.id.end_time_textView);
			holder.endLoc_textView = (TextView) vi.findViewById(R.id.endLoc_textView);

			holder.start_textView = (TextView) vi.findViewById(R.id.start_textView);
			holder.end_textView = (TextView) vi.findViewById(R.id.end_textView);

			holder.uploadMediaIconMv = (ImageView) vi.findViewById(R.id.media_upload_icon);
			
			holder.journey_date_textView.setTypeface(sans_font);
			holder.car_name_textView.setTypeface(sans_font);
			holder.journey_time_textView.setTypeface(sans_font);
			holder.journey_dist_textView.setTypeface(sans_font);

			holder.start_time_textView.setTypeface(sans_font);
			holder.startLoc_textView.setTypeface(sans_font);

			holder.end_time_textView.setTypeface(sans_font);
			holder.endLoc_textView.setTypeface(sans_font);

			holder.start_textView.setTypeface(sans_font);
			holder.end_textView.setTypeface(sans_font);

			holder.syncParent = (RelativeLayout) vi.findViewById(R.id.rLsync);

			holder.bt_dirvermatics_score = (Button) vi.findViewById(R.id.dm_score);
			holder.bt_insurer_score = (Button) vi.findViewById(R.id.ins_score);

			vi.setTag(holder);
			viewContainer.put(position, vi);
		}
		
		// Row long press: context menu for synced journeys
		holder.rLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Re-reads the cached row for this position, because vi and holder are shared
				// fields that later getView calls may have pointed at other rows.
				vi = viewContainer.get(position);
				holder = (ViewHolder) vi.getTag();
				selectedRow = holder.rLJourneyListParent;
				Utilities.showDLog("getView", "-----setOnLongClickListener---pos" + pos);
				// Queries the journey afresh so the sync status reflects changes made since the
				// row was drawn.
				final Cursor limit_cur = journey_db.getJourneyLimitByRowId("" + jRowId_list.get(pos));
				if (limit_cur.getCount() > 0) {
					limit_cur.moveToFirst();
					int journeySyncStatus = limit_cur.getInt(limit_cur
							.getColumnIndex("sync_with_server"));
					final String journeyId = limit_cur.getString(limit_cur.getColumnIndex("journey_id"));
					final String vehicleId = limit_cur.getString(limit_cur.getColumnIndex("vehicle_id"));
				
					limit_cur.close();
					// Only sync_with_server equal to 1 opens the menu; any other value falls
					// through to return false.
					if (journeySyncStatus == 1) {
						updateLongPressUI(selectedRow, position);
						showContextMenuDialog(position, journeyId, vehicleId);
						return true;
					}
				} else {
					limit_cur.close();
					// The row id no longer matches a stored journey, so the user is told and the
					// activity reloads its list.
					Utilities.showlongToast(context, "This journey no more exist on your phone.");
					context.refreshList();
				}
				// When no menu was shown, returning false leaves the long press unconsumed, so
				// releasing it also runs the click listener below.
				return false;
			}
		});
		
		
		// Row click: open the journey
		holder.rLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.showDLog("getView", "-----setOnClickListener--click_check-" + click_check + " and pos" + pos);
				if (!click_check) {
					click_check = true;
					// A false return from switchActivity reopens the gate at once, while a true
					// return keeps row and upload clicks ignored until click_check is reset.
					click_check = JourneyListingUtil.switchActivity(activity, context, journey_db,
							"" + jRowId_list.get(pos), position, jRowId_list);
				}
			}
		});

		
		//Journey Upload Button
		holder.sync_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The upload only proceeds when checkWIFI passes; otherwise a no-network message
				// is shown.
				if (Utilities.checkWIFI(activity)) {
					Utilities.showDLog("getView", "-----sync Button clicked---" + jRowId_list.get(pos) + " and "
							+ pos);
					Cursor limit_cur = journey_db.getJourneyLimit_journeyId("" + jRowId_list.get(pos));
					if (limit_cur.getCount() > 0) {
						limit_cur.moveToFirst();
						String journeyId_str = limit_cur.getString(limit_cur.getColumnIndex("journey_id"));
						limit_cur.close();
						// If AutoSyncProcessor is already syncing this journey under either its
						// server or local id, the row is redrawn and the user told, and no second
						// sync starts.
						if (AutoSyncProcessor.syncingServerJourneyId.equals(journeyId_str)
								|| AutoSyncProcessor.syncingLocalJourneyId.equals(journeyId_str)) {
							notifyDataSetChanged();
							Utilities.showlongToast(activity, activity.getString(R.string.journey_already_sync));
							return;
						}
						// Auto-sync is stopped before the gate check below, so this runs even when
						// the click itself is then ignored.
						context.stopAutoSyncing();
						if (!click_check) {
							click_check = true;
							Utilities.showDLog("getView", "-----click_check---" + click_check);

							// Constructing the task is all this code does to start the upload; it
							// receives this adapter and the journey id.
							new SyncDataToServerTask(activity, ViewJourneyListAdapterNew.this, journeyId_str);

							// re-enable clicks after a short delay
							Timer timer = new Timer();
							// The Timer fires on its own thread, so click_check is written there
							// 2000 ms after the upload starts.
							timer.schedule(new TimerTask() {

								@Override
								public void run() {
									click_check = false;
								}
							}, 2000);
						}
					} else {
						limit_cur.close();
						Utilities.showlongToast(context, "This journey no more exist on your phone.");
						context.refreshList();
					}
				} else {
					Utilities.showMessage(activity, activity.getString(R.string.no_network_connected));
				}
			}
		});

		Utilities.showDLog("getView", "-----getView---" + pos);

		// The row is returned before its data is loaded; the text and icons are filled in once the
		// worker thread finishes.
		setAllDataOfListItem(pos, holder);

		return vi;
	}
	
	// Starts a new thread on each call that queries the journey's columns by row id and, when a
	// row is found, builds a JourneyListDataBean and passes it with the holder to each
	// JourneyListingUtil helper, all on that worker thread. An empty cursor leaves the row as it
	// was.
	private void setAllDataOfListItem(final int pos, final ViewHolder holder) {
		
		Thread loadDataFromDatabaseThread = new Thread(){
			public void run() {
				super.run();
				
				final Cursor limit_cur = journey_db.getJourneyLimitRequiredColumnByRowId(""
						+ jRowId_list.get(pos));
				if (limit_cur.getCount() > 0) {

					// The bean is built before the cursor is closed because it reads its values
					// from that cursor.
					final JourneyListDataBean journeyListDataBean = JourneyListingUtil.getJourneyDataFromDatabase(
							activity, limit_cur, speedType);
					limit_cur.close();

					// JOURNEY SYNC WITH SERVER
					JourneyListingUtil.updateJourneySyncUI(activity, context, journeyListDataBean, holder, orientation);

					// DATE,CAR Name, DIST
					JourneyListingUtil.setDateCarNameDurationDistance(context, journeyListDataBean, holder);

					// JOURNEY TIME
					JourneyListingUtil.setJourneyTimeLocationToUI(activity, context, journeyListDataBean, holder);
					
					JourneyListingUtil.setJourneyIncidentColor(activity, context, journeyListDataBean.getCheckIncidentStatus(), holder);
					
					JourneyListingUtil.setMediaIcon(journey_db, context, journeyListDataBean, holder);

				} else {
					limit_cur.close();
				}
			};
		};
		loadDataFromDatabaseThread.start();
	}

	// Wraps notifyDataSetChanged in runOnUiThread so callers on other threads can refresh the
	// list.
	protected void refreshAdapter() {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	// Child views of one row, found once at inflation and stored as the row's tag, so a reused row
	// skips findViewById.
	public static class ViewHolder {

		public RelativeLayout syncParent;
		public RelativeLayout rLJourneyListParent;
		public RelativeLayout rLayout;

		public ImageView uploadMediaIconMv;

		public TextView journey_date_textView;

		public TextView car_name_textView;

		public TextView journey_time_textView;

		public TextView journey_dist_textView;

		public TextView start_time_textView;

		public TextView startLoc_textView;

		public TextView end_time_textView;

		public TextView endLoc_textView;

		public TextView start_textView;

		public TextView end_textView;

		public ImageView sync_button, mediaIcon_imgView, sync_inProgress_button;

		public Button bt_dirvermatics_score;
		public Button bt_insurer_score;

	}


	// Builds a new untitled dialog from context_menu_journey_list. Each action dismisses it, as do
	// taps on its outer parent or outside it, and any dismissal returns the highlighted row to
	// black.
	private void showContextMenuDialog(final int listPosition,  final String journeyId, final String vehicleId) {

		contextDialog = new Dialog(activity);
		contextDialog.setCanceledOnTouchOutside(true);

		// Window features must be requested before setContentView, so this order is required.
		contextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		contextDialog.setContentView(R.layout.context_menu_journey_list);

		LinearLayout deleteParent = (LinearLayout) contextDialog.findViewById(R.id.delete_parent);

		LinearLayout moreInfoParent = (LinearLayout) contextDialog.findViewById(R.id.moreInfo_parent);

		LinearLayout email_accelerometer_data_layout = (LinearLayout) contextDialog.findViewById(R.id.email_accelerometer_data_layout);
		
		LinearLayout dialogParent = (LinearLayout) contextDialog.findViewById(R.id.context_dialog_parent);


		// --------------delete journey---------
		deleteParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Re-reads the journey so the deletion rule uses its current status values.
				Cursor limit_cur = journey_db.getJourneyLimitByRowId( "" + jRowId_list.get(listPosition));
				if (limit_cur.getCount() > 0) {
					limit_cur.moveToFirst();
					int mediaSyncStatus = limit_cur.getInt(limit_cur
							.getColumnIndex("media_sync_status"));
					int incidentStatus = limit_cur.getInt(limit_cur
							.getColumnIndex("journey_incident"));
					int audioStatus = limit_cur.getInt(limit_cur
							.getColumnIndex("key_audio_status"));
					int videoRecodStatus = limit_cur.getInt(limit_cur
							.getColumnIndex("videos_rec"));
					int imageRecStatus = limit_cur.getInt(limit_cur
							.getColumnIndex("image_rec"));
					int textStatus = limit_cur.getInt(limit_cur
							.getColumnIndex("key_text_status"));
					String journeyId = limit_cur.getString(limit_cur.getColumnIndex("journey_id"));
					limit_cur.close();

					// an incident journey with media not yet uploaded must not be deleted
					if (mediaSyncStatus == 1 || incidentStatus == 0
							|| (audioStatus == 0 && videoRecodStatus == 0 && imageRecStatus == 0 && textStatus == 0)) {
						showDeletionDialog(listPosition, activity
								.getResources().getString(R.string.delete_journey_msg), journeyId);
						contextDialog.dismiss();
					} else {
						Utilities.showMessage(activity, activity
								.getResources().getString(R.string.journy_data_not_uploaded));
						contextDialog.dismiss();
					}
				} else {
					limit_cur.close();
					Utilities.showlongToast(context, "This journey no more exist on your phone.");
					contextDialog.dismiss();
					context.refreshList();
				}
				
			}
		});

		// --------------more info---------
		moreInfoParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// journeyId and vehicleId are the values read when the long press opened this
				// menu.
				JourneyListingUtil.showJourneyInfoDialog(activity, journeyId, vehicleId);
				contextDialog.dismiss();

			}
		});
		
		// --------------EMAIL ACCEROMETER DATA---------------------
		email_accelerometer_data_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JourneyListingUtil.createCVSFiles(activity, journeyId);
				contextDialog.dismiss();
			}
		});

		// The parent-tap and dismiss listeners are set after show(), yet they still apply while
		// the dialog stays open.
		contextDialog.show();


		dialogParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contextDialog.dismiss();
			}
		});
		
		contextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				try {
					// Any exception while repainting is printed and otherwise ignored, so
					// dismissal always completes.
					selectedRow.setBackgroundColor(activity.getResources().getColor(R.color.black));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// Confirmation dialog that back press and outside taps cannot close; Yes deletes the journey's
	// stored data and its list entry, No only closes the dialog.
	private void showDeletionDialog(final int position, String msg, final String journeyId) {

		Dialog dialog = new AlertDialog.Builder(activity)
				.setTitle("drivermatics")
				.setMessage(msg)
				.setCancelable(false)
				.setInverseBackgroundForced(true)
				.setPositiveButton(
						"Yes",
						new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dlg, int which) {
								
								new JourneyDeletionAlarmReciever().deleteJourneyData(context.getBaseContext(), journeyId);
								
								// remove(int) removes by index: with ids [10, 11, 12], removing
								// position 1 leaves [10, 12], so the row cached for position 1
								// would still show 11, hence the cache is cleared before
								// refreshing.
								jRowId_list.remove(position);
								viewContainer.clear();
								ViewJourneyListAdapterNew.this.notifyDataSetChanged();
								
							}
						})
				.setInverseBackgroundForced(true)
				.setNegativeButton("No",
						new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dlg, int which) {
							}
						}).create();	
		dialog.show();
	}

	// Records the row as selectedRow so the dialog's dismiss listener can later repaint it, then
	// paints it yellow_active.
	public void updateLongPressUI(View view, int position) {
		selectedRow = view;
		view.setBackgroundColor(activity.getResources().getColor(R.color.yellow_active));
	}
}
