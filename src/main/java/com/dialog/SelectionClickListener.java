/*
 * Applies a row tap to the dialog's selection, then always forwards the tapped view to
 * dialog.onClick.
 */
package com.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class SelectionClickListener implements AdapterView.OnItemClickListener {
    final CustomDialog dialog;

    SelectionClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (dialog.listType == ListType.MULTI) {
            // The checkbox still shows its state from before this tap, so the inverted value is
            // what the row should become.
            boolean isChecked = !((CheckBox) view.findViewById(R.id.control)).isChecked();
            boolean contains = dialog.selectedIndices.contains(position);
            if (isChecked) {
                if (!contains)
                    dialog.selectedIndices.add(position);
            } else {
                // The Integer cast selects the remove overload that takes a value, not an index.
                if (contains)
                    dialog.selectedIndices.remove((Integer) position);
            }
        } else if (dialog.listType == ListType.SINGLE) {
            // Re-tapping the chosen row does nothing; otherwise the adapter redraws so only the
            // new row's radio button is checked.
            if (dialog.builder.selectedIndex != position) {
                dialog.builder.selectedIndex = position;
                ((ChoiceListAdapter) dialog.builder.adapter).notifyDataSetChanged();
            }
        }
        dialog.onClick(view);
    }
}
