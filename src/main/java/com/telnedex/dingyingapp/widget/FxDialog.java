/*
 * Shows a two-button AlertDialog built from strings that a Builder writes into the fragment's
 * fields. The Builder creates the FxDialog up front and each setter fills it in, so setters can
 * run in any order and buildCustom hands back that same instance.
 */
package com.telnedex.dingyingapp.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A confirm dialog: title, message, a cancel button that only closes it and a confirm button that
 * runs the confirm callback.
 */
public class FxDialog extends DialogFragment {
    private String title;
    private String message;
    private String cancelTxt;
    private String confirmTxt;
    private Function0<Unit> onConfirmClick;

    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the negative button means its click only dismisses. The positive
        // click runs the callback, or skips it when none was set, and the AlertDialog dismisses
        // after either click.
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelTxt, null)
                .setPositiveButton(confirmTxt, (dialog, which) -> {
                    if (onConfirmClick != null) {
                        onConfirmClick.invoke();
                    }
                })
                .create();
    }

    public static class Builder {
        /**
         * One instance per Builder: calling buildCustom twice returns the same dialog, so a second
         * dialog needs a new Builder.
         */
        private final FxDialog dialog = new FxDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setCancelTxt(String cancelTxt) {
            dialog.cancelTxt = cancelTxt;
            return this;
        }

        public Builder setConfirmTxt(String confirmTxt) {
            dialog.confirmTxt = confirmTxt;
            return this;
        }

        public Builder setOnConfirmClick(Function0<Unit> onConfirmClick) {
            dialog.onConfirmClick = onConfirmClick;
            return this;
        }

        public FxDialog buildCustom() {
            return dialog;
        }
    }
}
