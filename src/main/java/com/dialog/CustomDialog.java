/*
 * Builds a dialog window from a DialogBuilder's settings and sends its clicks back to the
 * builder's callbacks. The constructor reads the builder once: it inflates the layout, fills the
 * title and content, places the custom view, wires the choice list and shows only the buttons that
 * have text. onClick then serves both buttons and, for a multi-choice list, the tapped rows. The
 * builder stays shared: this code sets its adapter, and its selectedIndex or this dialog's
 * selectedIndices hold the current choice that the positive button hands on.
 */
package com.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dialog that DialogBuilder builds: title, content, custom view, a single- or multi-choice
 * list and the positive and negative buttons, in the builder's theme and colours.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the life of the dialog, because onClick reads the callbacks, the flags and the
     * single-choice index from it at click time.
     */
    protected final DialogBuilder builder;
    protected ListType listType;
    /**
     * Checked rows of a multi-choice list, seeded from the builder's preselection; a single-choice
     * list leaves it empty.
     */
    protected final List<Integer> selectedIndices = new ArrayList<>();
    protected final int secondaryColor;

    protected CustomDialog(DialogBuilder builder) {
        // A DARK theme picks the dark dialog style; any other value picks the light one.
        super(builder.context, builder.theme == Theme.DARK
                ? R.style.Theme_AppCompat_Dialog : R.style.Theme_AppCompat_Light_Dialog);
        this.builder = builder;
        this.secondaryColor = builder.secondaryColor;
        // Inflated with no parent, so the tree joins the window only through setContentView at the
        // end.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.md_dialog, null);

        TextView title = (TextView) root.findViewById(R.id.md_title);
        showText(title, builder.title, builder.titleColorValue, builder.titleFont);
        TextView content = (TextView) root.findViewById(R.id.md_content);
        showText(content, builder.content, builder.contentColorValue, builder.contentFont);

        if (builder.customView != null) {
            View custom = builder.customView;
            // Wrapping lets a tall custom view scroll, yet getCustomView still returns the
            // unwrapped view.
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(getContext());
                scrollView.addView(custom);
                custom = scrollView;
            }
            ((ViewGroup) root.findViewById(R.id.md_customViewFrame)).addView(custom);
        }

        if (builder.items != null) {
            // A non-null preselection array, even an empty one, is what makes the list
            // multi-choice.
            listType = builder.selectedIndices != null ? ListType.MULTI : ListType.SINGLE;
            if (builder.selectedIndices != null) {
                selectedIndices.addAll(Arrays.asList(builder.selectedIndices));
            }
            // The adapter is stored on the builder, so code holding the builder reaches this same
            // adapter.
            builder.adapter = new ChoiceListAdapter(this, getContext(), listType == ListType.MULTI
                    ? R.layout.md_listitem_multichoice : R.layout.md_listitem_singlechoice, R.id.title, builder.items);
            ListView list = (ListView) root.findViewById(R.id.md_list);
            list.setAdapter(builder.adapter);
            list.setOnItemClickListener(new SelectionClickListener(this));
            list.setVisibility(View.VISIBLE);
        }

        showButton((TextView) root.findViewById(R.id.md_buttonPositive), builder.positiveText,
                builder.positiveColor != 0 ? builder.positiveColor : builder.primaryColor);
        showButton((TextView) root.findViewById(R.id.md_buttonNegative), builder.negativeText,
                builder.negativeColor != 0 ? builder.negativeColor : builder.primaryColor);

        setContentView(root);
        setCancelable(builder.cancelableFlag);
    }

    public View getCustomView() {
        return builder.customView;
    }

    protected void applyFont(TextView view, Typeface font) {
        if (font != null) {
            view.setTypeface(font);
        }
    }

    /**
     * A button press goes to the callback; a tapped multi-choice row gets its check box toggled,
     * after SelectionClickListener has kept the new selection.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.md_buttonPositive) {
            // The list callback runs before onPositive, and both run before any dismissal. A
            // single-choice list with selectedIndex 2 gives [2]; with -1, meaning nothing was
            // chosen, it gives an empty array.
            if (builder.listCallback != null) {
                builder.listCallback.onSelection(this, listType == ListType.MULTI
                        ? selectedIndices.toArray(new Integer[0])
                        : builder.selectedIndex < 0 ? new Integer[0] : new Integer[]{builder.selectedIndex});
            }
            if (builder.callback != null) {
                builder.callback.onPositive(this);
            }
        } else if (view.getId() == R.id.md_buttonNegative) {
            if (builder.callback != null) {
                builder.callback.onNegative(this);
            }
        } else {
            if (listType == ListType.MULTI) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.control);
                checkBox.setChecked(!checkBox.isChecked());
            }
            // Row taps return here, so autoDismissFlag never closes the dialog on a row tap.
            return;
        }
        if (builder.autoDismissFlag) {
            dismiss();
        }
    }

    private void showText(TextView view, CharSequence text, int color, Typeface font) {
        // Null text leaves the view's visibility as the layout set it.
        if (text != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
        // A colour of -1 keeps the layout's text colour.
        if (color != -1) {
            view.setTextColor(color);
        }
        applyFont(view, font);
    }

    private void showButton(TextView button, CharSequence text, int color) {
        // A button without text gets neither a colour nor a click listener, so it can never call
        // back.
        if (text != null) {
            button.setText(text);
            button.setTextColor(color);
            button.setOnClickListener(this);
            button.setVisibility(View.VISIBLE);
        }
    }
}
