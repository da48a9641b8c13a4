/*
 * Declares an empty DialogFragment subclass with no members of its own.
 */
package com.telnedex.dingyingapp.Ui.tiktok;

import androidx.fragment.app.DialogFragment;

public class DeleteDialog extends DialogFragment {
}
