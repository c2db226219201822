// A small working replacement of ftp4j's FTPException: a negative reply of the FTP server.
package it.sauronsoftware.ftp4j;

/**
 * Thrown when the server answers a command with a reply code that is not positive. The code and
 * the server's reply text are kept.
 */
public class FTPException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public FTPException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
