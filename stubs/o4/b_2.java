// Stand-in for Material's MaterialAlertDialogBuilder: collects the params (a) and buttons, then a()
// builds the framework alert dialog (androidx.appcompat.app.d_2) with them.
package o4;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.d_2;

public class b_2 {
    public final AlertController.AlertParams a;
    private final int[] buttonText = new int[3];
    private final DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];

    public b_2(Context context) {
        a = new AlertController.AlertParams(context);
    }

    public b_2 i(int title) {
        a.d = a.a.getText(title);
        return this;
    }

    public b_2 h(int text, DialogInterface.OnClickListener listener) {
        return button(0, text, listener);
    }

    public b_2 g(int text, DialogInterface.OnClickListener listener) {
        return button(1, text, listener);
    }

    public b_2 f(int text, DialogInterface.OnClickListener listener) {
        return button(2, text, listener);
    }

    private b_2 button(int index, int text, DialogInterface.OnClickListener listener) {
        buttonText[index] = text;
        buttonListener[index] = listener;
        return this;
    }

    public d_2 a() {
        final d_2 dialog = new d_2(a.a);
        if (a.d != null) dialog.setTitle(a.d);
        if (a.f != null) dialog.setMessage(a.f);
        if (a.n != null) {
            final ListView list = new ListView(dialog.getContext());
            list.setAdapter(new ArrayAdapter<>(dialog.getContext(), a.t
                    ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, a.n));
            if (a.t) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (a.u >= 0) list.setItemChecked(a.u, true);
            }
            final DialogInterface.OnClickListener itemListener = a.p;
            final boolean singleChoice = a.t;
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (itemListener != null) itemListener.onClick(dialog, position);
                if (!singleChoice) dialog.dismiss();
            });
            dialog.list = list;
            dialog.setView(list);
        } else if (a.q != null) {
            dialog.setView(a.q);
        }
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int k = 0; k < 3; k++) {
            if (buttonText[k] != 0) dialog.setButton(which[k], a.a.getText(buttonText[k]), buttonListener[k]);
        }
        return dialog;
    }
}
