package com.meituan.erp.widgets.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.erp.widgets.R;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Area;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 省市区选择框: three wheels (province, city, district) over the area table in res/raw, a
 * cancel and a confirm button at the bottom of the screen. Turning a wheel refills the wheels
 * to its right; confirm hands the listener the chosen {@link Location}. The listener closes the
 * dialog.
 */
public class PickerDialog extends android.app.Dialog {

    /**
     * Static: parsed on first use and shared by every later dialog in the process.
     */
    private static List<Area> provinces;

    private final Location defaultLocation;
    private final OnPickListener<Location> listener;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker districtWheel;

    public PickerDialog(Context context, Location defaultLocation, OnPickListener<Location> listener) {
        super(context, R.style.ew_bottom_side_dialog);
        this.defaultLocation = defaultLocation;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew_picker_dialog);
        Window window = getWindow();
        // Without a window the default placement is kept.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        provinceWheel = (NumberPicker) findViewById(R.id.ew_picker_province);
        cityWheel = (NumberPicker) findViewById(R.id.ew_picker_city);
        districtWheel = (NumberPicker) findViewById(R.id.ew_picker_district);
        // A province change refills cities, then districts; a city change refills districts only.
        // Refilled wheels start on their first entry.
        NumberPicker.OnValueChangeListener refill = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    fill(cityWheel, province().getChildren(), null);
                }
                // Runs after the city refill, so city() reads the new province's first city.
                fill(districtWheel, city().getChildren(), null);
            }
        };
        provinceWheel.setOnValueChangedListener(refill);
        cityWheel.setOnValueChangedListener(refill);
        boolean hasDefault = defaultLocation != null;
        // Order matters: each fill sets the value that the next province() or city() lookup reads.
        fill(provinceWheel, getProvinces(), hasDefault ? defaultLocation.getProvince() : null);
        // If the default city is not under the chosen province, the first city is taken; the same
        // holds for districts.
        fill(cityWheel, province().getChildren(), hasDefault ? defaultLocation.getCity() : null);
        fill(districtWheel, city().getChildren(), hasDefault ? defaultLocation.getDistrict() : null);

        findViewById(R.id.ew_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ew_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads all wheels at click time; the dialog is not dismissed here.
                    listener.onPick(PickerDialog.this, new Location(province(), city(),
                            city().getChildren().get(districtWheel.getValue())));
                }
            }
        });
    }

    private Area province() {
        return getProvinces().get(provinceWheel.getValue());
    }

    private Area city() {
        return province().getChildren().get(cityWheel.getValue());
    }

    /** Shows the areas' names on the wheel, on the one named {@code selected} if it is there. */
    private static void fill(NumberPicker wheel, List<Area> areas, String selected) {
        String[] names = new String[areas.size()];
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
            // Null selected matches nothing, leaving index 0; with duplicate names the last match
            // wins.
            if (names[i].equals(selected)) {
                index = i;
            }
        }
        // Values must fit the old names while the names change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list gives -1, which NumberPicker rejects, so every province and city needs at
        // least one child.
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(false);
    }

    private List<Area> getProvinces() {
        if (provinces == null) {
            // UTF-8 is named so names decode the same whatever the platform default.
            InputStreamReader reader = new InputStreamReader(
                    getContext().getResources().openRawResource(R.raw.ew_areas), StandardCharsets.UTF_8);
            // Gson fills the nested Area lists from the JSON's "id", "name" and "children" fields.
            provinces = new Gson().fromJson(reader, new TypeToken<List<Area>>() { }.getType());
        }
        return provinces;
    }
}
