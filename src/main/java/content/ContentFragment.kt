/*
 * Inflates the content layout through its generated binding and hands the binding's root back as
 * the fragment's view.
 */
package content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welbera.androidiptv.databinding.FragmentContentBinding

/** The content screen's fragment; the screen itself comes with its area. */
class ContentFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentContentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentBinding.inflate(inflater, container, false)
        return binding.root
    }
}
