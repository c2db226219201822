/*
 * Supplies FTP connection settings for the video, audio and snapshot uploads, and closes ftp4j
 * connections. The three getters differ only in server folder; they share port 21 and the same
 * username and password strings. Each getter resolves the server host through getIPFromDomain on
 * every call, so each one blocks while DNS answers.
 */
package com.dorlenia.android.utils;

import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.webprocessor.UrlListener;

import it.sauronsoftware.ftp4j.FTPClient;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class FTPUtils implements UrlListener
{
	/**
	 * Settings for video uploads, stored under /Video/.
	 */
	public static FTPCredentialsBean getFTPServerDetails()
	{
		FTPCredentialsBean data = new FTPCredentialsBean();
		
		String hostName = getIPFromDomain();
		data.setHostName(hostName);
		
		int portNo = 21;
		data.setPortNo(portNo);
		
		String username = "FTP_USERNAME";
		data.setUsername(username);
		
		String password = "FTP_PASSWORD";
		data.setPassword(password);
		
		String server_folder ="/Video/";
		data.setServer_folder(server_folder);
		
		return data;
	}
	
	/**
	 * Same settings as the other getters, with uploads going to /Audio/.
	 */
	public static FTPCredentialsBean getFTPServerDetailsForAudio()
	{
		FTPCredentialsBean data = new FTPCredentialsBean();
		
		String hostName = getIPFromDomain();
		data.setHostName(hostName);
		
		int portNo = 21;
		data.setPortNo(portNo);
		
		String username = "FTP_USERNAME";
		data.setUsername(username);
		
		String password = "FTP_PASSWORD";
		data.setPassword(password);
		
		String server_folder ="/Audio/";
		data.setServer_folder(server_folder);
		
		return data;
	}
	
	/**
	 * Returns the resolved address as text, or the literal fallback address when the name can't be
	 * resolved. Only UnknownHostException is caught, so other failures propagate to the caller.
	 */
	public static String getIPFromDomain()
	{
		String ip = "203.0.113.10";
	     try 
	     {
	      InetAddress inetAddress = InetAddress.getByName("www.app-server.example");
	      ip = inetAddress.getHostAddress();
	     } catch (UnknownHostException e) {
	      e.printStackTrace();
	     }	    
	     return ip;
	}
	
	/**
	 * Same settings as the other getters, with uploads going to /Snapshots/.
	 */
	public static FTPCredentialsBean getFTPServerDetailsForSnapshot()
	{
		FTPCredentialsBean data = new FTPCredentialsBean();
		
		String hostName = getIPFromDomain();
		data.setHostName(hostName);
		
		int portNo = 21;
		data.setPortNo(portNo);
		
		String username = "FTP_USERNAME";
		data.setUsername(username);
		
		String password = "FTP_PASSWORD";
		data.setPassword(password);
		
		String server_folder ="/Snapshots/";
		data.setServer_folder(server_folder);
		
		return data;
	}

	/**
	 * Closes a connection that a failed login or folder change left open.
	 */
	public static void disconnect(FTPClient ftp)
	{
		// Ignores null or unconnected clients, and prints any exception instead of throwing it.
		// Passing false closes the link without sending the QUIT command.
		try {
			if (ftp != null && ftp.isConnected()) {
				ftp.disconnect(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
