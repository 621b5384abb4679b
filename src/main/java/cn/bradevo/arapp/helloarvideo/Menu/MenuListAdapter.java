/*
 * Supplies the menu's fixed rows, each a text label from a string resource, and reports a tapped
 * row's position to a SelectionListener, which the activity maps to an action.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bradevo.arapp.R;

public class MenuListAdapter extends RecyclerView.Adapter {

    private SelectionListener listener;
    private LayoutInflater inflater;
    /**
     * Must equal rowTitleIds.length, since onBindViewHolder indexes that array by position and a
     * larger count would throw.
     */
    private int NUM_ROWS = 5;
    private int[] rowTitleIds = {
            R.string.menu_gallery_row,
            R.string.menu_share_app_row,
            R.string.menu_about_row,
            R.string.menu_contact_row,
            R.string.menu_website_row
    };

    MenuListAdapter(Context context, SelectionListener selectionListener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.menu_row, parent, false);
        return new MenuListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MenuListViewHolder viewHolder = (MenuListViewHolder) holder;
        // Titles are looked up by position, so their order defines what each row number means to
        // the listener.
        viewHolder.textView.setText(rowTitleIds[position]);
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps are ignored. The position captured at bind time stays
                // correct because rows never move.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return NUM_ROWS;
    }

    private class MenuListViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        MenuListViewHolder(final View view) {
            super(view);
            this.textView = view.findViewById(R.id.textView);
        }
    }

    public interface SelectionListener {
        void onClick(int row);
    }
}
