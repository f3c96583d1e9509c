/*
 * Renders the dialog's choice rows. Each row's text, color and font come from the builder's items.
 * Its control shows the current selection for single-choice or multi-choice lists.
 * SelectionClickListener changes that selection and refreshes these rows.
 */
package com.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dialog.core.util.ThemeColors;

class ChoiceListAdapter extends ArrayAdapter {
    final CustomDialog dialog;
    final int itemColor;

    public ChoiceListAdapter(CustomDialog dialog, Context context, int layoutRes, int textViewRes, CharSequence[] items) {
        super(context, layoutRes, textViewRes, items);
        this.dialog = dialog;
        // Resolved once per adapter, with dialog.secondaryColor passed as the fallback for the
        // md_item_color attribute.
        itemColor = ThemeColors.resolve(getContext(), R.attr.md_item_color, dialog.secondaryColor);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        view = super.getView(index, view, viewGroup);
        TextView itemView = (TextView)view.findViewById(R.id.title);

        // Other list types leave the control untouched.
        switch (dialog.listType) {
            case SINGLE: {
                RadioButton radioButton = (RadioButton)view.findViewById(R.id.control);
                radioButton.setChecked(dialog.builder.selectedIndex == index);
                break;
            }
            case MULTI: {
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.control);
                checkBox.setChecked(dialog.selectedIndices.contains(index));
                break;
            }
        }

        itemView.setText(dialog.builder.items[index]);
        itemView.setTextColor(itemColor);
        dialog.applyFont(itemView, dialog.builder.titleFont);
        // The tag pairs position and text, for example "2:Blue" for the third item.
        view.setTag(index + ":" + dialog.builder.items[index]);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
