/*
 * Defines the contract for detectors of user input methods, and a factory that picks a detector
 * for a method id. A detector exposes the MethodTypeData it was built from. It reports its
 * lifecycle, its detection outcome, failures and tracking events to a weakly held listener.
 */
package com.obleno.interactivead.internal.detection

import com.obleno.interactivead.detection.shake.ShakeDetectorSettings
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.internal.model.TrackingEvent
import com.obleno.obfuscated.notification.InAppNotificationDetector
import com.obleno.obfuscated.shake.ShakeDetector
import com.obleno.obfuscated.speech.SpeechDetector
import com.obleno.obfuscated.taptap.TapTapDetector
import java.lang.ref.WeakReference

internal interface Detector {
    fun getMethodTypeData(): MethodTypeData
    var listener: WeakReference<DetectorListener>?

    interface DetectorListener {
        // trackingValues and offset both default to null, so callers may omit either.
        fun detectionTrackingEvents(detector: Detector, event: TrackingEvent, trackingValues: Map<String, String>? = null, offset: Int? = null)
        fun didDetect(detector: Detector, offset: Int)
        fun didNotDetect(detector: Detector)
        fun didFail(detector: Detector, error: Error?)
        fun didStart(detector: Detector)
        fun didPause(detector: Detector)
        fun didResume(detector: Detector)
        fun didStop(detector: Detector)
        fun didFinish(detector: Detector)
    }

    enum class DetectionId(val value: String) {
        SHAKE("shake"),
        IN_APP_NOTIFICATION("in-app-notification"),
        SPEECH("speech"),
        TAP_TAP("tap-tap"),
        NONE("none")
    }

    class DetectorFactory {
        /**
         * Unlike ActionFactory.build, method must be non-null; NONE and any other unmatched id
         * return null.
         */
        fun build(method: MethodTypeData): Detector? = when (method.id) {
            // Shake is the only detector given settings, built from a fresh Builder with no
            // options changed.
            DetectionId.SHAKE -> ShakeDetector(method, ShakeDetectorSettings.Builder().build())
            DetectionId.IN_APP_NOTIFICATION -> InAppNotificationDetector(method)
            DetectionId.SPEECH -> SpeechDetector(method)
            DetectionId.TAP_TAP -> TapTapDetector(method)
            else -> null
        }
    }
}
