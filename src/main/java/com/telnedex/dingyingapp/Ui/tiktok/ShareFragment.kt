/*
 * Shows a share bottom sheet for a short video, sized to 28% of the screen height. newInstance
 * puts the video number and a hide flag into the arguments, and onCreate reads them back.
 * onCreateDialog then inflates the layout, sizes the sheet, binds the views and sets the click
 * handlers, in that order. Each share icon passes a fixed code to the host TikTok2Activity's
 * onShare and closes the sheet, while cancel only closes it.
 */
package com.telnedex.dingyingapp.Ui.tiktok

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telnedex.dingyingapp.R

/**
 * newInstance writes and onCreate reads these keys, so the two must match.
 */
private const val ARG_SHORT_VIDEO_NO = "shortVideoNo"
private const val ARG_HIDE_CIRCLE = "isHideAcademicCirclesEntrance"

class ShareFragment : BottomSheetDialogFragment() {
    /** This sheet's own dialog, freed with it. */
    private var mDialog: Dialog? = null
    private var shortVideoNo: String? = null
    /**
     * Null until onCreate runs. A missing key reads as false, which leaves the target shown.
     */
    private var isHideAcademicCirclesEntrance: Boolean? = null

    private var shareIvWx: ImageView? = null
    private var shareIvXsq: ImageView? = null
    private var shareIvPyq: ImageView? = null
    private var textCancel: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            shortVideoNo = it.getString(ARG_SHORT_VIDEO_NO)
            isHideAcademicCirclesEntrance = it.getBoolean(ARG_HIDE_CIRCLE)
        }
    }

    // 初始化BottomSheetDialog相关内容
    private lateinit var mBehavior: BottomSheetBehavior<View>

    @SuppressLint("CutPasteId")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view: View = View.inflate(context, R.layout.fragment_share, null)
        mDialog?.setContentView(view)
        // Clears the default background of the sheet container so the layout's own background
        // shows.
        mDialog?.getWindow()?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(
                android.R.color.transparent
            )
        // The view has a parent only after the setContentView call above, so this line must come
        // after it.
        mBehavior = BottomSheetBehavior.from(view.getParent() as View)
        val layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
        // For example, a screen 2000 pixels tall gives (2000 × 0.28).toInt() = 560 pixels. That
        // value is used for both the layout height and the peek height, so the sheet opens fully.
        val bottomSheetDialogHeight: Int =
            (resources.displayMetrics.heightPixels * 0.28).toInt()
        layoutParams.height = bottomSheetDialogHeight
        view.setLayoutParams(layoutParams)
        mBehavior.setPeekHeight(bottomSheetDialogHeight) // 设置弹出高度

        // initClick depends on the fields set here, so views must be bound first. A view that is
        // not found leaves its listener unset.
        findView(view)
        initClick()

        return mDialog!!
    }

    private fun initClick() {
        shareIvPyq?.setOnClickListener {
            // If the host is any other activity, the click does nothing and the sheet stays open.
            when (activity) {
                is TikTok2Activity -> {
                    (activity as TikTok2Activity).onShare(2)
                    dismiss()
                }
            }
        }

        shareIvXsq?.setOnClickListener {
            when (activity) {
                is TikTok2Activity -> {
                    (activity as TikTok2Activity).onShare(0)
                    dismiss()
                }
            }
        }

        shareIvWx?.setOnClickListener {
            when (activity) {
                is TikTok2Activity -> {
                    //视频详情页WX
                    (activity as TikTok2Activity).onShare(1)
                    dismiss()
                }
            }
        }

        textCancel?.setOnClickListener {
            dismiss()
        }
    }

    private fun findView(view: View?) {
        shareIvWx = view?.findViewById<ImageView>(R.id.shareIvWx)
        shareIvXsq = view?.findViewById<ImageView>(R.id.shareIvXsq)
        val shareTvXsq = view?.findViewById<TextView>(R.id.shareTvXsq)
        shareIvPyq = view?.findViewById<ImageView>(R.id.shareIvPyq)
        textCancel = view?.findViewById<TextView>(R.id.textCancle)
        // Hides both the label and the icon only when the flag is true. False or null shows both.
        if(isHideAcademicCirclesEntrance == true){
            shareTvXsq?.setVisibility(View.GONE)
            shareIvXsq?.setVisibility(View.GONE)
        }else{
            shareTvXsq?.setVisibility(View.VISIBLE)
            shareIvXsq?.setVisibility(View.VISIBLE)
        }
    }


    companion object {

        /**
         * fragment分享类型
         * @return A new instance of fragment ShareFragment.
         */
        @JvmStatic
        fun newInstance(shortVideoNo: String, isHideAcademicCirclesEntrance: Boolean) =
            ShareFragment().apply {
                // The fragment keeps its arguments when it is recreated, so onCreate can read
                // these values again.
                arguments = Bundle().apply {
                    putString(ARG_SHORT_VIDEO_NO, shortVideoNo)
                    putBoolean(ARG_HIDE_CIRCLE, isHideAcademicCirclesEntrance)
                }
            }
    }


}
