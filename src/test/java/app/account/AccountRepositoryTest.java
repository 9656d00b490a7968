/*
 * Writes a session into PrefsStore under AccountRepository's keys and restores it, once readable
 * and once not; logging out after each test leaves the shared singleton empty.
 */
package app.account;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.common.lib.kit.util.ext.prefs.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {
    /**
     * AccountRepository is a Kotlin object, so every test shares this one instance and its state.
     */
    private final AccountRepository session = AccountRepository.INSTANCE;

    @After
    public void logout() {
        session.logout();
    }

    @Test
    public void theStoredSessionComesBackAndAnUnreadableUserDropsItsToken() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore.INSTANCE.put(context, AccountRepository.LOGGED_IN_USER_KEY, "{\"nickname\":\"测试用户\"}", null);
        PrefsStore.INSTANCE.put(context, AccountRepository.TOKEN_KEY, "t1", null);
        session.restore();
        assertEquals("测试用户", session.getUserInfo().getNickname());
        assertEquals("t1", session.getToken());

        // Only the user entry is broken and t1 is still stored, so the empty token shows that an
        // unreadable user leaves no token after restore.
        PrefsStore.INSTANCE.put(context, AccountRepository.LOGGED_IN_USER_KEY, "{broken", null);
        session.restore();
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getToken());
    }
}
