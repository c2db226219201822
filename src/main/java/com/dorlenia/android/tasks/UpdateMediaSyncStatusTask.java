/*
 * Tells the server that media upload for one journey has finished and reports the returned
 * OutputCode to the listener. doInBackground posts the encrypted journey id and reads only the
 * first entry of the result array. onPostExecute passes the code on, on the main thread.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.MediaSyncStatusListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateMediaSyncStatusTask extends AsyncTask<String, Void, Void> implements UrlListener
{
    /**
     * outputCode starts empty. It stays empty when the request, the parse or the first-entry
     * lookup throws, so the listener then receives an empty string.
     */
    String journeyID,outputCode="",TAG = "UpdateMediaSyncStatusTask";
    MediaSyncStatusListener mediaSyncInterface;

    public UpdateMediaSyncStatusTask(MediaSyncStatusListener mediaSyncInterface,String journeyID)
    {
        this.journeyID = journeyID;
        this.mediaSyncInterface = mediaSyncInterface;
    }

    @Override
    protected Void doInBackground(String... params)
    {
        try
        {
            JSONObject json_input = new JSONObject();
            json_input.put("JourneyID",EncrytData.encrytData(journeyID));

            Utilities.showDLog(TAG, "http://svc.fleet-tracker.example/FleetServices/FleetService.svc/UpdateMediaDataUploadStatus" + "," + json_input.toString());
            String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleet-tracker.example/FleetServices/FleetService.svc/UpdateMediaDataUploadStatus", json_input.toString());
            Utilities.showDLog(TAG, "response: "+response);

            JSONObject json_output = new JSONObject(response);
            JSONArray json_array = new JSONArray();

            json_array = json_output.getJSONArray("UpdateMediaDataUploadStatusResult");
                // Only index 0 is read. An empty result array throws here and falls into the
                // catch.
                outputCode = json_array.getJSONObject(0).getString("OutputCode");

        } catch (Exception e)
        {
            Utilities.showDLog(TAG, "exception: " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);

        // The listener is called even after a failure, with whatever outputCode holds at that
        // point.
        mediaSyncInterface.mediaSyncStatusResult(outputCode);
    }
}
