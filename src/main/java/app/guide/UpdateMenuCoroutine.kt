package app.guide

import androidx.paging.PagingData
import com.welbera.androidiptv.databinding.FragmentGuideBinding as ChannelInfoBinding

suspend fun UpdateMenuCoroutine(binding: ChannelInfoBinding) {
    // Empties the guide list by submitting empty paging data.
    binding.epgViewer.submitData(PagingData.empty()) {}
}
