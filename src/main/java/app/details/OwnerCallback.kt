/*
 * For branch 0 it returns the fragment's host activity; for any other branch it sets the player
 * volume to 100 and returns Unit.
 */
package app.details

class OwnerCallback(val owner: DetailsFragment, val branch: Int) : Function0<Any> {
  override operator fun invoke(): Any {
    when (branch) {
        0 -> {
            return owner.requireActivity()
        }
        else -> {
            owner.getPlayerViewModel()
                .volume.value = 100.0f
            return Unit
        }
    }
  }
}
