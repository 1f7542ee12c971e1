/*
 * Robolectric tests drive actions through Action.ActionFactory against a set-up test Activity and
 * record listener callbacks in log. The start helper points the shared BaseAction activity at the
 * test activity, then builds and starts one action. It returns the intent the action launched, if
 * any, in a shortened toUri form. Checks cover launched intents, download and permission side
 * effects, and the listener's override of pass opening. They also cover the order of finish and
 * SKIP, timed media completion, and what both factories return for every id.
 */
package com.obleno.interactivead

import android.app.*
import android.net.Uri
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.action.Action.ActionId.*
import com.obleno.interactivead.internal.detection.Detector.*
import com.obleno.interactivead.internal.model.*
import com.obleno.obfuscated.action.BaseAction
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class InteractiveAdTest {
    /**
     * Ordered record of listener callbacks, shared across all start calls within one test.
     */
    private val log = mutableListOf<String>()
    /**
     * Held in a field so the weak references handed to actions stay reachable for the whole test.
     */
    private val listener = object : Action.ActionListener {
        override fun actionDidFinish(action: Action) { log += "finish" }
        override fun actionInternalEvent(action: Action, event: InteractivityEvent) { log += "$event" }
        override fun actionTrackEvent(action: Action, event: TrackingEvent, trackingValues: Map<String, String>?) {}
        // Overrides only the exact URI "app", so the test can reach both pass-file branches.
        override fun shouldOverrideCouponPresenting(appLinkUri: Uri) = "$appLinkUri" == "app"
    }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun start(id: Action.ActionId, vararg params: Pair<String, String>): String? {
        // Set on every call because the companion slot is static and outlives each test instance.
        BaseAction.activity = WeakReference(activity)
        // !! fails the test if the factory returns null for the id.
        Action.ActionFactory().build(ActionTypeData(id, mapOf(*params)))!!.also { it.listener = WeakReference(listener) }.start()
        // Null when no activity was started; removing the prefix shortens the expected strings,
        // e.g. action.DIAL.
        return Shadows.shadowOf(activity).nextStartedActivity?.toUri(0)?.replace("android.intent.", "")
    }

    @Test fun actionsStartAndFinish() {
        // A VIEW intent holding only a data URI serialises to the bare URI, here u.
        assertEquals("u", start(BROWSE, "url" to "u"))
        // Numeric begin and end become long extras, shown as l.beginTime=1 and l.endTime=2.
        assertEquals("content://com.android.calendar/events#Intent;action=action.INSERT;l.endTime=2;l.beginTime=1;S.title=T;end", start(CALENDAR, "title" to "T", "begin" to "1", "end" to "2"))
        assertEquals("tel:1#Intent;action=action.DIAL;end", start(CALL, "phoneNumber" to "1"))
        assertEquals("geo:0,0?q=a%20b", start(NAVIGATE, "address" to "a b"))
        assertEquals("mailto:m#Intent;action=action.SENDTO;S.extra.SUBJECT=s;S.extra.TEXT=b;end", start(SEND_EMAIL, "email" to "m", "subject" to "s", "body" to "b"))
        assertEquals("u", start(DOWNLOAD_PASS_FILE, "url" to "u"))
        // The listener claims the app URI, so nothing is launched, though finish is still logged.
        assertNull(start(DOWNLOAD_PASS_FILE, "url" to "app"))
        start(DOWNLOAD_IMAGE_FILE, "url" to "http://x/c.png")
        // The queued request's destination ends with the URL's last segment inside Pictures.
        assertTrue(Shadows.shadowOf(Shadows.shadowOf(activity.getSystemService(DownloadManager::class.java)).getRequest(0)).destination.path!!.endsWith("/Pictures/c.png"))
        start(PERMISSION, "permission" to "p")
        assertEquals("p", Shadows.shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertNull(start(SKIP))
        // The nine actions above each log finish; SKIP logs its event and then finish.
        assertEquals(List(9) { "finish" } + "SKIP" + "finish", log)
    }

    @Test fun mediaFinishesWhenPlaybackEnds() {
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        start(PLAY_MEDIA_FILE, "url" to "u")
        // At 900 ms playback has not completed, so nothing is logged yet.
        ShadowLooper.idleMainLooper(900, MILLISECONDS)
        assertTrue(log.isEmpty())
        // By 1100 ms completion has fired once, releasing the player and logging finish.
        ShadowLooper.idleMainLooper(200, MILLISECONDS)
        assertEquals(listOf("finish"), log)
    }

    @Test fun factories() {
        // null, the notification-dismiss id and NONE each produce no action.
        for (data in listOf(null, ActionTypeData(IN_APP_NOTIFICATION_DISMISS), ActionTypeData(NONE))) assertNull(Action.ActionFactory().build(data))
        for (id in DetectionId.values()) MethodTypeData(id).let {
            // Each detection id except NONE yields a detector carrying an equal MethodTypeData;
            // NONE yields null, matching takeIf's null.
            assertEquals(it.takeIf { id != DetectionId.NONE }, DetectorFactory().build(it)?.getMethodTypeData())
        }
    }
}
