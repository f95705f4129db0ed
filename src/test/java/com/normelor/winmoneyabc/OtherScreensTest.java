/*
 * Robolectric tests for the wallet, team ratio, daily task, ad click task, tabbed list and about
 * screens. Each test puts a canned JSON reply under a call name in replies before the step that
 * sends that call, builds the activity, takes the recorded call with request, then checks views,
 * stored preferences and the next started activity. preferences and replies are shared state from
 * the base class, so a value stored before a build is what the screen reads on setup. The two
 * static helpers read a view's text and the class named by the next started intent.
 */
package com.normelor.winmoneyabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.normelor.winmoneyabc.activity.AboutUsActivity;
import com.normelor.winmoneyabc.activity.RatioActivity;
import com.normelor.winmoneyabc.activity.ReviewListActivity;
import com.normelor.winmoneyabc.activity.SpinActivity;
import com.normelor.winmoneyabc.activity.SwipeTaskActivity;
import com.normelor.winmoneyabc.activity.TodayTaskActivity;
import com.normelor.winmoneyabc.activity.TransferListActivity;
import com.normelor.winmoneyabc.activity.TransferPointDetailActivity;
import com.normelor.winmoneyabc.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OtherScreensTest extends AppTestBase {

    /**
     * Casts the found view to TextView, so an id that names another view type throws
     * ClassCastException, and an id missing from the layout gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling this twice checks two
     * separate starts. When nothing was started it returns null and this throws, which is why the
     * emoji check below uses assertNull directly.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void walletShowsTheCreditsStoresTheTotalAndOpensTransfer() throws Exception {
        // Every amount is sent as a string. total_credit is not shown on any of the six views. It
        // is only stored as the balance.
        replies.put("doWallet", "{\"status\":\"success\",\"my_credit\":\"10\",\"referral_credit\":\"20\",\"friend_credit\":\"1.5\","
                + "\"install_credit\":\"4\",\"pending_withdrawal\":\"0\",\"total_withdrawal\":\"3\",\"total_credit\":\"35.5\"}");
        Activity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        request("doWallet");
        // The ids and amounts are paired by index: my_credit on self, referral_credit on referral,
        // friend_credit on team, install_credit on extra, pending_withdrawal on pending,
        // total_withdrawal on withdraw. "1.5" must come back unchanged, so the screen shows the
        // string as sent and does not reformat it.
        int[] ids = {R.id.act_wallet_txt_self, R.id.act_wallet_txt_referral, R.id.act_wallet_txt_team,
                R.id.act_wallet_txt_extra, R.id.act_wallet_txt_pending, R.id.act_wallet_txt_withdraw};
        String[] amounts = {"10", "20", "1.5", "4", "0", "3"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(amounts[i], text(activity, ids[i]));
        }
        assertEquals("35.5", preferences.getVelue_fromSharedPreferences("balance", "str"));
        // The transfer button does not wait on any call. The intent it starts is read straight
        // after the click.
        activity.findViewById(R.id.act_wallet_btn_transfer).performClick();
        assertEquals(TransferPointDetailActivity.class.getName(), started(activity));
    }

    @Test
    public void ratioShowsTheActivePercentOnlyWhenItIsANumber() throws Exception {
        // active_users "42.5" must be shown with " %" appended, and the top-level balance "12" is
        // stored.
        replies.put("getTeamStatus", "{\"status\":\"success\",\"balance\":\"12\",\"content\":{\"active_users\":\"42.5\",\"total_user_count\":\"4\"}}");
        Activity activity = Robolectric.buildActivity(RatioActivity.class).setup().get();
        request("getTeamStatus");
        assertEquals("42.5 %", text(activity, R.id.act_ratio_txt_status));
        assertEquals("12", preferences.getVelue_fromSharedPreferences("balance", "str"));

        // A fresh activity is built because the first one has already sent and handled its single
        // getTeamStatus call. With a non-numeric active_users the status text stays empty instead
        // of showing "n/a %".
        replies.put("getTeamStatus", "{\"status\":\"success\",\"balance\":\"12\",\"content\":{\"active_users\":\"n/a\",\"total_user_count\":\"4\"}}");
        activity = Robolectric.buildActivity(RatioActivity.class).setup().get();
        request("getTeamStatus");
        assertEquals("", text(activity, R.id.act_ratio_txt_status));
    }

    @Test
    public void dailyTilesLockByTheTaskStateAndGateByTheDaysCounters() throws Exception {
        // Worked case. spin is Active at 2 of 5, so it unlocks and opens SpinActivity. emoji_quiz
        // is Active at 3 of 3, so it unlocks but only shows today_task_done. color_quiz and
        // impression are Inactive, and the quiz and logo locks stay shown. Those two are also at
        // their totals (5 of 5), so this reply cannot tell a lock caused by the state from one
        // caused by the counters.
        replies.put("gettask", "{\"status\":\"success\",\"current_status\":\"active\",\"task\":\"daily\","
                + "\"total_spin\":\"5\",\"today_spin\":\"2\",\"total_color_quiz\":\"5\",\"today_color_quiz\":\"5\","
                + "\"total_emoji_quiz\":\"3\",\"today_emoji_quiz\":\"3\",\"total_impression\":\"5\",\"today_impression\":\"5\","
                + "\"spin\":\"Active\",\"color_quiz\":\"Inactive\",\"emoji_quiz\":\"Active\",\"impression\":\"Inactive\"}");
        Activity activity = Robolectric.buildActivity(SwipeTaskActivity.class).setup().get();
        // The swipe task screen asks for task_type=0, while the ad click screen below asks for
        // task_type=1. The body is form encoded, so the pair appears as plain text.
        assertTrue(request("gettask").getBody().readUtf8().contains("task_type=0"));
        assertEquals(View.GONE, activity.findViewById(R.id.swipetask_img_lock_spin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipetask_img_lock_quiz).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipetask_img_lock_logo).getVisibility());
        // The logo tile is also made unclickable, not just covered by its lock image.
        assertFalse(activity.findViewById(R.id.swipetask_rel_lock_logo).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.swipetask_img_lock_emoji).getVisibility());
        assertTrue(activity.findViewById(R.id.swipetask_rel_lock_emoji).isClickable());
        // The reply's current_status is stored under block_status.
        assertEquals("active", preferences.getVelue_fromSharedPreferences("block_status", "str"));

        activity.findViewById(R.id.swipetask_rel_lock_spin).performClick();
        assertEquals(SpinActivity.class.getName(), started(activity));
        // The emoji tile is clickable, but since today_emoji_quiz equals total_emoji_quiz the
        // click gives the done message and starts nothing.
        activity.findViewById(R.id.swipetask_rel_lock_emoji).performClick();
        assertMessage(activity.getString(R.string.today_task_done));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adClickTaskCreditsATappedBannerAndStoresABlock() throws Exception {
        // The user id is stored first so the adsInstall form carries user_id=7.
        preferences.storeValue_inSharedPrefereces("id", "7");
        preferences.storeValue_inSharedPrefereces("click_block_time", "5");
        // total_click and today_click are JSON numbers here but strings in the adsInstall reply,
        // so the screen has to read both forms.
        replies.put("gettask", "{\"status\":\"success\",\"current_status\":\"active\",\"task\":\"install\",\"click_time\":\"10\",\"total_click\":5,\"today_click\":2}");
        replies.put("adsInstall", "{\"status\":\"success\",\"message\":\"Credited\",\"balance\":\"12\",\"total_click\":\"5\",\"today_click\":\"3\"}");
        Activity activity = Robolectric.buildActivity(TodayTaskActivity.class).setup().get();
        assertTrue(request("gettask").getBody().readUtf8().contains("task_type=1"));
        assertFalse(text(activity, R.id.act_daily_txt_msg).isEmpty());

        // The banner is the first child of layoutViewAdd2. A tap on this AdView calls its
        // listener's onAdOpened, onAdLeftApplication and onAdClosed, and the screen responds by
        // sending adsInstall.
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.layoutViewAdd2)).getChildAt(0);
        assertEquals("unit-2", banner.getAdUnitId());
        banner.performClick();
        assertTrue(request("adsInstall").getBody().readUtf8().contains("user_id=7"));
        // Both the new balance and the day's click count are taken from the adsInstall reply and
        // stored as strings.
        assertEquals("12", preferences.getVelue_fromSharedPreferences("balance", "str"));
        assertEquals("3", preferences.getVelue_fromSharedPreferences("today_click", "str"));

        // This reply carries content.current_status "block". The request is taken before the check
        // so that the reply has been handled when block_status is read.
        replies.put("adsInstall", "{\"status\":\"success\",\"message\":\"Blocked\",\"balance\":\"12\",\"total_click\":\"5\",\"today_click\":\"5\",\"content\":{\"current_status\":\"block\"}}");
        banner.performClick();
        request("adsInstall");
        assertEquals("block", preferences.getVelue_fromSharedPreferences("block_status", "str"));
    }

    /**
     * Requires exactly two tabs with these titles. Selecting the second tab must move the
     * ViewPager to page 1, which shows the tabs are linked to the pager.
     */
    private static void assertTabsMovePager(Activity activity, String first, String second) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(first, tabs.getTabAt(0).getText().toString());
        assertEquals(second, tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void reviewAndTransferShowTwoTabsThatMoveThePager() {
        assertTabsMovePager(Robolectric.buildActivity(ReviewListActivity.class).setup().get(), "Review", "Review History");

        // The extras are strings. The screen parses min_point and max_point into static ints, so
        // "100" and "5000" come back as 100 and 5000. These statics keep their values for later
        // tests in the same run.
        Intent request = new Intent().putExtra("isTransferRequest", "1").putExtra("name", "Bank")
                .putExtra("min_point", "100").putExtra("max_point", "5000");
        assertTabsMovePager(Robolectric.buildActivity(TransferListActivity.class, request).setup().get(), "Trasfer", "History");
        assertEquals("Bank", TransferListActivity.name);
        assertEquals(100, TransferListActivity.min_point);
        assertEquals(5000, TransferListActivity.max_point);
    }

    @Test
    public void screensTakeTheBannerUnitsInTurnAndShowTheBalanceAgainOnResume() {
        // The balance is stored before any build because the top bar reads it on setup.
        preferences.storeValue_inSharedPrefereces("balance", "33");
        ActivityController<AboutUsActivity> about = null;
        // Four screens built in a row take unit-1, unit-2 and unit-3 in turn, then wrap back to
        // unit-1. about keeps the last controller for the resume check.
        for (String unit : new String[]{"unit-1", "unit-2", "unit-3", "unit-1"}) {
            about = Robolectric.buildActivity(AboutUsActivity.class).setup();
            AdView banner = (AdView) ((ViewGroup) about.get().findViewById(R.id.act_task_linear_bottom)).getChildAt(0);
            assertEquals(unit, banner.getAdUnitId());
            // AdView sets its text to "Ad" only in loadAd, so this shows the screen loaded each
            // banner.
            assertEquals("Ad", banner.getText().toString());
        }
        assertEquals("33", text(about.get(), R.id.act_topbar_txt_point));
        preferences.storeValue_inSharedPrefereces("balance", "40");
        // Pausing and resuming the same controller, without rebuilding, must show the new balance
        // of 40, so the top bar is refreshed on resume.
        about.pause().resume();
        assertEquals("40", text(about.get(), R.id.act_topbar_txt_point));
    }
}
