/*
 * Keeps a checked flag for each Place.Field and lets the user toggle the flags in a
 * multiple-choice dialog. The chosen field names are written into outputView, one per line.
 * Checking the checkbox enables the output view and opens the dialog. Unchecking it clears the
 * text and every flag. Tapping the enabled output view reopens the dialog with the earlier choices
 * kept.
 */
package com.syvanix.howdyme.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Create {@link PlaceField} list, render it into dialog and provide access to user selection
 */
@SuppressWarnings("unused")
public final class FieldSelector {

    /**
     * One entry for each field given to the constructor, in that order. The flags live here, so
     * they survive reopening the dialog.
     */
    private final List<PlaceField> placeFields = new ArrayList<>();
    private final TextView outputView;

    public FieldSelector(CheckBox checkBox, TextView outputView) {
        // Offers every Place.Field value.
        this(checkBox, outputView, Arrays.asList(Place.Field.values()));
    }

    public FieldSelector(CheckBox checkBox, final TextView outputView, List<Place.Field> placeFields) {
        for (Place.Field field : placeFields) {
            this.placeFields.add(new PlaceField(field));
        }
        outputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox listener below toggles the enabled state; until then the view keeps
                // the state set in its layout.
                if (view.isEnabled())
                    showDialog(view.getContext());
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                outputView.setEnabled(b);
                if (b)
                    showDialog(compoundButton.getContext());
                else {
                    outputView.setText("");
                    for (PlaceField placeField : FieldSelector.this.placeFields) {
                        // Clearing every flag means the next check starts the dialog empty.
                        placeField.checked = false;
                    }
                }
            }
        });

        // showDialog's Done button reads this field, and it is set before any click can reach the
        // listeners.
        this.outputView = outputView;
    }

    /**
     * Returns every Place.Field except the ones given. For example, passing ID and NAME leaves all
     * the other values, in enum order.
     */
    public static List<Place.Field> getPlaceFields(Place.Field... intentPlaceFields) {
        List<Place.Field> fields = new ArrayList<>();
        fields.addAll(Arrays.asList(Place.Field.values()));

        List<Place.Field> excludeFields = Arrays.asList(intentPlaceFields);
        fields.removeAll(excludeFields);
        return fields;
    }

    public void showDialog(final Context context) {
        ListView listView = new ListView(context);
        // The adapter holds the same PlaceField objects, so toggles change the stored flags at
        // once. Dismissing without Done keeps the toggles but leaves the old text.
        final PlaceFieldArrayAdapter adapter = new PlaceFieldArrayAdapter(context, placeFields);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        new AlertDialog.Builder(context)
                .setTitle("Select Place Fiels")
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        outputView.setText(getSelectedString());
                    }
                })
                .setView(listView)
                .show();
    }

    public List<Place.Field> getAllFields() {
        List<Place.Field> fields = new ArrayList<>();
        for (PlaceField placeField : placeFields) {
            fields.add(placeField.field);
        }
        return fields;
    }

    public List<Place.Field> getSelectedFields() {
        List<Place.Field> fields = new ArrayList<>();
        for (PlaceField placeField : placeFields) {
            if (placeField.checked)
                fields.add(placeField.field);
        }
        return fields;
    }

    /**
     * Each selected field is followed by a newline. For example, ID and NAME give "ID\nNAME\n",
     * and no selection gives "".
     */
    public String getSelectedString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Place.Field field : getSelectedFields()) {
            stringBuilder
                    .append(field)
                    .append("\n");
        }
        return stringBuilder.toString();
    }

    private static class PlaceField {
        final Place.Field field;
        /**
         * Toggled only by the adapter's click handler and reset by unchecking the checkbox.
         */
        boolean checked;

        public PlaceField(Place.Field locationBias) {
            this.field = locationBias;
        }
    }

    private static class PlaceFieldArrayAdapter extends ArrayAdapter<PlaceField> implements AdapterView.OnItemClickListener {

        public PlaceFieldArrayAdapter(Context context, List<PlaceField> placeFields) {
            // The root view of this row layout is a CheckedTextView, which is what updateView
            // expects.
            super(context, android.R.layout.simple_list_item_multiple_choice, placeFields);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // PlaceField has no toString, so the text the superclass sets is replaced, and the
            // check mark is restored on recycled rows.
            View view = super.getView(position, convertView, parent);
            updateView(view, getItem(position));
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            PlaceField placeField = getItem(i);
            // The ListView has no choice mode set, so this flag is the only record of the
            // selection, and only the tapped row is redrawn.
            placeField.checked = !placeField.checked;
            updateView(view, placeField);
        }

        private void updateView(View view, PlaceField placeField) {
            if (view instanceof CheckedTextView) {
                CheckedTextView textView = (CheckedTextView) view;
                textView.setText(placeField.field.toString());
                textView.setChecked(placeField.checked);
            }
        }
    }

}
