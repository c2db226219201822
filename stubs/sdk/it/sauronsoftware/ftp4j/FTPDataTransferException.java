// A small working replacement of ftp4j's FTPDataTransferException.
package it.sauronsoftware.ftp4j;

/**
 * Thrown when the data connection of a transfer fails.
 */
public class FTPDataTransferException extends Exception {

	private static final long serialVersionUID = 1L;

	public FTPDataTransferException(String message, Throwable cause) {
		super(message, cause);
	}
}
