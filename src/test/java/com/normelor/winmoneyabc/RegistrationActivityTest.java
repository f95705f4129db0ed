/*
 * Robolectric tests for RegistrationActivity. open puts a generalSetting reply carrying the
 * isCompulsory mode and the isReferCode flag, builds the screen and takes its settings call. fill
 * types the four fields and taps register. The tests check the field layout for each mode, the
 * validation messages that keep a registration call from being sent (the request count stays at 1,
 * the settings call), the error shown for a fail reply, and the user, menu and ad lists stored
 * after a success.
 */
package com.normelor.winmoneyabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normelor.winmoneyabc.activity.RegistrationActivity;
import com.normelor.winmoneyabc.activity.TaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.RecordedRequest;

public class RegistrationActivityTest extends AppTestBase {

    /**
     * This field is set by open, or built directly in the no-network test, and fill reads from it,
     * so open must come first.
     */
    private RegistrationActivity activity;

    /**
     * The tests use mode "email" or "mobile". referCode "1" makes the referral field required, and
     * "0" leaves it optional.
     */
    private void open(String mode, String referCode) throws InterruptedException {
        replies.put("generalSetting", "{\"status\":true,\"message\":\"\",\"isCompulsory\":\"" + mode + "\",\"isReferCode\":\"" + referCode + "\"}");
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        request("generalSetting");
    }

    /**
     * The third value goes into the field with id act_registration_edt_password, and the success
     * test finds it sent as username. Each call retypes all four fields before tapping.
     */
    private void fill(String first, String confirm, String name, String referral) {
        ((EditText) activity.findViewById(R.id.act_registration_edt_email)).setText(first);
        ((EditText) activity.findViewById(R.id.act_registration_edt_confirm_email)).setText(confirm);
        ((EditText) activity.findViewById(R.id.act_registration_edt_password)).setText(name);
        ((EditText) activity.findViewById(R.id.act_registration_edt_referral)).setText(referral);
        activity.findViewById(R.id.act_registration_btn_registration).performClick();
    }

    @Test
    public void emailModeRegistersStoresTheUserAndOpensTheTaskMenu() throws Exception {
        // adsItemBanner is a static list that would keep entries from earlier tests, so it is
        // cleared here to make index 1 the b-2 from this reply.
        Application.adsItemBanner.clear();
        replies.put("initialRegistration", "{\"status\":\"success\",\"message\":\"Welcome\","
                + "\"content\":{\"id\":\"7\",\"balance\":\"15\",\"referral_code\":\"REF1007\",\"click_block_time\":\"5\",\"income_type\":\"points\"},"
                + "\"menu\":[{\"menu\":\"youtube\",\"name\":\"Videos\"},{\"menu\":\"task\",\"name\":\"Daily tasks\"}],"
                + "\"banner\":[{\"value\":\"b-1\"},{\"value\":\"b-2\"}],\"full\":[{\"value\":\"f-1\"}]}");
        open("email", "0");
        // Email mode hides the confirm field and makes the first field an email input.
        assertEquals(View.GONE, activity.findViewById(R.id.act_registration_edt_confirm_email).getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) activity.findViewById(R.id.act_registration_edt_email)).getInputType());

        // An empty confirm field and an empty referral are accepted in email mode with isReferCode
        // "0".
        fill("ann@example.com", "", "Ann", "");
        RecordedRequest request = request("initialRegistration");
        String body = request.getBody().readUtf8();
        // The body is form encoded, so "@" is sent as %40.
        assertTrue(body, body.contains("email=ann%40example.com") && body.contains("username=Ann"));
        // id and click_block_time come from the reply's content object and are stored as strings.
        assertEquals("7", preferences.getVelue_fromSharedPreferences("id", "str"));
        assertEquals("5", preferences.getVelue_fromSharedPreferences("click_block_time", "str"));
        assertEquals(2, Application.mMENULIST.size());
        assertEquals("b-2", Application.adsItemBanner.get(1).value);
        assertEquals("f-1", Application.adsItemFull.get(0).value);
        // After a success the screen starts TaskActivity and finishes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Building the menu screen from the same intent must show 15, the balance in the
        // registration reply.
        TaskActivity menu = Robolectric.buildActivity(TaskActivity.class, next).setup().get();
        assertEquals("15", ((TextView) menu.findViewById(R.id.act_topbar_txt_point)).getText().toString());
    }

    @Test
    public void mobileModeRefusesEmptyShortAndMismatchedNumbers() throws Exception {
        // Mobile mode shows the confirm field, so both numbers must match.
        open("mobile", "0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_registration_edt_confirm_email).getVisibility());

        // Worked cases: an empty name or an empty first number gives reg_msg1, "…210" against
        // "…211" gives reg_msg2, and a five-digit number gives reg_msg4.
        fill("9876543210", "9876543210", "", "");
        assertMessage(activity.getString(R.string.reg_msg1));
        fill("", "9876543210", "Ann", "");
        assertMessage(activity.getString(R.string.reg_msg1));
        fill("9876543210", "9876543211", "Ann", "");
        assertMessage(activity.getString(R.string.reg_msg2));
        fill("98765", "98765", "Ann", "");
        assertMessage(activity.getString(R.string.reg_msg4));
        // A count of 1 means only the settings call was sent. None of the four attempts reached
        // initialRegistration.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void requiredReferralCodeNeedsFiveCharactersAndAFailReplyShowsItsMessage() throws Exception {
        // The fail reply is put first so that the one attempt that gets through finds it.
        replies.put("initialRegistration", "{\"status\":\"fail\",\"message\":\"Invalid referral code\"}");
        open("email", "1");
        // An invalid email fails with reg_msg3 even though the five-character code is valid. A
        // four-character code then fails with enter_your_reffer.
        fill("not-an-email", "", "Ann", "ABCDE");
        assertMessage(activity.getString(R.string.reg_msg3));
        fill("ann@example.com", "", "Ann", "ABCD");
        assertMessage(activity.getString(R.string.enter_your_reffer));
        assertEquals(1, server.getRequestCount());

        // With five characters the call is sent. A fail status shows the server's own message and
        // leaves the screen open.
        fill("ann@example.com", "", "Ann", "ABCDE");
        assertTrue(request("initialRegistration").getBody().readUtf8().contains("referral_code=ABCDE"));
        assertMessage("Invalid referral code");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        // After noNetwork, the screen shows no_internet on start and again on register. The server
        // gets no request at all, not even generalSetting.
        noNetwork();
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        assertMessage(activity.getString(R.string.no_internet));
        fill("ann@example.com", "", "Ann", "");
        assertMessage(activity.getString(R.string.no_internet));
        assertEquals(0, server.getRequestCount());
    }
}
