/*
 * Lists the snapshot images of the current journey in a grid and lets the user share or delete
 * one. Each onResume reads the journey's image records through a cursor, turns them into a list of
 * beans and shows either the grid or an empty message. showImageContextMenuDialog records the
 * chosen position and its dialog in static fields, and this fragment's onClick then reads them to
 * share or delete that entry. A delete asks for confirmation, then removes the entry from the
 * list, deletes it through JourneySummaryUtils and refreshes the grid.
 */
package com.dorlenia.android.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.SnapShotGridAdapter;
import com.dorlenia.android.beans.SnapShotDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideosUtils;

import java.util.ArrayList;

/**
 * this class is used to show snapshots
 */
public class SnapshotTabFragment extends Fragment implements View.OnClickListener{

	/**
	 * Exactly one of gridView and tvNoSnapshotFound is visible after onResume, depending on
	 * whether snapshotList is empty.
	 */
	private GridView gridView; 
	private TextView tvNoSnapshotFound;
	private ArrayList<SnapShotDataBean> snapshotList;
	/**
	 * The adapter is built over snapshotList itself, so removing an item from the list and calling
	 * notifyDataSetChanged updates the grid.
	 */
	private SnapShotGridAdapter gridAdapter;
	private String journeyId;
	/**
	 * journeyId and journeyDb are refreshed on each resume and reused later by the delete
	 * confirmation.
	 */
	private JourneyDatabase journeyDb;
	/**
	 * Both fields are static, so they are shared by every instance; onClick relies on
	 * showImageContextMenuDialog having set them with a position valid for this fragment's
	 * snapshotList.
	 */
	private static Dialog contextDialog;
	private static int clickedRowPosition;
	/**
	 * Captured in onClick before the confirmation opens, so the Yes handler deletes the file that
	 * was selected.
	 */
	private String imagePath;
	
	@Override
	public void onResume() {
		super.onResume();
		// The host activity must be a MediaTabBar, or this cast throws ClassCastException.
		journeyDb = GetJourneyDatabaseObj.getJourneyDatabaseObj(((MediaTabBar) getActivity()));
		// The journey id is read again on every resume, so the grid follows whichever journey
		// MediaTabBar currently holds.
		journeyId = MediaTabBar.journeyId;
		Cursor image_cur = journeyDb.getImageRec_data(journeyId);
		
		snapshotList = JourneySummaryUtils.getImagesListingFromDatabase(journeyDb, image_cur,false);
		// The cursor has already been read into snapshotList, so it can be closed before the views
		// are updated.
		image_cur.close();
		
		if (snapshotList.size() > 0) {
			setAdapter();
			gridView.setVisibility(View.VISIBLE);
			tvNoSnapshotFound.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			tvNoSnapshotFound.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.snapshot_tab_fragment_layout, container, false);
		
		// The views must be looked up here, because onResume runs after onCreateView and uses both
		// of them.
		setLayout(view);
		
		return view;
	}
	
	/**
	 * This method is used to set adapter for snapshots to show
	 */
	private void setAdapter() {
		// The adapter is given this fragment as well as the list.
		gridAdapter = new SnapShotGridAdapter((MediaTabBar) getActivity(),this,snapshotList);
		gridView.setAdapter(gridAdapter);
	}
	
	/**
	 * This method is used to get layout views
	 * @param view
	 */
	private void setLayout(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView1_mediaScreen);
		tvNoSnapshotFound = (TextView) view.findViewById(R.id.TvNoVideoData);
	}
	
	/**
	 * This method is used to show snapshot options dialog when touching on particular snapshot
	 * @param activity
	 * @param clickedPosition
	 * @param selectedRow
	 * @param snapshotFragment
	 * @param snapshotList
	 */
	public static void showImageContextMenuDialog(final MediaTabBar activity, int clickedPosition, 
			final View selectedRow, SnapshotTabFragment snapshotFragment,ArrayList<SnapShotDataBean> snapshotList) {
		// Stored statically so that onClick, which runs later, knows which row was chosen.
		clickedRowPosition = clickedPosition;
		
		 contextDialog = new Dialog(activity,android.R.style.Theme_Black_NoTitleBar);
		// ColorDrawable(0) is fully transparent, so only the menu layout is drawn over the screen.
		contextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		contextDialog.setCanceledOnTouchOutside(true);
		contextDialog.setContentView(R.layout.image_context_menu);
		LinearLayout shareParent = (LinearLayout) contextDialog.findViewById(R.id.share_image_parent);
		LinearLayout deleteParent = (LinearLayout) contextDialog.findViewById(R.id.delete_image_parent);
		LinearLayout dialog_parent = (LinearLayout) contextDialog.findViewById(R.id.context_dialog_parent);
		
		// Both rows route to this fragment's onClick, which tells them apart by view id.
		shareParent.setOnClickListener(snapshotFragment);
		deleteParent.setOnClickListener(snapshotFragment);
		
		//For incident snapshots, show delete option only when upload status is 1
		if (snapshotList.get(clickedPosition).getIncident_status() == 0 ) {
			deleteParent.setVisibility(View.VISIBLE);
		}else if (snapshotList.get(clickedPosition).getUploadStatus() != 1) {
			deleteParent.setVisibility(View.GONE);
		}else {
			deleteParent.setVisibility(View.VISIBLE);
		}
		
		contextDialog.show();
		// Tapping the outer parent area of the dialog closes the menu without taking any action.
		dialog_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.dismissDialog(contextDialog);
			}
		});
		
		/**
		 * OnDismissListener is used to reset the background color of selected
		 * row on dismissing the dialog. it is invoked when the dialog
		 * is dismissed by pressing back or by performing some action.
		 */
		contextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				try {
					// Any exception here is printed and ignored, so the dismissal itself always
					// completes.
					selectedRow.setBackgroundColor(activity.getResources().getColor(R.color.black));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}


	@Override
	public void onClick(View v) {
		// Only the share and delete rows are handled; clicks from any other view id do nothing.
		switch (v.getId()) {
		case R.id.share_image_parent:
			imagePath = snapshotList.get(clickedRowPosition).getImagePath();
			VideosUtils.shareImage(((MediaTabBar) getActivity()),imagePath);
			Utilities.dismissDialog(contextDialog);
			break;

		case R.id.delete_image_parent:
			imagePath = snapshotList.get(clickedRowPosition).getImagePath();
			// The confirmation is shown first and the menu dismissed after, which also fires the
			// listener that resets the row background.
			showDeletionDialog(getString(R.string.media_delete_snapshot_confirmation_msg));
			Utilities.dismissDialog(contextDialog);
			break;
		}
	}
	
	
	/**
	 * This method is used to show dialog for confirmation while file delete
	 * @param message
	 */
	private void showDeletionDialog(String message) {
		Dialog dialog = new AlertDialog.Builder((MediaTabBar) getActivity())
		                    .setTitle("drivermatics")
		                    .setMessage(message).setCancelable(false).setInverseBackgroundForced(true)
		                    .setPositiveButton("Yes", new Dialog.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialogInterface, int i) {
		                        	
		                        	// The entry is removed from the list by position, but the
		                        	// delete uses the path captured earlier, so removing it first
		                        	// does not change which file is deleted.
		                        	snapshotList.remove(clickedRowPosition);
		                        	JourneySummaryUtils.deleteImageFromDatabase_SDCard(imagePath,journeyDb,journeyId);
		                        	gridAdapter.notifyDataSetChanged();
		                        	
		                        }
		                    })
		                    .setInverseBackgroundForced(true)
		                   .setNegativeButton("No", new Dialog.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialogInterface, int i) {
		                        }
		                    }).create();
		dialog.show();
	}
	
	
	
}
