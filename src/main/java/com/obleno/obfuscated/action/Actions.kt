/*
 * Implements each ad action as a BaseAction subclass whose start reads string parameters from its
 * ActionTypeData and performs one platform operation: launching an intent, queuing a download,
 * requesting a permission or playing media. Intent launches and system services go through one
 * Activity held weakly in the companion, which callers set before start. Every action ends by
 * calling finish, which notifies its weak listener. Most do this as soon as start runs; media
 * playback does it only when playback ends.
 */
package com.obleno.obfuscated.action

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.Intent.*
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.provider.CalendarContract.*
import com.obleno.interactivead.InteractivityEvent
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import java.lang.ref.WeakReference

internal abstract class BaseAction(override val actionTypeData: ActionTypeData) : Action {
    override var listener: WeakReference<Action.ActionListener>? = null

    /**
     * A missing key yields an empty string, never null, so parsing an absent value such as with
     * toLong throws.
     */
    protected fun param(key: String) = actionTypeData.params[key].orEmpty()

    /**
     * Does nothing if no listener was set or its referent has been collected.
     */
    protected fun finish() = listener?.get()?.actionDidFinish(this)

    protected fun open(intent: Intent) {
        // If the activity is unset or collected, no intent is launched, but finish still runs.
        activity?.get()?.startActivity(intent)
        finish()
    }

    companion object {
        /**
         * One slot shared by every action instance; the weak reference does not keep the activity
         * alive.
         */
        var activity: WeakReference<Activity>? = null
    }
}

internal class BrowseAction(data: ActionTypeData) : BaseAction(data) {
    override fun start() = open(Intent(ACTION_VIEW, Uri.parse(param("url"))))
}

internal class CalendarAction(data: ActionTypeData) : BaseAction(data) {
    /**
     * begin and end must be numeric strings, sent as Long millisecond extras; an absent value
     * parses as empty and throws NumberFormatException.
     */
    override fun start() = open(Intent(ACTION_INSERT, Events.CONTENT_URI)
        .putExtra(Events.TITLE, param("title"))
        .putExtra(EXTRA_EVENT_BEGIN_TIME, param("begin").toLong())
        .putExtra(EXTRA_EVENT_END_TIME, param("end").toLong()))
}

internal class CallAction(data: ActionTypeData) : BaseAction(data) {
    override fun start() = open(Intent(ACTION_DIAL, Uri.parse("tel:" + param("phoneNumber"))))
}

internal class DownloadImageFileAction(data: ActionTypeData) : BaseAction(data) {
    override fun start() {
        val uri = Uri.parse(param("url"))
        activity?.get()?.getSystemService(DownloadManager::class.java)?.enqueue(DownloadManager.Request(uri)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.lastPathSegment))
        // Finishes once the request is queued, not when the download completes.
        finish()
    }
}

internal class DownloadPassFileAction(data: ActionTypeData) : BaseAction(data) {
    override fun start() {
        val uri = Uri.parse(param("url"))
        // The listener may take over presentation: true means nothing is launched. A missing
        // listener compares as not true, so the URI is opened.
        if (listener?.get()?.shouldOverrideCouponPresenting(uri) == true) finish() else open(Intent(ACTION_VIEW, uri))
    }
}

internal class NavigateAction(data: ActionTypeData) : BaseAction(data) {
    /**
     * The address is percent-encoded into a geo query, e.g. "a b" becomes geo:0,0?q=a%20b.
     */
    override fun start() = open(Intent(ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(param("address")))))
}

internal class PermissionAction(data: ActionTypeData) : BaseAction(data) {
    override fun start() {
        // Uses request code 0 and finishes at once without waiting for the user's answer.
        activity?.get()?.requestPermissions(arrayOf(param("permission")), 0)
        finish()
    }
}

internal class PlayMediaFileAction(data: ActionTypeData) : BaseAction(data) {
    /**
     * One player per action instance, released when playback completes.
     */
    private val player = MediaPlayer()

    override fun start() = player.run {
        setDataSource(param("url"))
        setOnPreparedListener { it.start() }
        // finish is reported only here, after playback completes, not when start returns.
        setOnCompletionListener { it.release(); finish() }
        prepareAsync()
    }
}

internal class SendEmailAction(data: ActionTypeData) : BaseAction(data) {
    override fun start() = open(Intent(ACTION_SENDTO, Uri.parse("mailto:" + param("email")))
        .putExtra(EXTRA_SUBJECT, param("subject")).putExtra(EXTRA_TEXT, param("body")))
}

internal class SkipAction(data: ActionTypeData) : BaseAction(data) {
    override fun start() {
        // SKIP is sent before finish, so the listener sees the event first, then the finish
        // callback.
        listener?.get()?.actionInternalEvent(this, InteractivityEvent.SKIP)
        finish()
    }
}
