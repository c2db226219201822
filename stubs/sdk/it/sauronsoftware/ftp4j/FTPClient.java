// A small working replacement of ftp4j's FTPClient: the work is handed on to Apache commons-net's
// FTPClient (passive mode, binary file type).
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One connection to an FTP server: connect, login, changeDirectory, then uploads of local files
 * into the current directory under their own names, and disconnect. A reply code that is not
 * positive becomes an FTPException with that code and the server's reply text; a reply that cannot
 * be read becomes an FTPIllegalReplyException.
 */
public class FTPClient {

	private static final int BUFFER_SIZE = 8192;

	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
	private boolean authenticated = false;
	/** Whether the server announced "REST STREAM" in its FEAT reply after login. */
	private boolean resumeSupported = false;

	private interface Command<T> {
		T run() throws IOException;
	}

	/**
	 * Connects and returns the lines of the server's welcome reply, without their reply codes.
	 */
	public String[] connect(String host, int port) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		if (ftp.isConnected()) {
			throw new IllegalStateException("Client already connected");
		}
		try {
			send(() -> {
				ftp.connect(host, port);
				return FTPReply.isPositiveCompletion(ftp.getReplyCode());
			});
		} catch (FTPException e) {
			ftp.disconnect();
			throw e;
		}
		ftp.enterLocalPassiveMode();
		String[] lines = ftp.getReplyStrings();
		String[] welcome = new String[lines.length];
		for (int i = 0; i < lines.length; i++) {
			welcome[i] = lines[i].replaceFirst("^\\d{3}[ -]?", "");
		}
		return welcome;
	}

	public void login(String username, String password) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		checkConnected();
		send(() -> ftp.login(username, password));
		authenticated = true;
		send(() -> ftp.setFileType(FTP.BINARY_FILE_TYPE));
		resumeSupported = call(() -> ftp.hasFeature("REST", "STREAM"));
	}

	public void changeDirectory(String path) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		checkAuthenticated();
		send(() -> ftp.changeWorkingDirectory(path));
	}

	/**
	 * The size in bytes of a file on the server (SIZE). A missing file is a negative reply.
	 */
	public long fileSize(String path) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		checkAuthenticated();
		String size = call(() -> ftp.getSize(path));
		if (size == null) {
			throw negativeReply();
		}
		try {
			return Long.parseLong(size.trim());
		} catch (NumberFormatException e) {
			throw new FTPIllegalReplyException(e);
		}
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	public boolean isResumeSupported() {
		return resumeSupported;
	}

	public void upload(File file, FTPDataTransferListener listener) throws IllegalStateException,
			FileNotFoundException, IOException, FTPIllegalReplyException, FTPException,
			FTPDataTransferException, FTPAbortedException {
		upload(file, 0, listener);
	}

	/**
	 * Stores the file under its own name in the current directory. With restartAt above 0 the
	 * server is told to resume there (REST) and only the rest of the file is sent. The listener
	 * hears of each chunk sent; completed comes after the server has confirmed the transfer. An
	 * interrupt of the uploading thread aborts the transfer: what was sent stays on the server.
	 */
	public void upload(File file, long restartAt, FTPDataTransferListener listener)
			throws IllegalStateException, FileNotFoundException, IOException,
			FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
		checkAuthenticated();
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		try (FileInputStream in = new FileInputStream(file)) {
			in.getChannel().position(restartAt);
			ftp.setRestartOffset(restartAt);
			OutputStream out = call(() -> ftp.storeFileStream(file.getName()));
			if (out == null) {
				throw negativeReply();
			}
			listener.started();
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int read;
				while ((read = in.read(buffer)) != -1) {
					if (Thread.currentThread().isInterrupted()) {
						out.close();
						call(ftp::completePendingCommand);
						listener.aborted();
						throw new FTPAbortedException();
					}
					out.write(buffer, 0, read);
					listener.transferred(read);
				}
				out.close();
			} catch (IOException e) {
				try {
					out.close();
				} catch (IOException ignored) {
					// the data connection is already broken; the failure reported is the first one
				}
				listener.failed();
				throw new FTPDataTransferException("I/O error in data transfer", e);
			}
		}
		send(ftp::completePendingCommand);
		listener.completed();
	}

	/**
	 * Closes the connection, after a QUIT when sendQuit is set. The connection is closed even when
	 * the QUIT reply is negative.
	 */
	public void disconnect(boolean sendQuit) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		checkConnected();
		try {
			if (sendQuit) {
				send(() -> FTPReply.isPositiveCompletion(ftp.quit()));
			}
		} finally {
			authenticated = false;
			ftp.disconnect();
		}
	}

	private void checkConnected() {
		if (!ftp.isConnected()) {
			throw new IllegalStateException("Client not connected");
		}
	}

	private void checkAuthenticated() {
		checkConnected();
		if (!authenticated) {
			throw new IllegalStateException("Client not authenticated");
		}
	}

	private <T> T call(Command<T> command) throws IOException, FTPIllegalReplyException {
		try {
			return command.run();
		} catch (MalformedServerReplyException e) {
			throw new FTPIllegalReplyException(e);
		}
	}

	/** Runs a command whose answer tells whether the server's reply was positive. */
	private void send(Command<Boolean> command) throws IOException, FTPIllegalReplyException,
			FTPException {
		if (!call(command)) {
			throw negativeReply();
		}
	}

	private FTPException negativeReply() {
		return new FTPException(ftp.getReplyCode(), ftp.getReplyString().trim());
	}
}
