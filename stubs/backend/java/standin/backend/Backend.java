// Backend stand-in: a small working replacement of the app's backend (test/run side only).
// Starts its servers on 127.0.0.1 and hands each request to the operation it names.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONObject;

/**
 * The app's servers, all on 127.0.0.1: http on 80 and https on 443 (one handler: the operation
 * is the last path segment, any host, any case), and FTP on 21 for the media uploads.
 * stubs/hosts points every host name the app uses here and stubs/backend/truststore.jks makes
 * the https certificate trusted; both are given to the JVM by the pom's argLine and the README's
 * start command. Paths are relative to the working directory, the project root.
 *
 * Tests call start() (once per JVM, later calls return at once) and reset() between cases.
 * Robolectric loads test code in its own class loaders; the calls below run the one copy of this
 * class that the system class loader holds, so every sandbox talks to the same servers and state.
 */
public final class Backend {

	/** The FTP account of utils/FTPUtils. */
	public static final String FTP_USER = "FTP_USERNAME";
	public static final String FTP_PASSWORD = "FTP_PASSWORD";
	/** The folders FTPUtils uploads into. */
	static final String[] FTP_FOLDERS = { "Video", "Audio", "Snapshots" };

	static final File DIR = Paths.get("stubs", "backend").toFile();
	static final File FTP_ROOT = Paths.get("target", "ftp-root").toFile();
	private static final String STORE_PASSWORD = "changeit";
	private static final String PASSIVE_PORTS = "40000-40049";

	/** Lower-case operation name to its handler. */
	private static final Map<String, Operation> OPERATIONS = new HashMap<String, Operation>();

	private static volatile State state;
	/** The operations answered since the last reset, in the order they came (Backend.calls). */
	private static final List<String> calls = new ArrayList<String>();
	private static final List<Object> servers = new ArrayList<Object>();

	/** One operation of the backend: the answer to a call, computed from the state. */
	interface Operation {
		/** A JSONObject or a String, sent as the response body. */
		Object answer(State state, Call call) throws Exception;
	}

	private Backend() {
	}

	/** Starts the servers unless this JVM already runs them. */
	public static void start() {
		if (!runsHere()) {
			onSystemCopy("start");
			return;
		}
		synchronized (Backend.class) {
			if (state != null) {
				return;
			}
			try {
				state = new State(Reference.load(new File(DIR, "reference.json").toPath()));
				Accounts.register(OPERATIONS);
				Vehicles.register(OPERATIONS);
				Journeys.register(OPERATIONS);
				Geocoding.register(OPERATIONS);
				Twitter.register(OPERATIONS);
				Media.register(OPERATIONS);
				Requests.register(OPERATIONS);
				Settings.register(OPERATIONS);
				startHttp();
				startHttps();
				startFtp();
				log("listening on 127.0.0.1: http 80, https 443, ftp 21 (" + OPERATIONS.size() + " operations)");
			} catch (Exception e) {
				stopServers();
				state = null;
				throw new IllegalStateException("backend stand-in did not start: " + e, e);
			}
		}
	}

	/** Forgets every user, device, mail, vehicle and journey; the reference lists stay. */
	public static void reset() {
		if (!runsHere()) {
			onSystemCopy("reset");
			return;
		}
		State current = state;
		if (current != null) {
			synchronized (current) {
				current.clear();
				calls.clear();
			}
		}
	}

	/** The operations answered since the last reset, in order, joined by ",". */
	public static String calls() {
		if (!runsHere()) {
			return (String) onSystemCopy("calls");
		}
		State current = state;
		if (current == null) {
			return "";
		}
		synchronized (current) {
			return String.join(",", calls);
		}
	}

	/** The body of the last mail sent to this address, or null. Reset codes and passwords go by mail. */
	public static String lastMailTo(String address) {
		if (!runsHere()) {
			return (String) onSystemCopy("lastMailTo", address);
		}
		State current = state;
		if (current == null) {
			return null;
		}
		synchronized (current) {
			for (int i = current.mails.size() - 1; i >= 0; i--) {
				if (current.mails.get(i).to.equalsIgnoreCase(address)) {
					return current.mails.get(i).body;
				}
			}
		}
		return null;
	}

	/**
	 * The incidents held for a journey ("" for all), with the info of their uploaded media, and the
	 * incident and media requests refused so far: JSON text, see Media.describe.
	 */
	public static String incidents(String journeyId) {
		if (!runsHere()) {
			return (String) onSystemCopy("incidents", journeyId);
		}
		State current = state;
		if (current == null) {
			return null;
		}
		synchronized (current) {
			try {
				return Media.describe(current, journeyId);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The journeys held (each one's id, user, vehicle, type, points, end and scores), JSON text: see Journeys.describe. */
	public static String journeys() {
		if (!runsHere()) {
			return (String) onSystemCopy("journeys");
		}
		State current = state;
		if (current == null) {
			return null;
		}
		synchronized (current) {
			try {
				return Journeys.describe(current);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The requests between users, the phones' confirmations and the vehicles, JSON text: see Requests.describe. */
	public static String requests() {
		if (!runsHere()) {
			return (String) onSystemCopy("requests");
		}
		State current = state;
		if (current == null) {
			return null;
		}
		synchronized (current) {
			try {
				return Requests.describe(current);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The account of this e-mail (profile and stored settings), JSON text: see Settings.describe; null when none. */
	public static String account(String email) {
		if (!runsHere()) {
			return (String) onSystemCopy("account", email);
		}
		State current = state;
		if (current == null) {
			return null;
		}
		synchronized (current) {
			try {
				return Settings.describe(current, email);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Makes the account of this e-mail the given number of days old, as if it had been made then. */
	public static void ageAccount(String email, String days) {
		if (!runsHere()) {
			onSystemCopy("ageAccount", email, days);
			return;
		}
		State current = state;
		synchronized (current) {
			current.userByEmail(email).createdMillis = System.currentTimeMillis() - Integer.parseInt(days) * State.DAY_MILLIS;
		}
	}

	/** Starts the backend and keeps it running until the process is stopped. */
	public static void main(String[] args) throws InterruptedException {
		start();
		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}

	// ---- one copy per JVM ----

	private static boolean runsHere() {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (Backend.class.getClassLoader() == system) {
			return true;
		}
		try {
			Class.forName(Backend.class.getName(), false, system);
			return false;
		} catch (ClassNotFoundException e) {
			return true;
		}
	}

	private static Object onSystemCopy(String method, String... args) {
		try {
			Class<?> copy = Class.forName(Backend.class.getName(), true, ClassLoader.getSystemClassLoader());
			Class<?>[] types = new Class<?>[args.length];
			Arrays.fill(types, String.class);
			return copy.getMethod(method, types).invoke(null, (Object[]) args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- servers ----

	private static void startHttp() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", Backend::serve);
		http.setExecutor(workers("backend-http"));
		http.start();
		servers.add(http);
	}

	private static void startHttps() throws Exception {
		KeyStore keys = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(new File(DIR, "keystore.jks"));
		try {
			keys.load(in, STORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, STORE_PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", Backend::serve);
		https.setExecutor(workers("backend-https"));
		https.start();
		servers.add(https);
	}

	private static void startFtp() throws Exception {
		for (String folder : FTP_FOLDERS) {
			File dir = new File(FTP_ROOT, folder);
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot make " + dir);
			}
		}
		PropertiesUserManagerFactory userManagers = new PropertiesUserManagerFactory();
		userManagers.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager userManager = userManagers.createUserManager();
		BaseUser user = new BaseUser();
		user.setName(FTP_USER);
		user.setPassword(FTP_PASSWORD);
		user.setHomeDirectory(FTP_ROOT.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		userManager.save(user);

		DataConnectionConfigurationFactory dataConnections = new DataConnectionConfigurationFactory();
		dataConnections.setPassiveAddress("127.0.0.1");
		dataConnections.setPassiveExternalAddress("127.0.0.1");
		dataConnections.setPassivePorts(PASSIVE_PORTS);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		listener.setDataConnectionConfiguration(dataConnections.createDataConnectionConfiguration());

		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(userManager);
		FtpServer ftp = factory.createServer();
		ftp.start();
		servers.add(ftp);
	}

	private static ExecutorService workers(final String name) {
		return Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, name);
			thread.setDaemon(true);
			return thread;
		});
	}

	private static void stopServers() {
		for (Object server : servers) {
			if (server instanceof HttpServer) {
				((HttpServer) server).stop(0);
			} else if (server instanceof FtpServer) {
				((FtpServer) server).stop();
			}
		}
		servers.clear();
	}

	// ---- requests ----

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String operation = path.substring(path.lastIndexOf('/') + 1);
		int status;
		String body;
		try {
			byte[] request = exchange.getRequestBody().readAllBytes();
			Operation handler = OPERATIONS.get(operation.toLowerCase(Locale.ROOT));
			if (handler == null) {
				status = 404;
				body = new JSONObject().put("Error", "no operation " + operation).toString();
				log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": no such operation");
			} else {
				Call call = new Call(operation, exchange.getRequestMethod(),
						new String(request, StandardCharsets.UTF_8), exchange.getRequestURI().getRawQuery());
				String authorization = exchange.getRequestHeaders().getFirst("Authorization");
				call.authorization = authorization == null ? "" : authorization;
				State current = state;
				Object answer;
				synchronized (current) {
					calls.add(operation);
					answer = handler.answer(current, call);
				}
				status = 200;
				body = answer.toString();
			}
		} catch (Exception e) {
			status = 500;
			body = "{\"Error\":" + JSONObject.quote(String.valueOf(e)) + "}";
			log(exchange.getRequestURI() + " failed: " + e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	/** The stand-in logs to standard error; android.util.Log works only inside Robolectric. */
	static void log(String message) {
		System.err.println("[backend] " + message);
	}
}
