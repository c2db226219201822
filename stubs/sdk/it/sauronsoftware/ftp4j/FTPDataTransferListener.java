// A small working replacement of ftp4j's FTPDataTransferListener.
package it.sauronsoftware.ftp4j;

/**
 * Told how a transfer goes: started, then transferred for each chunk of bytes, then exactly one
 * of completed, aborted or failed.
 */
public interface FTPDataTransferListener {

	void started();

	/** length is the number of bytes sent since the previous call. */
	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}
