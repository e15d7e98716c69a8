package uk.co.valroro.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs that give back a result of type [T]: shows [getLayoutId] (as [root])
 * on a transparent dialog and hands the result to [resultListener].
 */
abstract class DiscipleDialogFragment<T> : DialogFragment() {

    fun interface ResultListener<T> {
        fun onResult(result: T)
    }

    lateinit var root: View

    var resultListener: ResultListener<T> = ResultListener { }

    abstract fun getLayoutId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        root = LayoutInflater.from(requireActivity()).inflate(getLayoutId(), null)
        val dialog = AlertDialog.Builder(requireActivity()).setView(root).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
