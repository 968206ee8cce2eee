package app.guide

import androidx.paging.PagingData
import app.action.DefaultAction
import app.databinding.ChannelInfoBinding

suspend fun UpdateMenuCoroutine(binding: ChannelInfoBinding) {
    // Empties the guide list by submitting empty paging data.
    binding.epgViewer.submitData(PagingData.empty(), DefaultAction(0))
}
