package com.dorlenia.android.beans;

/**
 * Where and as whom a media file is uploaded: FTP host, port, login and the server folder the
 * files go to. FTPUtils fills one for each media kind.
 */
public class FTPCredentialsBean {

	String hostName;
	int portNo;
	String username;
	String password;
	String server_folder;

	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public int getPortNo() {
		return portNo;
	}
	public void setPortNo(int portNo) {
		this.portNo = portNo;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getServer_folder() {
		return server_folder;
	}
	public void setServer_folder(String server_folder) {
		this.server_folder = server_folder;
	}
}
