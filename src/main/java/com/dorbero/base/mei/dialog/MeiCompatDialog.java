package com.dorbero.base.mei.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Dialog shown as a fragment (DialogFragment), so it survives recreation with its host.
 */
public abstract class MeiCompatDialog extends AppCompatDialogFragment {
}
