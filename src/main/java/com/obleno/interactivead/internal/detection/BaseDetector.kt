/*
 * Detector base that returns its constructor's MethodTypeData and keeps an optional weak listener,
 * initially null.
 */
package com.obleno.interactivead.internal.detection

import com.obleno.interactivead.internal.model.MethodTypeData
import java.lang.ref.WeakReference

internal abstract class BaseDetector(private val method: MethodTypeData) : Detector {
    override var listener: WeakReference<Detector.DetectorListener>? = null
    override fun getMethodTypeData() = method
}
