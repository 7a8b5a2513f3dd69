// Stand-in for Material's MaterialAlertDialogBuilder: collects the title, message, view, list
// items and buttons, then create() builds the framework alert dialog (AlertDialog) with them.
package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * Collects the title, message, list items or custom view and up to three buttons, then create()
 * builds an AlertDialog from them; unlike Material's builder, which extends AlertDialog.Builder
 * and wraps the context in a Material theme overlay, this one extends nothing and uses the context
 * as given, so its dialogs get no Material styling.
 */
public class MaterialAlertDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private View view;
    /** List items and the listener told the picked index. */
    private CharSequence[] items;
    private DialogInterface.OnClickListener itemListener;
    /** Single-choice list, with checkedItem the checked index. */
    private boolean singleChoice;
    private int checkedItem = -1;
    private final int[] buttonText = new int[3];
    private final DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];

    public MaterialAlertDialogBuilder(Context context) {
        this.context = context;
    }

    public MaterialAlertDialogBuilder setTitle(int titleId) {
        return setTitle(context.getText(titleId));
    }

    public MaterialAlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MaterialAlertDialogBuilder setMessage(int messageId) {
        message = context.getText(messageId);
        return this;
    }

    public MaterialAlertDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public MaterialAlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        items = context.getResources().getTextArray(itemsId);
        itemListener = listener;
        this.checkedItem = checkedItem;
        singleChoice = true;
        return this;
    }

    public MaterialAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return button(0, textId, listener);
    }

    public MaterialAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return button(1, textId, listener);
    }

    public MaterialAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return button(2, textId, listener);
    }

    private MaterialAlertDialogBuilder button(int index, int textId, DialogInterface.OnClickListener listener) {
        buttonText[index] = textId;
        buttonListener[index] = listener;
        return this;
    }

    public AlertDialog create() {
        final AlertDialog dialog = new AlertDialog(context);
        if (title != null) dialog.setTitle(title);
        if (message != null) dialog.setMessage(message);
        if (items != null) {
            final ListView list = new ListView(dialog.getContext());
            list.setAdapter(new ArrayAdapter<>(dialog.getContext(), singleChoice
                    ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items));
            if (singleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (checkedItem >= 0) list.setItemChecked(checkedItem, true);
            }
            final DialogInterface.OnClickListener listener = itemListener;
            final boolean single = singleChoice;
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                if (listener != null) listener.onClick(dialog, position);
                if (!single) dialog.dismiss();
            });
            dialog.list = list;
            dialog.setView(list);
        } else if (view != null) {
            dialog.setView(view);
        }
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int k = 0; k < 3; k++) {
            if (buttonText[k] != 0) dialog.setButton(which[k], context.getText(buttonText[k]), buttonListener[k]);
        }
        return dialog;
    }
}
