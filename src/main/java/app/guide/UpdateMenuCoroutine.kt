/*
 * Clears the guide viewer's rows by submitting empty paging data.
 */
package app.guide

import androidx.paging.PagingData
import com.welbera.androidiptv.databinding.FragmentGuideBinding

suspend fun UpdateMenuCoroutine(binding: FragmentGuideBinding) {
    binding.epgViewer.submitData(PagingData.empty()) {}
}
