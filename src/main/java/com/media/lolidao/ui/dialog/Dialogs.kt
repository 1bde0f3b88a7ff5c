/*
 * Small dialogs for the video screens. ChoiceDialog shows a single-choice list and reports the
 * tapped position. The line and episode dialogs build on it and write the choice into
 * MovieDetailsViewModel, where an episode choice starts a reload. Each companion factory only
 * constructs its dialog, so the caller fills it and calls show.
 */
package com.media.lolidao.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.media.lolidao.bean.response.VideoDetailBean
import com.media.lolidao.ui.movie.MovieDetailsViewModel
import com.qunidayede.supportlibrary.SupportLibraryInstance

/**
 * Shows only the title 账号凭证, with no content or buttons.
 */
class IdcardDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle("账号凭证").create()
}

class DialogAiPostType : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle("AI发帖类型").create()
}

/** A list of names, the [checked] one marked; a tap hands its position to [picked] and closes. */
open class ChoiceDialog(activity: Activity) : Dialog(activity) {

    /**
     * Created with the dialog and set as its content, so choose can be called any time after
     * construction.
     */
    private val list = ListView(activity).also { setContentView(it) }

    fun choose(names: List<String>, checked: Int, picked: (Int) -> Unit) {
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, names)
        // checked comes from indexOfFirst, which gives -1 when nothing matches.
        list.setItemChecked(checked, true)
        list.setOnItemClickListener { _, _, position, _ ->
            picked(position)
            dismiss()
        }
    }
}

class MovieLineChooseDialog(activity: Activity, private val viewModel: MovieDetailsViewModel) : ChoiceDialog(activity) {

    fun setLineDatas(lines: List<VideoDetailBean.PlayLinksBean>, name: String) =
        choose(lines.map { it.name }, lines.indexOfFirst { it.name == name }) {
            // The chosen line's id is saved as default_line in default_storage before linkName
            // changes.
            SupportLibraryInstance.context.getSharedPreferences("default_storage", Context.MODE_PRIVATE).edit()
                .putString("default_line", lines[it].id).apply()
            viewModel.linkName.value = lines[it].name
        }

    companion object {
        fun showMovieLineChoose(activity: Activity, viewModel: MovieDetailsViewModel) = MovieLineChooseDialog(activity, viewModel)
    }
}

class ChooseMultiLinksDialog(activity: Activity, private val viewModel: MovieDetailsViewModel) : ChoiceDialog(activity) {

    fun setLinksData(links: MutableList<VideoDetailBean.MultiLinks>) =
        choose(links.map { it.name }, links.indexOfFirst { it.is_selected == "y" }) {
            // Setting linkIdMulti makes MovieDetailsViewModel switch linkId and reload the video.
            viewModel.linkIdMulti.value = links[it].id
        }

    companion object {
        fun chooseMultilinks(activity: Activity, viewModel: MovieDetailsViewModel) = ChooseMultiLinksDialog(activity, viewModel)
    }
}

class ShareBottomSheetDialog(activity: Activity) : Dialog(activity) {

    private val text = TextView(activity).also { setContentView(it) }

    fun setShowData(data: VideoDetailBean?) {
        text.text = "分享：" + data?.name
    }

    companion object {
        fun getShareBottomSheetDialog(activity: Activity) = ShareBottomSheetDialog(activity)
    }
}
