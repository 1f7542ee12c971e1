/*
 * Value types compared by content: ActionTypeData pairs an action id with string parameters, empty
 * by default, and MethodTypeData wraps one detection id.
 */
package com.obleno.interactivead.internal.model

import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.detection.Detector

internal data class ActionTypeData(val id: Action.ActionId, val params: Map<String, String> = emptyMap())

internal data class MethodTypeData(val id: Detector.DetectionId)

internal enum class TrackingEvent
