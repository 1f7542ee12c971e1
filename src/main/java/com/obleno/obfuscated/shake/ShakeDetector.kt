/*
 * A BaseDetector built from MethodTypeData plus ShakeDetectorSettings; all its members come from
 * BaseDetector.
 */
package com.obleno.obfuscated.shake

import com.obleno.interactivead.detection.shake.ShakeDetectorSettings
import com.obleno.interactivead.internal.detection.BaseDetector
import com.obleno.interactivead.internal.model.MethodTypeData

internal class ShakeDetector(method: MethodTypeData, settings: ShakeDetectorSettings) : BaseDetector(method)
