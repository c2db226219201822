/*
 * Carries file statistics: counts and sizes for all files, incident files and uploaded files, plus
 * a file type and a partner name, through plain getters and setters. Counts start at 0 and the
 * String fields start as empty strings rather than null, so an untouched bean reads as zero and
 * empty. The setters still accept null and store it.
 */
package com.dorlenia.android.beans;

public class MoreInfoBean {
	
	int totalFiles = 0;
	/**
	 * Sizes are held as strings, so no arithmetic happens here. Each count and its matching size
	 * are set separately, and nothing keeps the two consistent.
	 */
	String totalFilesSize = "";
	int totalIncidentFiles = 0;
	public int getTotalIncidentFiles() {
		return totalIncidentFiles;
	}


	public void setTotalIncidentFiles(int totalIncidentFiles) {
		this.totalIncidentFiles = totalIncidentFiles;
	}

	/**
	 * The field and both accessors share the spelling Filse, so a rename must touch all three.
	 */
	String totalIncidentFilseSize = "";
	public String getTotalIncidentFilseSize() {
		return totalIncidentFilseSize;
	}


	public void setTotalIncidentFilseSize(String totalIncidentFilseSize) {
		this.totalIncidentFilseSize = totalIncidentFilseSize;
	}
	int totalUploadedFiles = 0;
	String uploadedFileSize = "";
	String fileType = "", prefferedPartner = "";
	


	public String getPrefferedPartner() {
		return prefferedPartner;
	}


	public void setPrefferedPartner(String prefferedPartner) {
		this.prefferedPartner = prefferedPartner;
	}


	public String getFileType() {
		return fileType;
	}


	public void setFileType(String fileType) {
		this.fileType = fileType;
	}


	public int getTotalFiles() {
		return totalFiles;
	}


	public void setTotalFiles(int totalFiles) {
		this.totalFiles = totalFiles;
	}


	public int getTotalUploadedFiles() {
		return totalUploadedFiles;
	}


	public void setTotalUploadedFiles(int totalUploadedFiles) {
		this.totalUploadedFiles = totalUploadedFiles;
	}


	public String getTotalFilesSize() {
		return totalFilesSize;
	}


	public void setTotalFilesSize(String totalFilesSize) {
		this.totalFilesSize = totalFilesSize;
	}


	public String getUploadedFileSize() {
		return uploadedFileSize;
	}


	public void setUploadedFileSize(String uploadedFileSize) {
		this.uploadedFileSize = uploadedFileSize;
	}
}
