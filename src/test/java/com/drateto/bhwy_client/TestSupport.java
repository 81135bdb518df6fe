package com.drateto.bhwy_client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part in the tests: waiting for the server's answers on the main looper,
 * letting ActivityGroup children start on SDK 35, a network that is down, calls that may hang, and logging in
 * through LoginActivity.
 */
public class TestSupport {

	/** Seeded in stubs/data.json; the second student hands in nothing until a test does. */
	public static final String USER = "20230001", PASSWORD = "123456";
	public static final String USER2 = "20230002", PASSWORD2 = "654321";

	/** Runs the main looper until the condition holds, for at most 20 s. */
	public static void waitFor(Callable<Boolean> condition) {
		// The deadline is checked only after the condition, so a condition that turns true late
		// still passes.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				// Idling the main looper runs the posted callbacks that deliver the HTTP answers.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(50);
			}
		} catch (AssertionError e) {
			// A timeout fails as itself. Other exceptions from the condition are wrapped, since
			// Callable may throw any Exception.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** LocalActivityManager children die in SdkSandboxActivityAuthority unless its feature flags answer false. */
	public static void allowActivityGroups() {
		try {
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
			Object off = java.lang.reflect.Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] { flags },
					(proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
			ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS", off);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Logs in through the login screen and waits until it opens the next screen or says why not. */
	public static LoginActivity login(String user, String password) {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(user);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		waitFor(() -> login.findViewById(R.id.button_login).isClickable());
		return login;
	}

	/** The call's answer, on a thread of its own; fails when the call hangs for 5 s. */
	public static <T> T within5s(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(task);
		// A daemon thread, so a call that never returns does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		try {
			return task.get(5, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			throw new AssertionError("the call hangs");
		}
	}

	/**
	 * The network is down until the condition holds: every socket that the app opens goes through a SOCKS proxy
	 * on a closed loopback port and fails to connect. The action starts what is to fail.
	 */
	public static void offline(Runnable action, Callable<Boolean> until) {
		final int closed;
		// Picks a free port and releases it, so nothing listens there.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		ProxySelector saved = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Every URI goes through SOCKS on the closed port, so each connection through the
				// default selector fails.
				return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", closed)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			action.run();
			// Waiting happens inside the try, so sockets opened while waiting fail too.
			waitFor(until);
		} finally {
			// Restored in finally, so later tests have a network even when the wait times out.
			ProxySelector.setDefault(saved);
		}
	}
}
