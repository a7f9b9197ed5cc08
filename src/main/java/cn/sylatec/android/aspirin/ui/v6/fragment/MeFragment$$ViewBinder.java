/*
 * Binds each view field of MeFragment to the view with its layout id, and clears those fields
 * again, through the two methods that ButterKnife.bind and ButterKnife.unbind in MeFragment reach.
 * bind must run after the fragment's layout is inflated, because every lookup needs the views to
 * exist. unbind nulls the same nineteen fields, so MeFragment's null checks can tell when its view
 * has been torn down.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

/**
 * The type parameter lets this binder fill MeFragment or any subclass of it, since target is typed
 * T.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. Each pair of lines first finds the view under source,
        // then casts it to the type of the field being filled.
        View view;
        // findRequiredView throws when the id is missing from source, and the last argument names
        // the field in its message. Because the assignments run in order, a failure partway leaves
        // the fields above it set and those below it untouched.
        view = finder.findRequiredView(source, R.id.me_toolbar, "field 'toolbar'");
        // castView's result type is inferred from the field, so toolbar gets a Toolbar. A view of
        // another class under this id fails the cast here.
        target.toolbar = finder.castView(view, R.id.me_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rl_me_card, "field 'rlMeCard'");
        target.rlMeCard = finder.castView(view, R.id.rl_me_card, "field 'rlMeCard'");
        view = finder.findRequiredView(source, R.id.tv_me_userName, "field 'userNameView'");
        target.userNameView = finder.castView(view, R.id.tv_me_userName, "field 'userNameView'");
        view = finder.findRequiredView(source, R.id.iv_me_avatar, "field 'userAvatarView'");
        target.userAvatarView = finder.castView(view, R.id.iv_me_avatar, "field 'userAvatarView'");
        view = finder.findRequiredView(source, R.id.tv_follow_doctor_count, "field 'followCountView'");
        target.followCountView = finder.castView(view, R.id.tv_follow_doctor_count, "field 'followCountView'");
        view = finder.findRequiredView(source, R.id.tv_ask_count, "field 'askCountView'");
        target.askCountView = finder.castView(view, R.id.tv_ask_count, "field 'askCountView'");
        view = finder.findRequiredView(source, R.id.tv_look_count, "field 'lookCountView'");
        target.lookCountView = finder.castView(view, R.id.tv_look_count, "field 'lookCountView'");
        view = finder.findRequiredView(source, R.id.rl_share, "field 'shareView'");
        target.shareView = finder.castView(view, R.id.rl_share, "field 'shareView'");
        view = finder.findRequiredView(source, R.id.rl_follow, "field 'followView'");
        target.followView = finder.castView(view, R.id.rl_follow, "field 'followView'");
        view = finder.findRequiredView(source, R.id.rl_contact, "field 'contactView'");
        target.contactView = finder.castView(view, R.id.rl_contact, "field 'contactView'");
        view = finder.findRequiredView(source, R.id.rl_coupon, "field 'couponView'");
        target.couponView = finder.castView(view, R.id.rl_coupon, "field 'couponView'");
        view = finder.findRequiredView(source, R.id.rl_family_member, "field 'familyMemberView'");
        target.familyMemberView = finder.castView(view, R.id.rl_family_member, "field 'familyMemberView'");
        view = finder.findRequiredView(source, R.id.rl_collect, "field 'collectView'");
        target.collectView = finder.castView(view, R.id.rl_collect, "field 'collectView'");
        view = finder.findRequiredView(source, R.id.rl_login, "field 'loginView'");
        target.loginView = finder.castView(view, R.id.rl_login, "field 'loginView'");
        // The normal card and the signed-out card are bound as separate fields, so MeFragment can
        // show one and hide the other by login state.
        view = finder.findRequiredView(source, R.id.me_card_normal, "field 'cardNormalView'");
        target.cardNormalView = finder.castView(view, R.id.me_card_normal, "field 'cardNormalView'");
        view = finder.findRequiredView(source, R.id.me_card_unlogin, "field 'cardUnLoginView'");
        target.cardUnLoginView = finder.castView(view, R.id.me_card_unlogin, "field 'cardUnLoginView'");
        view = finder.findRequiredView(source, R.id.rl_follow_doctor, "field 'followRootView'");
        target.followRootView = finder.castView(view, R.id.rl_follow_doctor, "field 'followRootView'");
        view = finder.findRequiredView(source, R.id.rl_ask_question, "field 'askRootView'");
        target.askRootView = finder.castView(view, R.id.rl_ask_question, "field 'askRootView'");
        view = finder.findRequiredView(source, R.id.rl_read_question, "field 'readRootView'");
        target.readRootView = finder.castView(view, R.id.rl_read_question, "field 'readRootView'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, in the same order. MeFragment relies on these
        // nulls; for example, showSuccessData checks followCountView before it touches the three
        // count views.
        target.toolbar = null;
        target.rlMeCard = null;
        target.userNameView = null;
        target.userAvatarView = null;
        target.followCountView = null;
        target.askCountView = null;
        target.lookCountView = null;
        target.shareView = null;
        target.followView = null;
        target.contactView = null;
        target.couponView = null;
        target.familyMemberView = null;
        target.collectView = null;
        target.loginView = null;
        target.cardNormalView = null;
        target.cardUnLoginView = null;
        target.followRootView = null;
        target.askRootView = null;
        target.readRootView = null;
    }
}
