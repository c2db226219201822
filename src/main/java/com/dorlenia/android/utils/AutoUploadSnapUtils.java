/*
 * Prepares a journey's snapshots for upload. getSnapshotsData reads image rows that are not
 * uploaded and are linked to an incident. It keeps those whose file exists and marks the others
 * uploaded. checkIfRenamingReqd tells whether any kept snapshot still has rename status 0.
 * renameImage renames each file of a known incident to a Snp_ name built from incident id, a
 * per-incident index and journey id, updates its image row and returns the same list with rebuilt
 * beans.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.beans.SnapshotUploadDataBean;
import com.dorlenia.android.database.JourneyDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class AutoUploadSnapUtils 
{
    /**
     * Keeps rows with image_uploaded_status 0 and image_incident_status 1, in cursor order; the
     * list is empty when none qualify.
     */
    public static ArrayList<SnapshotUploadDataBean> getSnapshotsData(Context context, String journey_id)
    {
        JourneyDatabase database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        ArrayList<SnapshotUploadDataBean> data_list = new ArrayList<SnapshotUploadDataBean>();
        Cursor mCur = database.getImageRec_data(journey_id);
        if(mCur.getCount() > 0) {
            while (mCur.moveToNext())
            {
                int snapShotStatus = mCur.getInt(mCur.getColumnIndex("image_uploaded_status"));
                int incidentStatus = mCur.getInt(mCur.getColumnIndex("image_incident_status"));
                if((snapShotStatus == 0) && (incidentStatus == 1))
                {
                    int rowId = mCur.getInt(mCur.getColumnIndex("_id"));
                    String snap_path =  mCur.getString(mCur.getColumnIndex("image_path"));
                    File file = new File(snap_path);
                    if(file.exists())
                    {
                        SnapshotUploadDataBean data = new SnapshotUploadDataBean();
                        data.setJourneyId(journey_id);
                        data.setImageName(mCur.getString(mCur.getColumnIndex("image_name")));
                        data.setImageTime(mCur.getString(mCur.getColumnIndex("image_time")));
                        data.setImageLat(mCur.getString(mCur.getColumnIndex("image_lat")));
                        data.setImageLng(mCur.getString(mCur.getColumnIndex("image_lng")));
                        data.setImagePath(mCur.getString(mCur.getColumnIndex("image_path")));
                        data.setImageUploadedStatus(mCur.getInt(mCur.getColumnIndex("image_uploaded_status")));
                        data.setImageRenameStatus(mCur.getInt(mCur.getColumnIndex("image_rename_status")));
                        data.setImageIncidentNo(mCur.getString(mCur.getColumnIndex("image_incident_no")));
                        data.setImageIncidentStatus(mCur.getInt(mCur.getColumnIndex("image_incident_status")));
                        data_list.add(data);
                    }
                    else{
                        // A missing file's row is marked uploaded so it is skipped next time; the
                        // row itself stays.
                        database.updateImagesUploadStatus(rowId, 1);
                    }
                }
            }
        }
        mCur.close();
        return data_list;
    }

    /**
     * Returns true once any bean has rename status 0. The loop stops at the first such bean, so
     * the else branch never changes the outcome, and an empty list gives false.
     */
    public static boolean checkIfRenamingReqd(ArrayList<SnapshotUploadDataBean> snapShotDataList)
    {
        boolean isRenameReqd=false;
        for (int i=0;i<snapShotDataList.size();i++) {
            int snapshot_rename_status = snapShotDataList.get(i).getImageRenameStatus();
            if(snapshot_rename_status == 0) //rename status 0 means this snapshot still has to be renamed
            {
                isRenameReqd=true;
                break;
            }
            else{
                isRenameReqd=false;
            }
        }
        return isRenameReqd;
    }

    /**
     * The list must not be empty, as the journey id is read from its first bean; every bean is
     * replaced by a new one and the same list is returned.
     */
    public static ArrayList<SnapshotUploadDataBean> renameImage(ArrayList<SnapshotUploadDataBean> snapshotDataList, Context context)
    {
        String journey_id = snapshotDataList.get(0).getJourneyId();
        JourneyDatabase database = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        Cursor cur = database.getIncident_Notification_data(journey_id);
        ArrayList<String> incidentId_list = new ArrayList<String>();
        if(cur.getCount() > 0)
        {
            while(cur.moveToNext())
            {
                // Column 10 holds the incident id. Blank ids are kept so that positions match
                // incident numbers.
                String incident_id = cur.getString(10);
                incidentId_list.add(incident_id);
            }
        }
        cur.close();
        // Starting both at 0 gives the first snapshot of incident 0 index 1; the index restarts at
        // 1 whenever the incident number differs from the last known one, e.g. incidents 2, 2, 0
        // get 1, 2, 1.
        int index = 0;
        int prev_incident_no=0;
        for(int i=0;i<snapshotDataList.size();i++)
        {
            String new_snapshotName="", new_snapshotPath="";
            // The incident number is held as a string and must parse as an int; otherwise
            // Integer.parseInt throws NumberFormatException and the whole call fails.
            int incident_no = Integer.parseInt(snapshotDataList.get(i).getImageIncidentNo());
            String old_snapshotPath = snapshotDataList.get(i).getImagePath();
            // Snapshots whose incident number is out of range or maps to a blank id keep their
            // name and path and leave the numbering untouched.
            if(incidentId_list.size() > incident_no && !incidentId_list.get(incident_no).equals(""))
            {
                if(incident_no != prev_incident_no)
                {
                    index = 1;
                }
                else{
                    index++;
                }
                new_snapshotName = "Snp_" +incidentId_list.get(incident_no) +"_"+ index +"_"+ journey_id;
                File file = new File(old_snapshotPath);
                if(file.exists())
                {
                    // Segments containing ".png" are dropped and the rest rejoined with leading
                    // slashes, then the new name is added with ".jpg": "/sdcard/J1/Snap/a.png"
                    // with incident id INC7 and index 1 becomes
                    // "/sdcard/J1/Snap/Snp_INC7_1_J1.jpg".
                    StringTokenizer st = new StringTokenizer(old_snapshotPath,"/");
                    while (st.hasMoreElements())
                    {
                        String str = st.nextElement().toString();
                        if(!str.contains(".png"))
                        {
                            new_snapshotPath = new_snapshotPath +"/"+ str;
                        }
                    }
                    new_snapshotPath = new_snapshotPath +"/"+ new_snapshotName +".jpg";
                    File new_file = new File(new_snapshotPath);
                    boolean renamed = file.renameTo(new_file);
                    // A failed rename clears both values, so the bean keeps the old name and path
                    // and no row is updated.
                    if(!renamed)
                    {
                        new_snapshotName = "";
                        new_snapshotPath = "";
                    }

                    // The row is looked up by the old path on the database object itself; the last
                    // match gets the new name, path and rename status 1.
                    Cursor img_cur = database.getImageByPath(journey_id, old_snapshotPath);
                    if(renamed && img_cur.getCount() > 0)
                    {
                        img_cur.moveToLast();
                        int rowId = img_cur.getInt(0);
                        database.updateImage_path(rowId, new_snapshotName, new_snapshotPath);
                        database.updateImageRename_status(rowId, 1);
                    }
                    img_cur.close();
                }
                // Advanced for every known incident, even when the file is missing.
                prev_incident_no = incident_no;
            }
            SnapshotUploadDataBean data = new SnapshotUploadDataBean();
            data.setJourneyId(journey_id);
            if(new_snapshotName.equals(""))
            {
                data.setImageName(snapshotDataList.get(i).getImageName());
            }
            else{
                data.setImageName(new_snapshotName);
            }
            data.setImageTime(snapshotDataList.get(i).getImageTime());
            data.setImageLat(snapshotDataList.get(i).getImageLat());
            data.setImageLng(snapshotDataList.get(i).getImageLng());
            if(new_snapshotPath.equals(""))
            {
                data.setImagePath(old_snapshotPath);
            }
            else{
                data.setImagePath(new_snapshotPath);
            }
            data.setImageIncidentNo(snapshotDataList.get(i).getImageIncidentNo());
            data.setImageUploadedStatus(snapshotDataList.get(i).getImageUploadedStatus());
            // Rename status becomes 1 for every bean, whether it was renamed or not.
            data.setImageRenameStatus(1);
            snapshotDataList.set(i, data);
        }
        return snapshotDataList;
    }
}
