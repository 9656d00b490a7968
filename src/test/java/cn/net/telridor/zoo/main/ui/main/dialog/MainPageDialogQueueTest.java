/*
 * Checks the shared dialog queue: with an owner attached and two dialogs added, only the first
 * shows however often next() is called, each dismissal shows the next one, and the owner's
 * callback runs only once the queue is empty.
 */
package cn.net.telridor.zoo.main.ui.main.dialog;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPageDialogQueueTest {
    @Test
    public void dialogsShowOneAtATimeInOrderThenTheOwnerGoesOn() {
        MainPageDialogQueue queue = MainPageDialogQueue.INSTANCE;
        List<String> shown = new ArrayList<>();
        queue.attach(() -> { shown.add("idle"); return Unit.INSTANCE; });
        queue.add(() -> { shown.add("token"); return Unit.INSTANCE; });
        queue.add(() -> { shown.add("search"); return Unit.INSTANCE; });
        // The second next() comes while token is still up, so it must not show search.
        queue.next();
        queue.next();
        // Idling the main looper runs any work posted there before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("token"), shown);
        queue.onDialogDismissed();
        shadowOf(Looper.getMainLooper()).idle();
        queue.onDialogDismissed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("token", "search", "idle"), shown);
        // INSTANCE outlives the test, so the owner is detached for the tests that follow.
        queue.detach();
    }
}
