/*
 * Drives the chat list tab of MainActivity under Robolectric, using a local ObjectBox store and an
 * AppServer that answers listed HTTP routes. openChatList signs a user in through
 * SharedPreferences with a stored list checksum, clears the store, and persists one Conversation
 * per flag given. It then builds the activity and switches to the chat tab. The other helpers read
 * back the list adapter, the selection toolbar and the store. The three tests cover syncing with
 * the server, pinning and unpinning from the selection toolbar, and leaving a closed chat. Store
 * updates reach the list through main-thread posts, so checks on the shown list poll up to 50
 * times, sleeping 50 ms and idling the main looper each time.
 */
package com.vr.heymandi.controller.conversationList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.utils.ObjectBox;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationDialogFragmentTest {

    /**
     * The preferences the app reads its session and chat state from; tests write to them before
     * the activity starts or while it runs.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);

    /**
     * Each argument is a closed flag for one chat: 1 stores it closed, any other value open. Chat
     * i gets id 7+i and the topic "topic " + (7+i), so openChatList(0, 1) stores open chat 7 and
     * closed chat 8. commit, not apply, writes the values before the activity reads them.
     */
    private MainActivity openChatList(Integer... storedClosedFlags) throws Exception {
        prefs.edit().putString("TOKEN", "token").putLong("uid", 11).putLong("cid", 21)
                .putBoolean("gender_selected", true).putString("CHAT_LIST_CHECKSUM", "sum-1").commit();
        // Clearing the store keeps chats from earlier tests out of the list.
        ObjectBox.removeAllData();
        for (int i = 0; i < storedClosedFlags.length; i++) {
            Conversation conversation = new Conversation();
            // The id is written through its declared field by reflection, so the stored ids are
            // the numbers the tests look up.
            Field id = Conversation.class.getDeclaredField("id");
            id.setAccessible(true);
            id.set(conversation, 7 + i);
            // Invitor uid 11 and cid 21 match the session's uid and cid, so the signed-in user is
            // the invitor; the chosen user's message is what the list shows as the chat's name.
            conversation.setInvitor(new ConversationUser(11L, 21L, "mine", new Date(), 0, null, 0, 1, null, null, null));
            conversation.setChosen(new ConversationUser(12L + i, 22L + i, "topic " + (7 + i), new Date(), 0, null, 0, 2, null, null, null));
            conversation.init();
            conversation.setClosed(storedClosedFlags[i] == 1);
            conversation.setInvitationType(0);
            ObjectBox.persistConversationWithUsers(conversation);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the looper for 100 ms runs startup work that was posted with a short delay before
        // the tab is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selecting the chat item brings up the chat list page; the idle that follows runs the
        // main-thread work this causes.
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_chat);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ConversationDialogFragment page(MainActivity activity) {
        // The chat list is the ViewPager adapter's item at position 2.
        return (ConversationDialogFragment) activity.getViewPagerAdapter().getItem(2);
    }

    private static List<String> shownChats(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Only ConversationDialog rows add a name, and other rows are skipped, so the result is
        // the chat names in display order.
        for (IDialog<?> row : ((ConversationDialogListAdapter) page(activity).binding.conversationDialogListView.getAdapter()).getItems()) {
            if (row instanceof ConversationDialog) names.add(row.getDialogName());
        }
        return names;
    }

    private static void longClick(MainActivity activity, String id) {
        for (IDialog<?> row : ((ConversationDialogListAdapter) page(activity).binding.conversationDialogListView.getAdapter()).getItems()) {
            // Rows are matched on their string id, such as "8" for the chat stored with id 8; an
            // id with no row does nothing.
            if (row.getId().equals(id)) page(activity).onDialogLongClick(row);
        }
    }

    private static Menu selectionMenu(MainActivity activity) {
        // Which items of this menu are visible depends on the selected chat, for example pin for
        // an unpinned chat and unpin for a pinned one.
        return ((Toolbar) activity.binding.toolbarConversationDialogSelected.getRoot()).getMenu();
    }

    private static Conversation stored(int id) {
        // Reads the conversation straight from the store; findFirst gives null once the row is
        // deleted, which the leave test relies on.
        return ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(id)).build().findFirst();
    }

    @Test
    public void syncSendsTheChecksumAndShowsChatsNewOnTheServer() throws Exception {
        // Chat 9 is not in the local store; its chosen side is user 12, whose message is "their
        // topic".
        String chat = "{\"id\":9,\"isClosed\":false,\"created_at\":\"2024-01-01T00:00:00Z\","
                + "\"cid_invitor\":{\"id\":21,\"user\":11,\"message\":\"mine\",\"gender\":\"1\"},"
                + "\"cid_chosen\":{\"id\":22,\"user\":12,\"message\":\"their topic\",\"gender\":\"2\"},"
                + "\"cid_invitor_message\":\"mine\",\"cid_chosen_message\":\"their topic\"}";
        // try-with-resources closes the server when the test ends, even if it fails.
        try (AppServer server = new AppServer().answer("GET /api/conversation/?version=2", "{\"checksum\":\"sum-2\",\"result\":[" + chat + "]}")) {
            MainActivity activity = openChatList(0);

            // The sync request must carry the stored checksum "sum-1" as If-None-Match.
            RecordedRequest sent = server.take("GET /api/conversation/?version=2");
            assertEquals("sum-1", sent.getHeader("If-None-Match"));
            // The answer is handled off the main thread, so the list is polled until the new chat
            // appears.
            for (int i = 0; i < 50 && !shownChats(activity).contains("their topic"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The stored chat 7 stays first and the fetched chat 9 follows it.
            assertEquals(List.of("topic 7", "their topic"), shownChats(activity));
            assertEquals(Long.valueOf(12), stored(9).getChosen().getUid());
        }
    }

    @Test
    public void selectedChatIsPinnedThenUnpinnedFromTheSelectionToolbar() throws Exception {
        MainActivity activity = openChatList(0, 0);

        // Long-clicking chat 8 selects it and shows the selection toolbar.
        longClick(activity, "8");
        assertTrue(selectionMenu(activity).findItem(R.id.action_pin).isVisible());
        selectionMenu(activity).performIdentifierAction(R.id.action_pin, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Pinning sets both the flag and a pin time on the stored row.
        assertTrue(stored(8).isPinned());
        assertNotNull(stored(8).getPinnedTime());
        // the list is rebuilt from the store's subscription, which posts to the main thread
        for (int i = 0; i < 50 && !shownChats(activity).equals(List.of("topic 8", "topic 7")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once pinned, chat 8 is listed ahead of chat 7.
        assertEquals(List.of("topic 8", "topic 7"), shownChats(activity));

        longClick(activity, "8");
        // The toolbar title counts the selected chats, here one; for a pinned chat the menu offers
        // unpin instead of pin.
        assertEquals("1", String.valueOf(((Toolbar) activity.binding.toolbarConversationDialogSelected.getRoot()).getTitle()));
        assertTrue(selectionMenu(activity).findItem(R.id.action_unpin).isVisible());
        selectionMenu(activity).performIdentifierAction(R.id.action_unpin, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stored(8).isPinned());
        // Unpinning clears the pin time as well as the flag.
        assertNull(stored(8).getPinnedTime());
    }

    @Test
    public void leavingAClosedChatTellsTheServerThenDeletesItLocally() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/conversation/v110leave", "")) {
            // Chat 7 is open and chat 8 closed; the count map is written after startup, with an
            // entry for each chat.
            MainActivity activity = openChatList(0, 1);
            prefs.edit().putString("conversation_count_map", "{\"8\":true,\"7\":true}").commit();

            longClick(activity, "8");
            assertTrue(selectionMenu(activity).findItem(R.id.action_leave).isVisible());
            selectionMenu(activity).performIdentifierAction(R.id.action_leave, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Leaving asks for confirmation in a sheet tagged "delete_chat"; its positive button
            // sends the request.
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delete_chat");
            sheet.requireView().findViewById(R.id.btn_positive).performClick();

            // The body lists only the selected chat's id.
            assertEquals("{\"conversation_id\":[8]}", server.take("PUT /api/conversation/v110leave").getBody().readUtf8());
            // Local deletion follows the server's answer, so the test polls until chat 8 is gone
            // from the store and the list has one row.
            for (int i = 0; i < 50 && (stored(8) != null || shownChats(activity).size() != 1); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(stored(8));
            assertNotNull(stored(7));
            // The left chat's key is dropped from the count map, and chat 7's entry stays.
            assertEquals("{\"7\":true}", prefs.getString("conversation_count_map", null));
            assertEquals(List.of("topic 7"), shownChats(activity));
        }
    }
}
