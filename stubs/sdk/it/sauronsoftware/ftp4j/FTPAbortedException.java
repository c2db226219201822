// A small working replacement of ftp4j's FTPAbortedException.
package it.sauronsoftware.ftp4j;

/**
 * Thrown when a transfer is aborted before its end: here, when the uploading thread is
 * interrupted.
 */
public class FTPAbortedException extends Exception {

	private static final long serialVersionUID = 1L;
}
