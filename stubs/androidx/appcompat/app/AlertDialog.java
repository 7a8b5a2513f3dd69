// Stand-in for AndroidX AlertDialog: the framework alert dialog, which MaterialAlertDialogBuilder
// fills; a list of items is a ListView given as its content (getListView returns it).
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    public ListView list;

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    public ListView getListView() {
        return list != null ? list : super.getListView();
    }
}
