/*
 * Exercises the link screen against a local LinkServer and, for the error cases, a bare
 * HttpServer. A generated link is stored in DB_MyLink and listed at once, while the short link
 * arrives later from a server request on another thread. The server address reaches the app
 * through the remote config value app_api, which holds the base URL in Base64, so each test sets
 * that value before starting the screen. waitFor keeps running the main looper until the reply has
 * been written back.
 */
package com.velnovel.wa;

import static com.velnovel.wa.TestSupport.clickButton;
import static com.velnovel.wa.TestSupport.holdPress;
import static com.velnovel.wa.TestSupport.remoteConfig;
import static com.velnovel.wa.TestSupport.row;
import static com.velnovel.wa.TestSupport.rowCount;
import static com.velnovel.wa.TestSupport.text;
import static com.velnovel.wa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velnovel.wa.database.DB_MyLink;
import com.velnovel.wa.util.Obj_Utils;

import linkserver.LinkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MyWhatsAppLinkActivityTest {
    /**
     * The full link the screen builds for 6281234567890 and the message, which is URL-encoded with
     * a space as %20.
     */
    private static final String WHATSAPP_LINK = "https://links.example6281234567890&text=Hello%20there";

    private final Obj_Utils utils = new Obj_Utils();
    private LinkServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the chosen one is read back through port().
        server = new LinkServer("127.0.0.1", 0);
        server.start();
        // The app reads app_api as Base64, so the base URL is encoded the same way.
        remoteConfig("app_api=" + utils.toBase64("http://127.0.0.1:" + server.port() + "/"));
        // With ID saved as this screen's country, a local number such as 0812-3456-7890 becomes
        // 6281234567890; commit writes synchronously, so the screen sees the value when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE)
                .edit().putString("saveMyCountryCode", "ID").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MyWhatsAppLinkActivity start() {
        return Robolectric.buildActivity(MyWhatsAppLinkActivity.class).setup().get();
    }

    private static void generate(MyWhatsAppLinkActivity activity, String phone, String message) {
        ((EditText) activity.findViewById(R.id.et_title)).setText("Shop");
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_message)).setText(message);
        clickButton(activity, "Generate link");
    }

    private static String shortLink(MyWhatsAppLinkActivity activity) {
        // Column 4 of the row for this phone holds the short link, which is empty until the server
        // answers.
        return activity.db_myLink.selectByWhere(4, DB_MyLink.FIELD_MY_LINK_PHONE, "6281234567890");
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** J11: a generated link is stored and listed at once, and the server's short link lands in its row. */
    @Test
    public void makeWhatsAppLink() {
        MyWhatsAppLinkActivity activity = start();
        generate(activity, "0812-3456-7890", "Hello there");

        RecyclerView list = activity.findViewById(R.id.lv_list);
        assertEquals(1, rowCount(list));
        assertEquals("6281234567890", text(row(list, 0), R.id.item_tv_title));
        assertEquals("Hello there", text(row(list, 0), R.id.item_tv_message));
        // Column 5 holds the full link, stored at once without waiting for the server.
        assertEquals(WHATSAPP_LINK, activity.db_myLink.selectByWhere(5, DB_MyLink.FIELD_MY_LINK_PHONE, "6281234567890"));

        // The short link is written back asynchronously, so the main looper must run until it
        // appears.
        waitFor(() -> !utils.isEmpty(shortLink(activity)));
        // The test expects the server's first issued link to be its base URL followed by 1.
        assertEquals("http://127.0.0.1:" + server.port() + "/1", shortLink(activity));
    }

    /** J11: invalid phone, the same link twice, a failing or odd server reply, and no server address. */
    @Test
    public void makeWhatsAppLinkErrors() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Answers 500 to the first request and 200 with an empty JSON object after that, counting
        // every request.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(requests.incrementAndGet() == 1 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            remoteConfig("app_api=" + utils.toBase64("http://127.0.0.1:" + failing.getAddress().getPort() + "/"));
            MyWhatsAppLinkActivity activity = start();
            RecyclerView list = activity.findViewById(R.id.lv_list);

            // Five digits fail validation: only a toast, and nothing is stored.
            generate(activity, "12345", "Hello there");
            assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
            assertEquals(0, rowCount(list));

            // The row is saved, then the first request gets the 500 and the screen shows the
            // server-error dialog.
            generate(activity, "081234567890", "Hello there");
            waitFor(() -> "Server error, please try again later.".equals(latestMessage()));
            // The same phone and message again are refused as a duplicate without a new request,
            // so the list still has one row.
            generate(activity, "081234567890", "Hello there");
            assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
            assertEquals(1, rowCount(list));

            // Tapping a row that has no short link asks the server again; the 200 reply carries no
            // link, which gives the Error dialog, and the counter shows exactly two requests in
            // all.
            row(list, 0).performClick();
            waitFor(() -> "Error".equals(latestMessage()));
            assertEquals(2, requests.get());

            // An empty app_api means no server address; a fresh screen is started so that it reads
            // the new value.
            remoteConfig("app_api=");
            activity = start();
            generate(activity, "081234567891", "Hello there");
            // Without an address the screen answers at once with the busy dialog and sends no
            // request, so the count stays at 2.
            assertEquals("Server busy, please try later.", latestMessage());
            assertEquals(2, requests.get());
        } finally {
            // Stops without delay, also when an assertion has failed.
            failing.stop(0);
        }
    }

    /** J12: a row without a short link asks again; with one it offers three links to copy; a press held on it only deletes it. */
    @Test
    public void useSavedLink() {
        // Title and message are stored in Base64 and the short link column empty, the same shape
        // the screen writes.
        new DB_MyLink(RuntimeEnvironment.getApplication()).insertData(utils.toBase64("Shop"), "6281234567890",
                utils.toBase64("Hello there"), "", WHATSAPP_LINK);
        MyWhatsAppLinkActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.lv_list);

        // The first tap fetches the short link, since the row has none.
        row(list, 0).performClick();
        waitFor(() -> !utils.isEmpty(shortLink(activity)));
        String shortLink = "http://127.0.0.1:" + server.port() + "/1";

        // With the short link present, the second tap opens the links dialog instead of asking the
        // server.
        row(list, 0).performClick();
        Dialog links = ShadowDialog.getLatestDialog();
        assertEquals("links.example6281234567890", ((TextView) links.findViewById(R.id.tv_link1)).getText().toString());
        assertEquals(WHATSAPP_LINK.substring(8), ((TextView) links.findViewById(R.id.tv_link2)).getText().toString());
        assertEquals(shortLink, ((TextView) links.findViewById(R.id.tv_link3)).getText().toString());
        // Tapping the third link copies it to the clipboard and confirms with a toast.
        links.findViewById(R.id.ly_link3).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(shortLink, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Successfully Copied Your Link", ShadowToast.getTextOfLatestToast());

        holdPress(row(list, 0));
        // The held press must open only the delete confirmation: the latest dialog is that alert,
        // not a links dialog on top of it.
        assertSame(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before the list and the database are checked.
        TestSupport.idle();
        assertEquals(0, rowCount(list));
        // Once the row is deleted, no column can be read for its phone.
        assertNull(activity.db_myLink.selectByWhere(0, DB_MyLink.FIELD_MY_LINK_PHONE, "6281234567890"));
    }
}
