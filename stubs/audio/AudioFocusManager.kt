// A stand-in for the outside media engine's audio focus manager: it applies a focus change it is handed.
package audio

import app.callbacks.FocusCallback

interface AudioFocusManager {
    fun applyFocusState(callback: FocusCallback)

    class AudioFocusHolder(val manager: AudioFocusManager)
}
