/*
 * Adds no members to BaseDetector; it only carries MethodTypeData and listener.
 */
package com.obleno.obfuscated.speech

import com.obleno.interactivead.internal.detection.BaseDetector
import com.obleno.interactivead.internal.model.MethodTypeData

internal class SpeechDetector(method: MethodTypeData) : BaseDetector(method)
