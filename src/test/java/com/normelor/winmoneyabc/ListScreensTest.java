/*
 * Drives the list screens and the task menu against the test server of AppTestBase. Each test puts
 * replies under call names, builds a screen, and lets request take, check and answer one call at a
 * time. Rows are read after forcing a layout of the screen's RecyclerView. The visit tests walk a
 * task from the list call, through opening a visit and its link, to the completion call and the
 * stored balance.
 */
package com.normelor.winmoneyabc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normelor.winmoneyabc.activity.AboutUsActivity;
import com.normelor.winmoneyabc.activity.FaqActivity;
import com.normelor.winmoneyabc.activity.FbActivity;
import com.normelor.winmoneyabc.activity.NotificationActivity;
import com.normelor.winmoneyabc.activity.RatioActivity;
import com.normelor.winmoneyabc.activity.TaskActivity;
import com.normelor.winmoneyabc.activity.WalletActivity;
import com.normelor.winmoneyabc.activity.YoutubeActivity;
import com.normelor.winmoneyabc.model.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ListScreensTest extends AppTestBase {

    /**
     * Two tasks with the same points; the second has is_today_visit 1, so the screens treat it as
     * already done today.
     */
    private static final String TASKS = "{\"status\":\"success\",\"content\":["
            + "{\"id\":1,\"title\":\"First\",\"link\":\"https://example.com/1\",\"point\":\"5\",\"is_today_visit\":0},"
            + "{\"id\":2,\"title\":\"Second\",\"link\":\"https://example.com/2\",\"point\":\"5\",\"is_today_visit\":1}]}";

    /**
     * Measures and lays out the list at 480 by 800 so the RecyclerView creates its row views;
     * without a layout pass, getChildAt finds no rows.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.act_task_recycleView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * position is a child index, which matches the item index only while every row fits on screen
     * without scrolling.
     */
    private static String row(Activity activity, int position, int text) {
        return ((TextView) list(activity).getChildAt(position).findViewById(text)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void faqListsQuestionsOrSaysNoRecord() throws Exception {
        replies.put("getFaq", "{\"status\":\"success\",\"content\":[{\"id\":1,\"question\":\"How?\",\"answer\":\"Do tasks.\"},{\"id\":2,\"question\":\"When?\",\"answer\":\"Daily.\"}]}");
        Activity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // The list fills only after the reply's callback runs, and request lets that happen before
        // the assertions.
        request("getFaq");
        assertEquals(2, list(activity).getChildCount());
        assertEquals("When?", row(activity, 1, R.id.row_item_txt_title));
        assertEquals("Do tasks.", row(activity, 0, R.id.row_item_txt_detail));

        // A second screen, given an empty content list, shows the no_record message instead of
        // rows.
        replies.put("getFaq", "{\"status\":\"success\",\"content\":[]}");
        activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        request("getFaq");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_task_msg).getVisibility());
        assertEquals(activity.getString(R.string.no_record), text(activity, R.id.act_task_msg));
    }

    @Test
    public void notificationsListTheUsersNotifications() throws Exception {
        preferences.storeValue_inSharedPrefereces("id", "7");
        replies.put("getNotification", "{\"status\":\"success\",\"content\":[{\"id\":1,\"title\":\"Welcome\",\"message\":\"Hello\",\"date\":\"2026-12-16\"},{\"id\":2,\"title\":\"Credit\",\"message\":\"5 points\",\"date\":\"2026-12-16\"}]}");
        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The stored id goes out as the user_id form field.
        assertTrue(request("getNotification").getBody().readUtf8().contains("user_id=7"));
        assertEquals(2, list(activity).getChildCount());
        assertEquals("Credit", row(activity, 1, R.id.row_item_txt_title));
        assertEquals("Hello\n2026-12-16", row(activity, 0, R.id.row_item_txt_detail));
    }

    /** Taps the first and then the second row of a task list, and runs the visit of the first. */
    private void visit(Class<? extends Activity> screen, String list, String open, String done, String idField) throws Exception {
        // The stored id is the user the screen sends; visit_id 42 from the open reply must come
        // back in the completion call.
        preferences.storeValue_inSharedPrefereces("id", "7");
        replies.put(list, TASKS);
        replies.put(open, "{\"status\":\"success\",\"content\":{\"visit_id\":42}}");
        replies.put(done, "{\"status\":\"success\",\"message\":\"Credited\",\"balance\":\"25\"}");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        request(list);

        // The second row was done today, so tapping it shows a message and sends nothing; the
        // request count of one is the list call alone.
        list(activity).getChildAt(1).performClick();
        assertMessage("You Alredy Complete Today Task");
        assertEquals(1, server.getRequestCount());

        list(activity).getChildAt(0).performClick();
        assertTrue(request(open).getBody().readUtf8().contains(idField + "=1"));
        // Opening the visit also starts a view intent for the task's link.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/1", link.getDataString());

        // Moves the main looper's clock 20 seconds ahead, so that a completion call the screen
        // posted for later can go out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        String body = request(done).getBody().readUtf8();
        assertTrue(body, body.contains("visit_id=42") && body.contains(idField + "=1"));
        // The balance from the completion reply is stored and shown in the top bar, and then the
        // list is requested again.
        assertEquals("25", preferences.getVelue_fromSharedPreferences("balance", "str"));
        assertEquals("25", text(activity, R.id.act_topbar_txt_point));
        request(list);
    }

    @Test
    public void videoTaskRegistersOpensReportsAndCreditsAVisit() throws Exception {
        visit(YoutubeActivity.class, "doYoutube", "doChangeYoutube", "doChangeYoutubeStatus", "youtube_id");
    }

    @Test
    public void pageTaskRegistersOpensReportsAndCreditsAVisit() throws Exception {
        visit(FbActivity.class, "doChangeFbList", "doFbSubmit", "doFbUpdate", "fb_id");
    }

    @Test
    public void taskMenuKeepsTheArrayOrderAndRefusesABlockedUser() throws Exception {
        // Entries go in as fblike, unknown, youtube, task; the asserted rows are task, youtube,
        // fblike, the reverse of that order, and the unknown key gets no row.
        for (String entry : new String[]{"fblike", "unknown", "youtube", "task"}) {
            Application.mMENULIST.add(new Gson().fromJson("{\"menu\":\"" + entry + "\",\"name\":\"Open " + entry + "\"}", Menu.class));
        }
        Activity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertEquals(3, list(activity).getChildCount());
        assertEquals("Open task", row(activity, 0, R.id.row_item_txt_title));
        assertEquals("Open youtube", row(activity, 1, R.id.row_item_txt_title));
        assertEquals("Open fblike", row(activity, 2, R.id.row_item_txt_title));

        list(activity).getChildAt(1).performClick();
        assertEquals(YoutubeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With block_status set to block, the same tap shows the support message and starts no
        // screen; the earlier getNextStartedActivity call already took the first intent, so null
        // means nothing new was started.
        preferences.storeValue_inSharedPrefereces("block_status", "block");
        list(activity).getChildAt(1).performClick();
        assertMessage(activity.getString(R.string.u_r_block_contact_support));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void taskMenuOpensWalletNotificationsFaqRatioAndAboutUs() {
        String[] keys = {"wallet", "notification", "faq", "ratio", "about_us"};
        Class<?>[] screens = {WalletActivity.class, NotificationActivity.class, FaqActivity.class, RatioActivity.class, AboutUsActivity.class};
        for (String key : keys) {
            Application.mMENULIST.add(new Gson().fromJson("{\"menu\":\"" + key + "\",\"name\":\"Open " + key + "\"}", Menu.class));
        }
        Activity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Each key opens its own screen and passes the entry's name as the title extra.
        for (int i = 0; i < keys.length; i++) {
            list(activity).getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Open " + keys[i], next.getStringExtra("title"));
        }
    }
}
