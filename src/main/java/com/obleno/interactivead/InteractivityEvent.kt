/*
 * Defines SKIP, the one event an action reports to listeners.
 */
package com.obleno.interactivead

enum class InteractivityEvent { SKIP }
