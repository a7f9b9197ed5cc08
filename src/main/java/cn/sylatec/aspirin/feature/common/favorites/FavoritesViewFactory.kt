/*
 * Builds a FavoritesLayout connected to its own presenter, either placed inside a toolbar or as a
 * standalone view. create returns null without a toolbar and otherwise always takes the share-icon
 * path. attachToToolbar sets up the ToolbarView found as the toolbar's first child and puts the
 * layout into its right extension container. In both paths the presenter is built with the layout
 * as its viewer, and the local reference is not kept here.
 */
package cn.sylatec.aspirin.feature.common.favorites

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import cn.sylatec.aspirin.feature.R
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView
import cn.sylatec.aspirin.util.DensityUtils

class FavoritesViewFactory {

    companion object {

        @JvmStatic
        fun create(activity: Activity, toolbar: Toolbar?, title: String?, targetId: Int, type: Int): FavoritesLayout? =
                if (toolbar == null) null else attachToToolbar(activity, toolbar, title, targetId, type, true)

        private fun attachToToolbar(activity: Activity, toolbar: Toolbar,
                                    title: String?, targetId: Int, type: Int, shareToolbar: Boolean): FavoritesLayout {
            // Requires the toolbar's first child to be a ToolbarView; any other view makes this
            // cast throw ClassCastException.
            val toolbarView = toolbar.getChildAt(0) as ToolbarView
            toolbarView.setDisplayLeft(true)
            toolbarView.setLeftTitle(title)
            if (shareToolbar) {
                toolbarView.setRightIcon(R.drawable.ic_share_black)
            } else {
                // Without sharing, the whole right icon area is hidden rather than left empty.
                val rightIconLayout = toolbarView.r_rl_right_icon
                rightIconLayout.visibility = View.GONE
            }
            val layout = FavoritesLayout(activity)
            val presenter = FavoritesPresenterImpl(activity, layout)
            // Supplies the target id and type that the presenter later reads from the view.
            layout.setData(targetId, type)
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT)
            val rightMargin = DensityUtils.dpToPx(activity, 10f)
            // leave room before the share icon
            if (shareToolbar) {
                params.rightMargin = rightMargin
            }
            // 11 dp applies only left and right here, so the layout keeps the toolbar's full
            // height.
            val padding = DensityUtils.dpToPx(activity, 11f)
            layout.layoutParams = params
            layout.setPadding(padding, 0, padding, 0)
            toolbarView.setRightExtentContainer(layout)
            return layout
        }

        /**
         * Never returns null despite its nullable type, and it pads all four sides with 11 dp
         * because no toolbar constrains it.
         */
        fun createView(activity: Activity, targetId: Int, type: Int): FavoritesLayout? {
            val layout = FavoritesLayout(activity)
            val presenter = FavoritesPresenterImpl(activity, layout)
            layout.setData(targetId, type)
            val padding = DensityUtils.dpToPx(activity, 11f)
            layout.setPadding(padding, padding, padding, padding)
            return layout
        }

    }

}
