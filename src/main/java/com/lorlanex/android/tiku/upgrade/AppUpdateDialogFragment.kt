/*
 * Shows the update prompt as a full-width dialog on a transparent background, filled from
 * updateEntity and driving updateHelper. Both fields must be set before the fragment is shown,
 * since onViewCreated closes the dialog when either is missing. A forced update hides the decline
 * button, blocks cancelling and keeps the dialog open after the download starts.
 */
package com.lorlanex.android.tiku.upgrade

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.lorlanex.android.tiku.databinding.LayoutUpgradeDialogBinding

class AppUpdateDialogFragment : DialogFragment() {

    private lateinit var binding: LayoutUpgradeDialogBinding

    var updateEntity: UpdateEntity? = null

    var updateHelper: IUpdateHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutUpgradeDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        // The width comes from the activity's display metrics so the dialog spans the screen,
        // while the height keeps the window's current value.
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system (rotation, process restore) the prompt has no update or helper to
        // offer, so it closes; the home's update check on its new start shows the prompt again.
        if (updateEntity == null || updateHelper == null) {
            dismissAllowingStateLoss()
            return
        }
        updateEntity?.run {
            if (force) {
                isCancelable = false
                binding.btnUpdateTipNo.visibility = View.GONE
            }
            binding.tvUpdateTipTitle.text = "发现新版本 $targetVersion"
            binding.tvUpdateTipDesc.text = description
            // This starts the download for this entity; a non-forced prompt then closes, and a
            // forced one stays open.
            binding.btnUpdate.setOnClickListener {
                updateHelper?.startDownload(this)
                if (!force) {
                    dismiss()
                }
            }
        }

        // This is set even for a forced update, when the button is gone and cannot be tapped.
        binding.btnUpdateTipNo.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
