/*
 * Handles an item press in the edit screen's player list by starting a drag to reorder that row,
 * after haptic feedback and hiding the keyboard.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.EditActivity;
import m.green.gamescore.PlayerAdapter;

public final class EditItemClickListener implements PlayerAdapter.OnItemClickListener {

    public final EditActivity activity;
    public final RecyclerView recyclerView;

    public EditItemClickListener(EditActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(View view, int position) {
        EditActivity instance = this.activity;
        RecyclerView recList = this.recyclerView;
        PlayerRecord player = instance.playerAdapter.players.get(position);
        // Only records with a stored id, meaning not -1, can be dragged; a press on any other row
        // is ignored.
        if (player.id > -1) {
            view.performHapticFeedback(0);
            InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(instance.getWindow().getDecorView().getWindowToken(), 0);
            }
            // The holder is looked up from the pressed view; if the view is no longer inside a
            // row, null comes back and no drag starts.
            RecyclerView.ViewHolder holder = recList.findContainingViewHolder(view);
            if (holder != null) {
                instance.playerTouchHelper.startDrag(holder);
            }
        }
    }
}
