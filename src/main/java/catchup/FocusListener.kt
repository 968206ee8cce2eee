package catchup

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import app.themes.ThemeAdapter
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Menu

class FocusListener(
    val owner: ListAdapter<*, *>,
    val item: Any?,
    val type: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, focused: Boolean) {
        when(type){
            // Type 0 requires a MenuAdapter owner, and other types cast the owner to
            // ThemeAdapter. Only gaining focus notifies.
            0 -> (owner as MenuAdapter).let { adapter ->
                if(focused)
                    adapter.onMenuSelected(item as Menu)
            }
            else -> (owner as ThemeAdapter).let { adapter ->
                if(focused)
                    adapter.focusListener?.invoke(item as AppTheme)
            }
        }
    }
}
