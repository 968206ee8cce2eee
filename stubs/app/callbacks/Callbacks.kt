// Stand-ins for the outside media engine's callback types that the app's callback classes name.
package app.callbacks

interface Callback

interface FocusCallback
