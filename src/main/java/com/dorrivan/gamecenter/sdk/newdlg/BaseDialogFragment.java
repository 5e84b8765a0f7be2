package com.dorrivan.gamecenter.sdk.newdlg;

import android.app.DialogFragment;

/**
 * Base of the SDK's dialog pages (EnvelopesMainFragment): a plain framework DialogFragment,
 * shown with show(activity.getFragmentManager(), tag).
 */
public class BaseDialogFragment extends DialogFragment {
}
