/*
 * Adds nothing to BaseDetector; it only carries the given MethodTypeData.
 */
package com.obleno.obfuscated.notification

import com.obleno.interactivead.internal.detection.BaseDetector
import com.obleno.interactivead.internal.model.MethodTypeData

internal class InAppNotificationDetector(method: MethodTypeData) : BaseDetector(method)
