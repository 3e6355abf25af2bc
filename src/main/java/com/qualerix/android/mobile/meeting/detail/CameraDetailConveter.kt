/*
 * Data-binding adapters that set views from meeting state: two compare a ShareInfo with the local
 * device to toggle the slam toolbar and the camera, and the rest set row visibility, doodle
 * colour, an icon and a Glass-only view.
 */
package com.qualerix.android.mobile.meeting.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.view.RKDoodleView
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.room.FunctionsView

object CameraDetailConveter {

    /**
     * A null or nonzero shareChange shows the row, and only 0 hides it; device is required by the
     * binding but never read.
     */
    @BindingAdapter(value = ["shareChange", "device"], requireAll = true)
    @JvmStatic
    fun showOrHideLeftNormalTool(view: LinearLayout, shareChange: Int?, device: UserDevice) {
        if (shareChange == null) {
            view.visibility = View.VISIBLE
        } else {
            if (shareChange == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE

            }
        }
    }


    /**
     * Visible only when a share exists, its shareType is 3 and its license equals the device
     * user's license; for example, shareType 3 with another user's license gives GONE.
     */
    @BindingAdapter(value = ["shareInfo", "device"], requireAll = true)
    @JvmStatic
    fun showOrHideSlamTool(view: ConstraintLayout, slam: ShareInfo?, device: UserDevice) {
        if (slam == null) {//不是slam模式
            view.visibility = View.GONE
        } else {
            if (slam.shareType == 3) {//slam模式
                if (device.userInfo.license.equals(slam.license)) {//本人 显示
                    view.visibility = View.VISIBLE
                } else {//不是本人不需要显示
                    view.visibility = View.GONE
                }
            } else {//不是slam
                view.visibility = View.GONE
            }
        }
    }


    /**
     * Mirrors showOrHideSlamTool: the camera is disabled exactly when the slam toolbar would be
     * shown, and enabled in every other case.
     */
    @BindingAdapter(value = ["functionshareinfo", "functiondevice"], requireAll = true)
    @JvmStatic
    fun camerEnable(view: FunctionsView, slam: ShareInfo?, device: UserDevice) {
        if (slam == null) {//不是slam模式
            view.setCamerEnable(true)
        } else {
            if (slam.shareType == 3) {//是slam
                if (device.userInfo.license.equals(slam.license)) {//本人 禁用相机
                    view.setCamerEnable(false)
                } else {//不是本人 可用相机
                    view.setCamerEnable(true)
                }
            } else {//不是slam
                view.setCamerEnable(true)
            }
        }
    }


    /**
     * colorIndex selects the current entry from the shared COLORS list in CameraDetailViewModel.
     */
    @BindingAdapter("colorIndex")
    @JvmStatic
    fun refreshDoodleColor(view: RKDoodleView, colorIndex: Int) {
        view.setColors(CameraDetailViewModel.COLORS, colorIndex)
    }

    /**
     * A negative resourceId falls back to select_icon; any other value indexes ICONRESOURCE, so it
     * must stay below that array's size.
     */
    @BindingAdapter("Iconlayout")
    @JvmStatic
    fun IconLayout(view: ImageView, resourceId: Int) {
        if (resourceId < 0) {
            view.setImageResource(R.drawable.select_icon)
        } else {
            view.setImageResource(CameraDetailViewModel.ICONRESOURCE[resourceId])
        }
    }

    /**
     * Shown only when deviceType is exactly "Glass", a case-sensitive match.
     */
    @BindingAdapter("showDoc")
    @JvmStatic
    fun showDoc(view: View, device: UserDevice) {
        if (device.deviceType == "Glass") {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }


}
