package content

import androidx.fragment.app.Fragment

/** The content screen's fragment; the screen itself comes with its area. */
class ContentFragment : Fragment()
