package com.dorrivan.gamecenter.sdk.envelopes.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * The red-packet button that EnvManager adds over the game. A tap opens the envelopes dialog;
 * the last opened dialog is kept for getMainFragment (DybWxApi refreshes its person page).
 */
public class EnvFloatWindowView extends ImageView implements View.OnClickListener {

    private static final String TAG_MAIN_FRAGMENT = "dyb_envelopes_main";

    private Activity mActivity;
    private EnvelopesMainFragment mainFragment;

    public EnvFloatWindowView(Activity activity) {
        super(activity);
        this.mActivity = activity;
        setImageResource(ResourceUtil.getdrawable("dyb_ic_receive_envelopes"));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mainFragment = new EnvelopesMainFragment();
        mainFragment.show(mActivity.getFragmentManager(), TAG_MAIN_FRAGMENT);
    }

    /**
     * Null until the button has been tapped once.
     */
    public EnvelopesMainFragment getMainFragment() {
        return mainFragment;
    }
}
