/*
 * Runs the feedback and technical support forms against a GreenMail SMTP server on a fresh local
 * port. Each test gets its own server. The host and port go into the system properties that
 * Feedback.mail reads on every send. send() drives a form from the drawer, received() waits for
 * the one mail, and toast() waits for the toast that the sending thread posts back.
 */
package com.sybenia.wills.gpa;

import static com.sybenia.wills.gpa.Launch.drawerItem;
import static com.sybenia.wills.gpa.Launch.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

/**
 * The mail forms against a GreenMail SMTP server on this machine, which the system properties
 * mail.smtp.host and mail.smtp.port point at.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private GreenMail server;

    @Before
    public void startServer() throws Exception {
        int port;
        // Port 0 lets the system choose a free port. The socket is closed when the try block ends,
        // so GreenMail can then bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // Registers Config.EMAIL with Config.PASSWORD, so the login that mail() makes with the
        // same pair is accepted.
        server.setUser(Config.EMAIL, Config.EMAIL, Config.PASSWORD);
        server.start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(port));
    }

    @After
    public void stopServer() {
        // Frees the port; calling stop on a server the test already stopped is expected not to
        // fail.
        server.stop();
    }

    /** Opens the form from the drawer, fills it in and presses Send. */
    private static Feedback send(int drawerItem, String name, String email, String message) throws Exception {
        MainActivity home = home();
        drawerItem(home, drawerItem);
        // Launch.next builds whichever activity the drawer item started, so iTechSupport yields a
        // TechSupForm here.
        Feedback form = Launch.next(home);
        ((EditText) form.findViewById(R.id.txtName)).setText(name);
        ((EditText) form.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) form.findViewById(R.id.txtMessage)).setText(message);
        // The click starts the sending thread and returns at once, so the mail and the toast come
        // later.
        form.findViewById(R.id.btnSend).performClick();
        return form;
    }

    /** The toast that the sending thread posts back to the main thread. */
    private static String toast() throws InterruptedException {
        // Polls at most 200 times 50 ms, about 10 s. Each pass idles the main looper so the toast
        // posted by runOnUiThread can run.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            Launch.idle();
        }
        // Null if no toast appeared within the polling time.
        return ShadowToast.getTextOfLatestToast();
    }

    private MimeMessage received() {
        // Waits up to 10000 ms for at least one mail; the assertion fails on timeout.
        assertTrue(server.waitForIncomingEmail(10000, 1));
        return server.getReceivedMessages()[0];
    }

    @Test
    public void feedbackMailsWhatWasTyped() throws Exception {
        send(R.id.iFeedback, "Ann", "ann@example.org", "Great app");
        MimeMessage mail = received();
        // The subject is subject() + " from " + the typed name.
        assertEquals("Feedback from Ann", mail.getSubject());
        assertEquals(Config.EMAIL, mail.getAllRecipients()[0].toString());
        String body = GreenMailUtil.getBody(mail);
        // The body carries the typed e-mail address and message on their own lines.
        assertTrue(body.contains("ann@example.org") && body.contains("Great app"));
        assertEquals("Message sent", toast());
    }

    @Test
    public void technicalSupportMailsItsOwnSubject() throws Exception {
        Feedback form = send(R.id.iTechSupport, "Bob", "bob@example.org", "It crashes");
        // Both the title and the subject come from TechSupForm's subject().
        assertEquals("Technical support", form.getTitle().toString());
        assertEquals("Technical support from Bob", received().getSubject());
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        // An empty e-mail field stops send() before any thread starts, so the toast is already
        // there without polling.
        send(R.id.iFeedback, "Ann", "", "Great app");
        assertEquals("Fill in your name, e-mail address and message", ShadowToast.getTextOfLatestToast());
        // Gives any stray sending thread time to reach the server before asserting that nothing
        // arrived.
        Thread.sleep(500);
        assertEquals(0, server.getReceivedMessages().length);
    }

    @Test
    public void aServerThatRefusesGivesTheNotSentToast() throws Exception {
        // With the server gone the connection fails, mail() throws MessagingException, and the
        // not-sent text is shown.
        server.stop();
        send(R.id.iFeedback, "Ann", "ann@example.org", "Great app");
        assertEquals("Message not sent, check your internet connection", toast());
    }
}
