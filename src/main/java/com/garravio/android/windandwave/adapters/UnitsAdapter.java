/*
 * Shows UnitPref entries in a RecyclerView, optionally behind one header row, and lets the user
 * change each entry's unit through a single-choice dialog. The constructor keeps the caller's list
 * itself and appends an hour-format entry when none exists. Binding maps each position to a list
 * index, shifting by one when a header is shown, and turns the stored enum names into localized
 * strings. Tapping a row lists the units allowed for its type; picking one writes the unit name
 * back into that same UnitPref, redraws the row and passes the entry and the whole list to the
 * callback.
 */
package com.garravio.android.windandwave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravio.android.windandwave.R;
import com.garravio.android.windandwave.utils.TimeUtil;
import com.garravio.common.windandwave.enums.UnitEnum;
import com.garravio.common.windandwave.enums.UnitTypeEnum;
import com.garravio.windandwave.backend.api.model.UnitPref;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

import java.util.Calendar;
import java.util.List;

public class UnitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Called after the user picks a unit; receives the edited entry and the full list it lives in,
     * which already holds the new value.
     */
    public interface OnUnitChangedCallback {
        public void onUnitChanged(UnitPref unitPref, List<UnitPref> unitPrefs);
    }

    private LayoutInflater mInflater;

    private Context mContext;
    /**
     * Shared with the caller rather than copied, so the added hour-format entry and every unit
     * edit show up in the caller's list.
     */
    private List<UnitPref> mUnitPrefs;
    /**
     * When true, position 0 is the header and every UnitPref sits one position after its list
     * index.
     */
    private boolean mWithHeader;
    private String mHeaderStr;
    private OnUnitChangedCallback mCallback;

    public UnitsAdapter(Context context, List<UnitPref> unitPrefs, boolean withHeader, String headerStr, OnUnitChangedCallback callback) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mUnitPrefs = unitPrefs;
        mWithHeader = withHeader;
        mHeaderStr = headerStr;
        mCallback = callback;


        // Runs after the fields are set because it reads both mUnitPrefs and mContext.
        handleMissingMeasurementUnits();
    }

    /**
     * Adds an hour-format entry if no UnitPref has the HOUR_FORMAT type, choosing 24-hour or
     * 12-hour style from the device's system setting, so the list always offers that choice.
     * Entries are matched by their type name string.
     */
    private void handleMissingMeasurementUnits() {
        boolean missingHourFormat = true;
        // The loop scans every entry even after a match; any match, including duplicates, clears
        // the flag.
        for (UnitPref unitPref : mUnitPrefs) {
            if (unitPref.getType().equals(UnitTypeEnum.HOUR_FORMAT.name()))
                missingHourFormat = false;
        }

        if (missingHourFormat) {
            boolean twentyFourHourStyle = DateFormat.is24HourFormat(mContext);
            UnitPref prefHourFormat = new UnitPref();
            prefHourFormat.setType(UnitTypeEnum.HOUR_FORMAT.name());

            if (twentyFourHourStyle) {
                prefHourFormat.setUnit(UnitEnum.DATE_FORMAT_24.name());
            } else {
                prefHourFormat.setUnit(UnitEnum.DATE_FORMAT_12.name());
            }
            // Appended at the end, so it shows as the last row: with four entries and a header,
            // the new entry is list index 4 and appears at position 5.
            mUnitPrefs.add(prefHourFormat);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching so the row gets the parent's layout params; a
        // view type other than the two constants yields null.
        return viewType == TYPE_HEADER ?
                new HeaderHolder(mInflater.inflate(R.layout.item_unit_header, parent, false)) :
                viewType == TYPE_NORMAL ?
                        new NormalHolder(mInflater.inflate(R.layout.item_unit_normal, parent, false)) :
                        null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position rather than read from the holder, so the casts
        // below rely on getItemViewType and onCreateViewHolder agreeing.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.tv.setText(mHeaderStr);
        } else if (type == TYPE_NORMAL) {
            NormalHolder normalHolder = (NormalHolder) holder;

            UnitPref pref;
            // Undoes the header offset: with a header, position 3 reads list index 2.
            if (mWithHeader)
                pref = mUnitPrefs.get(position - 1);
            else
                pref = mUnitPrefs.get(position);

            // valueOf throws IllegalArgumentException if the stored name matches no constant, so
            // type and unit strings must be exact enum constant names.
            UnitTypeEnum unitType = UnitTypeEnum.valueOf(pref.getType());
            UnitEnum unit = UnitEnum.valueOf(pref.getUnit());

            normalHolder.tvTitle.setText(getUnitTypeStr(unitType));
            normalHolder.tvSubtitle.setText(getUnitStr(unit));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three entries with a header give a count of 4.
        return mWithHeader ? mUnitPrefs.size() + 1 : mUnitPrefs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when mWithHeader is set.
        return mWithHeader && position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    /* Utility functions */
    private String getUnitTypeStr(UnitTypeEnum unitType) {
        // Maps a unit type to the localized label used as the row title and as the dialog title;
        // types without a case get an empty string.
        String result;
        switch (unitType) {
            case WIND_SPEED:
                result = mContext.getString(R.string.unit_type_wind_speed);
                break;
            case AIR_TEMPERATURE:
                result = mContext.getString(R.string.unit_type_air_temperature);
                break;
            case PRECIPITATION:
                result = mContext.getString(R.string.unit_type_precipitation);
                break;
            case PRESSURE:
                result = mContext.getString(R.string.unit_type_pressure);
                break;
            case HOUR_FORMAT:
                result = mContext.getString(R.string.unit_type_hour_format);
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Maps a unit to the localized text shown as the row subtitle and as a dialog option; units
     * without a case get an empty string.
     */
    private String getUnitStr(UnitEnum unit) {
        String result;
        switch (unit) {
            case METERS_PER_SECOND:
                result = mContext.getString(R.string.unit_value_meters_per_second);
                break;
            case MILES_PER_HOUR:
                result = mContext.getString(R.string.unit_value_miles_per_hour);
                break;
            case KILOMETERS_PER_HOUR:
                result = mContext.getString(R.string.unit_value_kilometeres_per_hour);
                break;
            case KNOTS:
                result = mContext.getString(R.string.unit_value_knots);
                break;
            case BEAUFORT_SCALE:
                result = mContext.getString(R.string.unit_value_beaufort_scale);
                break;
            case CELSIUS:
                result = mContext.getString(R.string.unit_value_celsius);
                break;
            case FAHRENHEIT:
                result = mContext.getString(R.string.unit_value_fahrenheit);
                break;
            case MILLIMETER:
                result = mContext.getString(R.string.unit_value_millimeter);
                break;
            case INCH:
                result = mContext.getString(R.string.unit_value_inch);
                break;
            case HECTOPASCAL:
                result = mContext.getString(R.string.unit_value_hectopascal);
                break;
            case INCH_OF_MERCURY:
                result = mContext.getString(R.string.unit_value_inch_of_mercury);
                break;
            case DATE_FORMAT_24:
                // The hour-format options show the current time in the chosen style, inserted into
                // the resource string with String.format, so the text reflects the moment the row
                // is bound or the dialog is built.
                String formattedDate = TimeUtil.getFormattedDate(Calendar.getInstance(), TimeUtil.DATE_PATTERN_HOURY_24);
                result = String.format(mContext.getString(R.string.unit_value_hour_format_24), formattedDate);
                break;
            case DATE_FORMAT_12:
                formattedDate = TimeUtil.getFormattedDate(Calendar.getInstance(), TimeUtil.DATE_PATTERN_HOURY_AMPM);
                result = String.format(mContext.getString(R.string.unit_value_hour_format_12), formattedDate);
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Lists the units offered for a type in display order; that order is the index space used by
     * selIndex and by onSelectionChanged. Types without a case return null.
     */
    private UnitEnum[] getUnits(UnitTypeEnum type) {
        UnitEnum[] units;
        switch (type) {
            case WIND_SPEED:
                units = new UnitEnum[]{
                        UnitEnum.METERS_PER_SECOND,
                        UnitEnum.MILES_PER_HOUR,
                        UnitEnum.KILOMETERS_PER_HOUR,
                        UnitEnum.KNOTS,
                        UnitEnum.BEAUFORT_SCALE
                };
                break;
            case AIR_TEMPERATURE:
                units = new UnitEnum[]{
                        UnitEnum.CELSIUS,
                        UnitEnum.FAHRENHEIT
                };
                break;
            case PRECIPITATION:
                units = new UnitEnum[]{
                        UnitEnum.MILLIMETER,
                        UnitEnum.INCH
                };
                break;
            case PRESSURE:
                units = new UnitEnum[]{
                        UnitEnum.HECTOPASCAL,
                        UnitEnum.INCH_OF_MERCURY
                };
                break;
            case HOUR_FORMAT:
                // 12-hour comes first, so it is index 0 in the dialog for the hour format.
                units = new UnitEnum[]{
                        UnitEnum.DATE_FORMAT_12,
                        UnitEnum.DATE_FORMAT_24
                };
                break;
            default:
                units = null;
                break;
        }
        return units;
    }

    /* Holders */
    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_unit_header)
        TextView tv;

        /**
         * ButterKnife.bind fills tv from the row view through the matching view binding class.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for one UnitPref, showing its type label as title and its unit label as subtitle; the
     * whole row is clickable.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_unit_normal_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_unit_normal_subtitle)
        TextView tvSubtitle;

        public NormalHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is set once per holder, not per bind, so it reads the holder's current
            // adapter position on each click instead of capturing a fixed entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same header offset as onBindViewHolder: with a header, a click on position 2
                    // edits list index 1.
                    final UnitPref unitPref = mUnitPrefs.get(mWithHeader ? getAdapterPosition() - 1 : getAdapterPosition());
                    UnitTypeEnum type = UnitTypeEnum.valueOf(unitPref.getType());
                    UnitEnum unit = UnitEnum.valueOf(unitPref.getUnit());

                    final UnitEnum[] units = getUnits(type);
                    String[] unitsStr = new String[units.length];

                    // Stays -1 if the stored unit is not in the offered array; otherwise it
                    // becomes that unit's index, passed to the dialog as the current selection.
                    int selIndex = -1;
                    for (int i = 0, max = units.length; i < max; i++) {
                        if (units[i] == unit)
                            selIndex = i;
                        unitsStr[i] = getUnitStr(units[i]);
                    }

                    String unitTypeStr = getUnitTypeStr(type);

                    // The builder subclass reacts to item selection: selecting writes the chosen
                    // unit's name into the same UnitPref object held in mUnitPrefs, closes the
                    // dialog, redraws this row and then notifies the callback.
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.Material_App_Dialog_Simple_Light) {
                        @Override
                        public void onSelectionChanged(int index, boolean selected) {
                            super.onSelectionChanged(index, selected);
                            // Only a selection, not a deselection, commits a change; index follows
                            // the order of units from getUnits.
                            if (selected) {

                                unitPref.setUnit(units[index].name());

                                getDialog().dismiss();
                                // getAdapterPosition is this holder's position, so only the tapped
                                // row rebinds and shows the new subtitle.
                                notifyItemChanged(getAdapterPosition());
                                if (mCallback != null)
                                    mCallback.onUnitChanged(unitPref, mUnitPrefs);
                            }
                        }
                    };
                    // Labels and the preselected index come from the loop above, so label i always
                    // describes units[i].
                    builder.items(unitsStr, selIndex)
                            .title(unitTypeStr)
                            .negativeAction(mContext.getString(R.string.dialog_cancel));
                    final Dialog dialog = builder.build(mContext);
                    // Cancel only closes the dialog; the UnitPref keeps its old unit and the
                    // callback is not called.
                    dialog.negativeActionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }
    }
}
