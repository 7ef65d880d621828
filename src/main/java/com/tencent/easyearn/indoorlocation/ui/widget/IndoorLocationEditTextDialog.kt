/*
 * Shows a dialog whose body is a caller-supplied view holding one text field and a delete icon,
 * and reports each edit to a ContentListener. initView swaps the base dialog's content for that
 * view. show() wires the field's watcher and the icon's click handler just before displaying.
 * setContentListener must be called before the user types, because the watcher reads the listener
 * on every change.
 */
package com.tencent.easyearn.indoorlocation.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.indoorlocation.R

/**
 * 有一行输入框的弹窗
 */
class IndoorLocationEditTextDialog @JvmOverloads constructor(
    context: Context,
    title: String,
    val view: View
) : CommonDialog(context, title, view) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so an edit
     * made with no listener set crashes.
     */
    lateinit var listener: ContentListener

    fun setContentListener(contentListener: ContentListener) {
        this.listener = contentListener
    }

    override fun initView(title: String, view: View): View {
        (super.initView(title, view) as LinearLayout).let { llView ->
            llView.removeAllViews()
            // Clearing the existing children first leaves the supplied view as the only content.
            llView.addView(view)
        }
        return mView
    }

    override fun show() {
        view.findViewById<EditText>(R.id.dialog_edittext_name).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        view.findViewById<ImageView>(R.id.delete_edit_text_img).visibility =
                            View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.delete_edit_text_img).visibility =
                            View.GONE
                    }
                    listener.onContentChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, s1: Int, s2: Int, s3: Int) {}
        })

        view.findViewById<ImageView>(R.id.delete_edit_text_img).setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty value, which hides this icon
            // and reports an empty string to the listener.
            view.findViewById<EditText>(R.id.dialog_edittext_name).setText("")
        }
        super.show()
    }


    interface ContentListener {
        fun onContentChanged(content: String)
    }
}
