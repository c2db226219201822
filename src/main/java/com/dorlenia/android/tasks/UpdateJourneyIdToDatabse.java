/*
 * Rewrites a journey's local id to the id the server assigned, across the journey-related tables
 * in the database. The entry method first updates the journey table, then the limit rows, the
 * incident, breakdown and ACM notification rows, and the video, image and audio rows. Finally it
 * points ActiveJourney.JOURNEY_ID at the server id. Each child-table helper follows one pattern:
 * query the rows matching the old id, update each one by its row id, then close the cursor. Only
 * the journey table's update count is returned to the caller.
 */
package com.dorlenia.android.tasks;

import android.database.Cursor;

import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.utils.Utilities;

public class UpdateJourneyIdToDatabse
{

    public static int updateJourneyIdToDatabse(JourneyDatabase  journey_db,String journey_id,String serverJourneyID)
    {
        // Only this count reaches the caller; the helpers called after it return nothing.
        int isUpdated = updateJourneyTable(journey_db, journey_id, serverJourneyID);
        // The literal 1 is passed as serverIdStatus, together with the new id, for every limit row
        // found.
        updateJourneyLimitTable(journey_db,journey_id,serverJourneyID,1);
        updateJourneyIncidentMngTables(journey_db,journey_id,serverJourneyID);
        updateJourneyVideoTable(journey_db,journey_id,serverJourneyID);
        updateJourneyPictureTable(journey_db,journey_id,serverJourneyID);
        updateJourneyAudioTable(journey_db,journey_id,serverJourneyID);
        // This is global state: from here on, code reading ActiveJourney.JOURNEY_ID sees the
        // server id instead of the local one.
        ActiveJourney.JOURNEY_ID = serverJourneyID;
        return isUpdated;
    }

    public static int updateJourneyTable(JourneyDatabase journey_db,String journey_id,String serverJourneyID)
    {
        return journey_db.updateJourneyId_JT(journey_id, serverJourneyID);
    }

    public static void updateJourneyLimitTable(JourneyDatabase journey_db,String journey_id,String serverJourneyID,int serverIdStatus)
    {
        Cursor cursor = journey_db.getJourneyLimit(journey_id);
        if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                // Column 0 of each returned row is read as the row id that the update targets.
                int rowId = cursor.getInt(0);
                boolean isUdated1 = journey_db.updateJourneyId_LT(rowId, serverJourneyID, serverIdStatus);
                Utilities.showDLog("",""+isUdated1);
            }
        }
        // The cursor is closed whether or not it had rows. The getCount check only skips a loop
        // that moveToNext would also skip on an empty cursor.
        cursor.close();
    }

    public static void updateJourneyIncidentMngTables(JourneyDatabase journey_db,String journey_id,String serverJourneyID)
    {
        Cursor incident_cur = journey_db.getIncident_Notification_data(journey_id);
        if (incident_cur.getCount() > 0)
        {
            while (incident_cur.moveToNext())
            {
                long rowId = incident_cur.getLong(0);
                journey_db.updateIncidentNotification(rowId, serverJourneyID,"","");
            }
        }
        incident_cur.close();

        Cursor break_cur = journey_db.getBreakdown_Notification_data(journey_id);
        if (break_cur.getCount() > 0)
        {
            while (break_cur.moveToNext())
            {
                long rowId_break = break_cur.getLong(0);
                journey_db.updateBreakdownNotification(rowId_break, serverJourneyID,"","");
            }
        }
        break_cur.close();

        Cursor acm_cur = journey_db.getAMC_Notification_data(journey_id);
        if (acm_cur.getCount() > 0)
        {
            while (acm_cur.moveToNext())
            {
                // Unlike the other loops, this one finds the ACM row id by the "_id" column name
                // and reads it as an int, which is then widened to long.
                long rowId_acm = acm_cur.getInt(acm_cur.getColumnIndex("_id"));
                journey_db.updateACM_journeyId(rowId_acm, serverJourneyID);
            }
        }
        acm_cur.close();
    }

    public static void updateJourneyVideoTable(JourneyDatabase journey_db,String journey_id,String serverJourneyID)
    {
        Cursor cursor = journey_db.getVideoRec_data(journey_id);
        if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                int rowId = cursor.getInt(0);
                journey_db.updateJourneyId_Videos(rowId, serverJourneyID);
            }
        }
        cursor.close();
    }

    public static void updateJourneyPictureTable(JourneyDatabase journey_db,String journey_id,String serverJourneyID)
    {
        Cursor cursor = journey_db.getImageRec_data(journey_id);
        if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                int rowId = cursor.getInt(0);
                journey_db.updateJourneyId_Images(rowId, serverJourneyID);
            }
        }
        cursor.close();
    }

    public static void updateJourneyAudioTable(JourneyDatabase journey_db,String journey_id,String serverJourneyID)
    {
        // Audio rows are reached through a separate AudioTable object taken from the database, so
        // both the query and the updates go through that object.
        AudioTable audioTable= journey_db.getAudioTableInstanse();

        Cursor cursor = audioTable.getAudioRec_data(journey_id);
        if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                int rowId = cursor.getInt(0);
                audioTable.updateJourneyId_Audios(rowId, serverJourneyID);
            }
        }
        cursor.close();
    }

}
