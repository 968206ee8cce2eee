package channels

import androidx.fragment.app.Fragment

/** The channel screen's fragment, opened with the argument "channel"; the screen itself comes with its area. */
class ChannelFragment : Fragment()
