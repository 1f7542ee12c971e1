/*
 * Defines the contract for actions that are started and then report back through a listener, and
 * maps each action id to a concrete action class. ActionFactory reads the id on ActionTypeData and
 * builds the matching implementation, passing it the same data. A caller then sets listener and
 * calls start. The listener is told when the action finishes and receives internal and tracking
 * events.
 */
package com.obleno.interactivead.internal.action

import android.net.Uri
import com.obleno.interactivead.InteractivityEvent
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.TrackingEvent
import com.obleno.obfuscated.action.BrowseAction
import com.obleno.obfuscated.action.CalendarAction
import com.obleno.obfuscated.action.CallAction
import com.obleno.obfuscated.action.DownloadImageFileAction
import com.obleno.obfuscated.action.DownloadPassFileAction
import com.obleno.obfuscated.action.NavigateAction
import com.obleno.obfuscated.action.PermissionAction
import com.obleno.obfuscated.action.PlayMediaFileAction
import com.obleno.obfuscated.action.SendEmailAction
import com.obleno.obfuscated.action.SkipAction
import java.lang.ref.WeakReference

internal interface Action {
    val actionTypeData: ActionTypeData
    /**
     * Held weakly, so an action by itself does not keep its listener reachable.
     */
    var listener: WeakReference<ActionListener>?
    fun start()

    interface ActionListener {
        fun actionDidFinish(action: Action)
        fun actionInternalEvent(action: Action, event: InteractivityEvent)
        // trackingValues defaults to null, so callers with no extra values can omit it.
        fun actionTrackEvent(action: Action, event: TrackingEvent, trackingValues: Map<String, String>? = null)
        fun shouldOverrideCouponPresenting(appLinkUri: Uri): Boolean
    }

    enum class ActionId(val value: String) {
        BROWSE("browse"),
        CALENDAR("calendar"),
        CALL("call"),
        DOWNLOAD_IMAGE_FILE("downloadImageFile"),
        DOWNLOAD_PASS_FILE("downloadPassFile"),
        NAVIGATE("navigate"),
        PERMISSION("permission"),
        PLAY_MEDIA_FILE("playMediaFile"),
        SEND_EMAIL("sendEmail"),
        SKIP("skip"),
        /**
         * IN_APP_NOTIFICATION_DISMISS and NONE have no branch in ActionFactory.build, so building
         * either yields null.
         */
        IN_APP_NOTIFICATION_DISMISS("in-app-notification-dismiss"),
        NONE("none")
    }

    class ActionFactory {
        /**
         * A null data makes data?.id null, which falls through to else and returns null. For
         * example, an id of SKIP builds SkipAction(data), while NONE returns null.
         */
        fun build(data: ActionTypeData?): Action? = when (data?.id) {
            ActionId.BROWSE -> BrowseAction(data)
            ActionId.CALENDAR -> CalendarAction(data)
            ActionId.CALL -> CallAction(data)
            ActionId.DOWNLOAD_IMAGE_FILE -> DownloadImageFileAction(data)
            ActionId.DOWNLOAD_PASS_FILE -> DownloadPassFileAction(data)
            ActionId.NAVIGATE -> NavigateAction(data)
            ActionId.PERMISSION -> PermissionAction(data)
            ActionId.PLAY_MEDIA_FILE -> PlayMediaFileAction(data)
            ActionId.SEND_EMAIL -> SendEmailAction(data)
            ActionId.SKIP -> SkipAction(data)
            else -> null
        }
    }
}
