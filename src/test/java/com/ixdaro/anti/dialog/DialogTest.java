/*
 * Robolectric tests of AuthDialog, the real-name form, against a CheckServer started for each
 * test, and of ExitDialog. Listener calls go into a thread-safe list because they may arrive off
 * the main thread; check() polls that list, then idles the main looper so that toasts and
 * dismissals run before the assertions. Both dialogs ignore Back, and their buttons end the
 * process with status 0.
 */
package com.ixdaro.anti.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.ixdaro.anti.CheckServer;
import com.zendano.bricksball.nearme.gamecenter.AppActivity;
import com.zendano.bricksball.nearme.gamecenter.R;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Real-name check against the check server's stand-in, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest
{
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private CheckServer server;
    private Activity activity;
    private AuthDialog dialog;

    @Before
    public void showAuthDialog() throws Exception
    {
        server = new CheckServer();
        activity = Robolectric.setupActivity(AppActivity.class);
        dialog = new AuthDialog(activity, "biz1", "42", new AuthDialog.AuthListener()
        {
            public void success(int status, boolean isAdult)
            {
                calls.add("success " + status + " " + isAdult);
            }

            public void cancel()
            {
                calls.add("cancel");
            }

            public void fail()
            {
                calls.add("fail");
            }
        });
        dialog.show();
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    /** Asks for the check and waits, five seconds at most, until the listener has had that many calls. */
    private void check(String name, String idNum, int calledTimes) throws InterruptedException
    {
        ((EditText)dialog.findViewById(R.id.auth_et_namet)).setText(name);
        ((EditText)dialog.findViewById(R.id.auth_et_id)).setText(idNum);
        dialog.findViewById(R.id.auth_btn).performClick();
        // Up to 50 waits of 100 ms; on timeout it carries on and the assertions report whatever
        // arrived, so input rejected before sending always costs the full five seconds.
        for (int i = 0; i < 50 && calls.size() < calledTimes; i++)
        {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the click with System.exit trapped, and checks that it exits with 0. */
    private static void assertExits(Runnable click)
    {
        // checkPermission is left empty so that installing and later removing this manager is
        // allowed; only checkExit throws, turning System.exit into an exception that carries its
        // status.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission perm)
            {
            }

            @Override
            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            click.run();
            // Reached only if the click returned without calling System.exit.
            fail("no exit");
        }
        catch (SecurityException e)
        {
            assertEquals("exit 0", e.getMessage());
        }
        finally
        {
            // Restored in finally so that a failed assertion does not leave exit blocked for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void adultPassesTheCheckAndTheDialogCloses() throws Exception
    {
        check("张三", "110105199003071239", 1);
        assertEquals(List.of("success 0 true"), calls);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void minorPassesAsNotAdult() throws Exception
    {
        check("李四", "110105201503071235", 1);
        assertEquals(List.of("success 0 false"), calls);
    }

    @Test
    public void emptyFieldsToastAndSendNothing() throws Exception
    {
        // The expected count of 1 is never reached, so this waits the full five seconds before
        // checking that nothing was sent.
        check("张三", "", 1);
        assertEquals("请输入姓名和身份证号码", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void malformedIdOrServerDownFailsAndTheDialogStays() throws Exception
    {
        check("张三", "12345", 1);
        assertEquals(List.of("fail"), calls);
        assertEquals("实名认证出错", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // With the server stopped, a well-formed id must fail too; the count of 2 waits for the
        // second fail.
        server.stop();
        check("张三", "110105199003071239", 2);
        assertEquals(List.of("fail", "fail"), calls);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backKeepsTheDialogsAndTheirButtonsExit()
    {
        // Back must not close the dialog, so the only ways out are its buttons.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertExits(() -> dialog.findViewById(R.id.cancel_btn).performClick());
        // cancel is recorded before the exit call throws, so the listener runs ahead of
        // System.exit.
        assertEquals(List.of("cancel"), calls);

        Dialog exit = new ExitDialog(activity);
        exit.show();
        exit.onBackPressed();
        assertTrue(exit.isShowing());
        assertExits(() -> exit.findViewById(R.id.exit_btn).performClick());
        // Idling lets pending main-thread work run before the dialog is checked as closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
    }
}
