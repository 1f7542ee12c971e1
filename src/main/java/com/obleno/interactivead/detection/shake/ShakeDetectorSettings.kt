/*
 * Empty shake settings, made through a builder that takes no options.
 */
package com.obleno.interactivead.detection.shake

class ShakeDetectorSettings {
    class Builder {
        fun build() = ShakeDetectorSettings()
    }
}
