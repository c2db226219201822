package com.dorlenia.android.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorlenia.android.R;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the Bluetooth devices already bonded with the phone. Tapping one returns result code 10
 * with its MAC address as BLUETOOTH_KEY, the key the vehicle forms store and BluetoothReceiver
 * matches against BluetoothDevice.getAddress().
 */
public class PairedDevicesListActivity extends Activity {

	/**
	 * The vehicle screens switch on this result code, not on their request code.
	 */
	public static final int RESULT_DEVICE_SELECTED = 10;

	private static final String TAG = "PairedDevicesListActivity";

	/**
	 * Parallel to the rows: one address per listed device.
	 */
	private ArrayList<String> deviceAddresses = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paired_devices_list);

		findViewById(R.id.back_paired_devices).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (BluetoothDevice device : getBondedDevices()) {
			String name = device.getName();
			HashMap<String, String> row = new HashMap<String, String>();
			// A device may have no readable name; its address still identifies it.
			row.put("title", (name == null || name.equals("")) ? device.getAddress() : name);
			row.put("detail", device.getAddress());
			rows.add(row);
			deviceAddresses.add(device.getAddress());
		}

		ListView listView = (ListView) findViewById(R.id.paired_devices_listView);
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.two_line_row,
				new String[] { "title", "detail" }, new int[] { R.id.row_title, R.id.row_detail }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("BLUETOOTH_KEY", deviceAddresses.get(position));
				setResult(RESULT_DEVICE_SELECTED, data);
				finish();
			}
		});

		if (rows.isEmpty()) {
			findViewById(R.id.no_paired_devices).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * An empty set when the phone has no Bluetooth or the system refuses to list the bonds.
	 */
	private Set<BluetoothDevice> getBondedDevices() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			try {
				Set<BluetoothDevice> bonded = adapter.getBondedDevices();
				if (bonded != null) {
					return bonded;
				}
			} catch (SecurityException e) {
				Utilities.showELog(TAG, "bonded devices not readable: " + e);
			}
		}
		return new HashSet<BluetoothDevice>();
	}
}
