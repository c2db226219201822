/*
 * Shows a dialog without a title that lists the given linked users through a LinkedUserAdapter and
 * closes when its cross image is tapped.
 */
package com.dorlenia.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.LinkedUserAdapter;
import com.dorlenia.android.beans.LinkedUsersBean;

import java.util.ArrayList;

public class LinkingInfoDialog {

	public void showDialog(Activity activity,ArrayList<LinkedUsersBean> linkedUserList) {
		
		// Declared final so the click listener can dismiss it; each call builds and shows a new
		// dialog and keeps nothing on the instance.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lnking_info_dialog_inflator);
		ImageView cross_button = (ImageView) dialog.findViewById(R.id.cross_button);
		ListView linkedUser_listView = (ListView) dialog.findViewById(R.id.linked_user_listView);
		
		LinkedUserAdapter adapter = new LinkedUserAdapter(activity,linkedUserList);
		linkedUser_listView.setAdapter(adapter);
		
		cross_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
	}
	
}
