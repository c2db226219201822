// A small working replacement of ftp4j's FTPIllegalReplyException.
package it.sauronsoftware.ftp4j;

/**
 * Thrown when the server's reply cannot be read as an FTP reply.
 */
public class FTPIllegalReplyException extends Exception {

	private static final long serialVersionUID = 1L;

	public FTPIllegalReplyException(Throwable cause) {
		super(cause);
	}
}
