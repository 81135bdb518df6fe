/*
 * Tests the login screen against the backend. A student login opens MainActivity and fills
 * ClientApplication with the student and the elective courses. Remember-me saves the credentials
 * to MyPreference and unticking it clears them, and failures toast without moving on. Failures are
 * forced per request by pointing one of the activity's own AsyncHttpClient fields, reached by
 * reflection, at a proxy port. That port is either closed or a tiny local HttpServer that answers
 * an empty list. The local login helper treats the button turning clickable again as the sign that
 * the answer has been handled.
 */
package com.drateto.bhwy_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.tools.MyPreference;
import com.drateto.bhwy_client.util.ClientApplication;
import com.loopj.android.http.AsyncHttpClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Log in (LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** Fills the login form, ticks or unticks remember-me, taps the button and waits for the answer. */
	private static LoginActivity login(LoginActivity login, String user, String password, boolean remember) {
		((EditText) login.findViewById(R.id.edit_username)).setText(user);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		// The box is clicked only when its state differs from remember, so passing the current
		// state leaves it untouched.
		CheckBox cb = login.findViewById(R.id.cb_remember);
		if (cb.isChecked() != remember) {
			cb.performClick();
		}
		View button = login.findViewById(R.id.button_login);
		button.performClick();
		// The button is disabled while the request is in flight. Asserting this first shows that
		// the later clickable state really means the answer arrived, not that nothing happened.
		assertFalse(button.isClickable());
		TestSupport.waitFor(() -> button.isClickable());
		return login;
	}

	private static LoginActivity newLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static String text(LoginActivity login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	@Test
	public void studentLogsInAndMainOpensWithElectivesWithoutThesis() {
		LoginActivity login = TestSupport.login(TestSupport.USER, TestSupport.PASSWORD);
		// getNextStartedActivity pops the intent, so each test reads only what its own screen
		// started.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		ClientApplication app = (ClientApplication) login.getApplication();
		assertEquals("1001", app.getStuEntity().getId());
		assertEquals("张三", app.getStuEntity().getName());
		List<String> names = new ArrayList<>();
		for (CourseElectiveEntity c : app.getElectiveCourses()) {
			names.add(c.getCourse_name());
		}
		// The electives must come out in exactly this order.
		assertEquals(Arrays.asList("高等数学", "计算机网络", "大学英语"), names);
		// The progress bar is hidden once the courses have been handled.
		assertEquals(View.GONE, login.findViewById(R.id.pb_login).getVisibility());
	}

	@Test
	public void rememberedLoginFillsTheNextLoginAndUncheckingClearsIt() {
		// The second student, with remember ticked, so the credentials are written to
		// MyPreference.
		LoginActivity login = login(newLogin(), TestSupport.USER2, TestSupport.PASSWORD2, true);
		MyPreference pref = MyPreference.getInstance(login);
		assertEquals(TestSupport.USER2, pref.getLoginName());
		assertEquals(TestSupport.PASSWORD2, pref.getPassword());

		// A fresh activity reads MyPreference during setup and prefills the box and both fields.
		LoginActivity again = newLogin();
		CheckBox cb = again.findViewById(R.id.cb_remember);
		assertTrue(cb.isChecked());
		assertEquals(TestSupport.USER2, text(again, R.id.edit_username));
		assertEquals(TestSupport.PASSWORD2, text(again, R.id.edit_password));
		// Unticking clears the stored name and password at once, to empty strings, and turns
		// isSavePwd off, with no further login needed.
		cb.performClick();
		assertEquals("", pref.getLoginName());
		assertEquals("", pref.getPassword());
		assertFalse(pref.isSavePwd());
	}

	@Test
	public void wrongPasswordOrNoServerToastsAndFreesTheButton() throws Exception {
		// A real user with a wrong password, so the server answers but refuses.
		LoginActivity wrong = TestSupport.login(TestSupport.USER, "000000");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wrong).getNextStartedActivity());

		// no server: the activity's own client goes through a proxy on a closed loopback port
		int closed;
		// Port 0 picks a free port. Closing the socket right away leaves a port nothing listens
		// on, so connections through it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		LoginActivity offline = proxied(newLogin(), "client_lg", closed);
		login(offline, TestSupport.USER, TestSupport.PASSWORD, false);
		assertEquals("网络超时！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());

		// the student is let in, but the course list cannot be fetched
		LoginActivity noCourses = proxied(newLogin(), "client1", closed);
		// Only the course client is redirected, so the login request itself succeeds. The failed
		// course fetch still gives the timeout toast, hides the progress bar and starts no
		// MainActivity.
		login(noCourses, TestSupport.USER, TestSupport.PASSWORD, false);
		assertEquals("网络超时！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, noCourses.findViewById(R.id.pb_login).getVisibility());
		assertNull(shadowOf(noCourses).getNextStartedActivity());

		// a server that answers an empty list
		HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path gets the 2-byte body "[]", and the declared length 2 matches the bytes
		// written.
		empty.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		empty.start();
		try {
			// The login client's requests reach this server through the proxy. The empty array is
			// read as no matching student, giving the same toast as a wrong password.
			LoginActivity nobody = proxied(newLogin(), "client_lg", empty.getAddress().getPort());
			login(nobody, TestSupport.USER, TestSupport.PASSWORD, false);
			assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, nobody.findViewById(R.id.pb_login).getVisibility());
		} finally {
			// stop(0) shuts the server down without waiting for open exchanges, even when an
			// assertion failed.
			empty.stop(0);
		}
	}

	/** Sends the activity's client (client_lg: log in, client1: courses) through a proxy on a loopback port. */
	private static LoginActivity proxied(LoginActivity login, String client, int port) {
		// The field is read by name, so the string must match the activity's private field, e.g.
		// "client_lg" or "client1".
		AsyncHttpClient http = ReflectionHelpers.getField(login, client);
		// DEFAULT_PROXY is set on this one client's Apache HttpClient params, so only requests
		// made through this field are rerouted.
		http.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", port));
		return login;
	}
}
