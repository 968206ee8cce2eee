package app.preview.controls

import app.preview.controls.LiveControllerViewModel.Companion.showControls as companionShowControls

/** Shows the controls: the same as [LiveControllerViewModel.Companion.showControls]. */
fun LiveControllerViewModel.showControls() = companionShowControls()
