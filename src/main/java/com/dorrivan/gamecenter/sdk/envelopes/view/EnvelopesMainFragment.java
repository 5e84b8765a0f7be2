/*
 * Shows the red packet center as a dialog fragment with two pages in a ViewPager: the receive page
 * (EnvelopesCenterView) and PersonCenterView. onCreateView first fills the content frame with a
 * progress layout and requests the envelope config. Only when that request succeeds and the
 * fragment still has an activity does showContentView build both pages and replace the progress
 * layout with the pager. The radio bar and the pager drive each other, so the checked tab follows
 * the page on screen. Dismissing the dialog stops the receive page's countdown.
 */
package com.dorrivan.gamecenter.sdk.envelopes.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.dorrivan.gamecenter.sdk.action.EnvelopesAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.newdlg.BaseDialogFragment;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 红包主页Dialog
 */

public class EnvelopesMainFragment extends BaseDialogFragment implements ViewPager.OnPageChangeListener {

    private  View contentView;
    private ProgressBar progressBar;
    private FrameLayout flContent;

    /**
     * Page views in pager order: index 0 is the receive page, index 1 the person center.
     */
    private List<View> mViews = new ArrayList<>();
    private EnvelopesCenterView envelopesCenterView;
    private PersonCenterView personCenterView;
    private RadioGroup radioGroup;

    @Override
    public void onStart() {
        super.onStart();

        // No sizing happens when there is no dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            boolean screenLandscape = SdkUtil.isScreenLandscape(getActivity());
            // Landscape takes half the screen width at the start edge with full height; portrait
            // takes half the height at the bottom with full width, e.g. a 1080 x 2160 portrait
            // screen gets a window 1080 wide and 1080 tall.
            if (screenLandscape) {
                dialog.getWindow().setGravity(Gravity.START);
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.5), ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setWindowAnimations(ResourceUtil.getStyle("LandscapeDialogAnimation"));
            } else {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.5));
                dialog.getWindow().setWindowAnimations(ResourceUtil.getStyle("PortraitDialogAnimation"));
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requested before any content is returned, since Android does not accept window features
        // after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(ResourceUtil.getColor("dyb_usersdk_transparent"));

        contentView = inflater.inflate(ResourceUtil.getLayout("dyb_envelopes_main"), container, false);
        flContent = contentView.findViewById(ResourceUtil.getId("dyb_fl_content"));

        // Placeholder until the config arrives; it stays in place if the request fails.
        View progressDlg = View.inflate(getActivity(), ResourceUtil.getLayout("dyb_progress_dlg"), null);
        flContent.addView(progressDlg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        requestEnvConfig();

        return contentView;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Ignores the argument, so the dialog is always cancelable.
        super.setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
         // Null when the config never loaded; otherwise its countdown would keep ticking after the
         // dialog is gone.
         if (envelopesCenterView != null){
             envelopesCenterView.cancelTimer();
         }
    }

    private void requestEnvConfig() {

        EnvelopesAction.envelopesConfig(new UserActionListener() {
            @Override
            public void onSuccess(Object msg) {
                // A dialog dismissed before the answer has no activity left to build the pages in.
                if (getActivity() != null) {
                    showContentView();
                }
            }

            @Override
            public void onFailed(Object msg) {
                // On failure the progress layout stays, and the problem is only reported by a
                // toast and a log line.
                LogUtil.e((String) msg);
                SdkUtil.toast(DybSdkMatrix.getActivity(), (String) msg);
            }
        });
    }

    private void showContentView() {

        // Built here rather than in the layout, once the config data exists for the pages to read.
        final ViewPager viewPager = new ViewPager(getActivity());

        envelopesCenterView = new EnvelopesCenterView(getActivity());
        mViews.add(envelopesCenterView.getView());

        personCenterView = new PersonCenterView(getActivity(),this);
        mViews.add(personCenterView.getView());
        EnvAdapter mAdapter = new EnvAdapter(getActivity(), mViews);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);

        radioGroup = contentView.findViewById(ResourceUtil.getId("dyb_radio_bar"));
        radioGroup.check(ResourceUtil.getId("dyb_radio_item_1"));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ResourceUtil.getId("dyb_radio_item_1")) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        // Removes the progress layout before the pager is added.
        flContent.removeAllViews();
        flContent.addView(viewPager,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 checks the second tab and refreshes the wallet money each time it is shown; any
        // other page checks the first tab.
        if (position == 1) {
            radioGroup.check(ResourceUtil.getId("dyb_radio_item_2"));
            personCenterView.refreshWalletMoney();
        } else {
            radioGroup.check(ResourceUtil.getId("dyb_radio_item_1"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Null until the config request has succeeded.
     */
    public PersonCenterView getPersonCenterView(){
        return personCenterView;
    }
}
