/*
 * Collects a dialog's settings through chained setters that each return the builder, and build
 * hands the builder itself to a new CustomDialog. The constructor first seeds the primary,
 * secondary and tertiary colors from the theme's accent color. applyDefaults then lays any stored
 * defaults over them, so setters called afterwards win over both. Setters that take resource ids
 * resolve the string or layout at once through the context and delegate to their value setters.
 */
package com.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public class DialogBuilder {
    protected final Context context;  protected boolean wrapInScrollView;  protected View customView;
    protected int tertiaryColor;  protected int negativeColor;  protected int positiveColor;  protected int neutralColor;
    protected int secondaryColor;  protected int primaryColor;  protected Drawable icon;
    protected boolean titleSet;  protected boolean titleOverridden;
    protected int width = -2;  protected int margin = 0;
    protected Theme theme = Theme.LIGHT;
    protected CharSequence title;  protected CharSequence message;
    protected Typeface titleFont;  protected Typeface contentFont;  protected CharSequence content;
    protected CharSequence positiveText;  protected CharSequence negativeText;
    protected DialogCallback callback;  protected ButtonCallback positiveCallback;
    protected DialogInterface.OnCancelListener cancelListener;
    protected ButtonCallback negativeCallback;  protected DialogInterface.OnKeyListener keyListener;
    protected DialogInterface.OnDismissListener dismissListener;  protected DialogInterface.OnShowListener showListener;
    protected boolean cancelableFlag = true;  protected boolean showProgress, indeterminateProgress;
    protected float lineSpacing = 1.3f;  protected ListCallback listCallback;  protected CharSequence[] items;
    /**
     * -1 and null mean no row is chosen; the itemsCallback methods replace them.
     */
    protected int selectedIndex = -1;  protected Integer[] selectedIndices = null;
    protected boolean listStacked;
    protected boolean forceStacked, autoDismissFlag = true;
    protected ListAdapter adapter;  protected boolean itemsSet;  protected boolean contentSet;
    protected GravityEnum titleGravity = GravityEnum.START; protected GravityEnum contentGravity = GravityEnum.START;
    protected GravityEnum buttonGravity = GravityEnum.END;
    /**
     * The max-line, padding and spacing fields start at 0, which applyDefaults also treats as
     * unset.
     */
    protected int titleColorValue = -1; protected int contentColorValue = -1;  protected int titleMaxLines;
    protected int contentMaxLines; protected int buttonPaddingX; protected int buttonPaddingY; protected int buttonSpacing;

    public DialogBuilder(Context context) {
        this.context = context;
        // Fallback used when the accent attribute is missing or cannot be read.
        final int defaultColor = context.getResources().getColor(R.color.md_material_blue_600);

        // From Lollipop on, the platform colorAccent attribute is read; earlier versions read the
        // package's own colorAccent attribute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
            try {
                // All three colors take the same accent; later defaults or setters can set them
                // apart.
                primaryColor = a.getColor(0, defaultColor);
                secondaryColor = a.getColor(0, defaultColor);
                tertiaryColor = a.getColor(0, defaultColor);
            } catch (Exception e) {
                primaryColor = defaultColor;
                secondaryColor = defaultColor;
                tertiaryColor = defaultColor;
            } finally {
                // Recycled in finally so the TypedArray is released even when reading fails.
                a.recycle();
            }
        } else {
            final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorAccent});
            try {
                primaryColor = a.getColor(0, defaultColor);
                secondaryColor = a.getColor(0, defaultColor);
                tertiaryColor = a.getColor(0, defaultColor);
            } catch (Exception e) {
                primaryColor = defaultColor;
                secondaryColor = defaultColor;
                tertiaryColor = defaultColor;
            } finally {
                a.recycle();
            }
        }
        // Runs last so stored defaults override the accent colors read above.
        applyDefaults();
    }

    private void applyDefaults() {
        // A null result means no defaults were stored, and the builder keeps its own values,
        // including the LIGHT theme.
        final DialogDefaults defaults = DialogDefaults.fetch(false);
        if (defaults == null) {
            return;
        }
        final DialogDefaults settings = DialogDefaults.current();
        // When defaults exist, the theme is always reset from them, unlike the fields below.
        setTheme(settings.dark ? Theme.DARK : Theme.LIGHT);
        // Zero means unset, so each stored value replaces the builder's only when it is nonzero,
        // and a stored color of 0 is never applied. Unlike titleColor, this does not set
        // titleOverridden.
        if (settings.titleColor != 0) titleColorValue = settings.titleColor;
        if (settings.contentColor != 0) contentColorValue = settings.contentColor;
        if (settings.primaryColor != 0) primaryColor = settings.primaryColor;
        if (settings.tertiaryColor != 0) tertiaryColor = settings.tertiaryColor;
        if (settings.secondaryColor != 0) secondaryColor = settings.secondaryColor;
        if (settings.negativeColor != 0) negativeColor = settings.negativeColor;
        if (settings.icon != null) icon = settings.icon;
        if (settings.neutralColor != 0) neutralColor = settings.neutralColor;
        if (settings.positiveColor != 0) positiveColor = settings.positiveColor;
        if (settings.contentMaxLines != 0) contentMaxLines = settings.contentMaxLines;
        if (settings.titleMaxLines != 0) titleMaxLines = settings.titleMaxLines;
        if (settings.buttonPaddingX != 0) buttonPaddingX = settings.buttonPaddingX;
        if (settings.buttonPaddingY != 0) buttonPaddingY = settings.buttonPaddingY;
        if (settings.buttonSpacing != 0) buttonSpacing = settings.buttonSpacing;
    }

    public CustomDialog build() {
        // Each call makes a new CustomDialog handed this same builder.
        return new CustomDialog(this);
    }


    public DialogBuilder customView(View view, boolean wrapInScrollView) {
        customView = view;
        this.wrapInScrollView = wrapInScrollView;
        return this;
    }

    public DialogBuilder setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }


    public DialogBuilder setTheme(Theme theme) {
        // applyDefaults also calls this; calling it afterwards overrides the stored dark or light
        // default.
        this.theme = theme;
        return this;
    }

    /**
     * Resolves the string at once through the context, then stores it through title.
     */
    public DialogBuilder titleRes(int title) {
        title(context.getString(title));
        return this;
    }


    public DialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }


    public DialogBuilder cancelable(boolean cancelable) {
        this.cancelableFlag = cancelable;
        return this;
    }


    public DialogBuilder titleColor(int color) {
        this.titleColorValue = color;
        // Marks the title color as chosen by the caller, which applyDefaults never does.
        this.titleOverridden = true;
        return this;
    }


    public DialogBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }


    public DialogBuilder contentRes(int contentRes) {
        content(context.getString(contentRes));
        return this;
    }


    public DialogBuilder positiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }


    public DialogBuilder positiveTextRes(int positiveText) {
        // Resolves the string id now and delegates to the CharSequence overload.
        return positiveText(context.getString(positiveText));
    }


    public DialogBuilder negativeText(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }


    public DialogBuilder negativeTextRes(int negativeText) {
        return negativeText(context.getString(negativeText));
    }


    /**
     * A single-choice list; selectedIndex -1 starts with no row chosen.
     */
    public DialogBuilder itemsCallbackSingleChoice(CharSequence[] items, int selectedIndex, ListCallback callback) {
        this.items = items;
        // Kept as given; ChoiceListAdapter checks the row whose position equals it.
        this.selectedIndex = selectedIndex;
        this.listCallback = callback;
        return this;
    }


    /**
     * A multi-choice list; selectedIndices are the rows checked at first, none when null.
     */
    public DialogBuilder itemsCallbackMultiChoice(CharSequence[] items, Integer[] selectedIndices, ListCallback callback) {
        this.items = items;
        // A null starting set becomes an empty array, so this field is non-null after this call.
        this.selectedIndices = selectedIndices != null ? selectedIndices : new Integer[0];
        this.listCallback = callback;
        return this;
    }



    @Deprecated
    public DialogBuilder customViewResLegacy(int layoutRes) {
        // Same as customViewRes with wrapInScrollView true.
        return customViewRes(layoutRes, true);
    }


    public DialogBuilder customViewRes(int layoutRes, boolean wrapInScrollView) {
        // Inflated with no parent, so layout_ attributes on the layout's root are dropped.
        return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
    }
}
